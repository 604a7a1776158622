/*
 * Base fragment that gets the database helper and preferences injected in onCreate and forwards
 * lifecycle, title, sound and score calls to its host activity. onAttach stores the host under
 * each listener interface it implements. Every forwarding method does nothing when its listener
 * was not found, so subclasses may call them under any host. isFragmentActive lets subclasses
 * check that the fragment is still attached and has a view before they touch the UI.
 */
package com.norlaRex.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.norlaRex.activity.MainActivity;
import com.norlaRex.countryList.BDApplication;
import com.norlaRex.countryList.CountryDatabaseHelper;
import com.norlaRex.gameservices.GameBaseActivity;
import com.norlaRex.gameservices.ScoreListener;

import javax.inject.Inject;

public class BaseFragment extends Fragment implements LifecycleListener, TitleListener, SoundListener, ScoreListener {

    @Inject
    public CountryDatabaseHelper countryRepository;
    @Inject
    public SharedPreferences preferences;
    /**
     * Stays null unless the host is a BaseActivity.
     */
    protected LifecycleListener activityListener;
    protected TitleListener titleListener;
    private SoundListener soundListener;
    private ScoreListener scoreListener;

    // Picks up the listeners the hosting activity provides.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The checks are independent: a MainActivity is also a GameBaseActivity and a
        // BaseActivity, so it fills all four listeners, while a plain BaseActivity fills only
        // activityListener.
        if (context instanceof BaseActivity) {
            activityListener = (BaseActivity) context;
        }
        if (context instanceof MainActivity) {
            titleListener = (MainActivity) context;
            soundListener = (MainActivity) context;
        }
        if (context instanceof GameBaseActivity) {
            scoreListener = (GameBaseActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // onCreate runs after onAttach, so the injected fields are still null during onAttach.
        BDApplication.getAppComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPaused() {
        // With a BaseActivity host this reaches its onPaused, which is empty unless a subclass
        // overrides it.
        if (activityListener != null) {
            activityListener.onPaused();
        }
    }

    @Override
    public void setActionBarTitle(String title) {
        if (titleListener != null) {
            titleListener.setActionBarTitle(title);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResumed() {
        if (activityListener != null) {
            activityListener.onResumed();
        }
    }

    @Override
    public void playCorrectSound() {
        if (soundListener != null) {
            soundListener.playCorrectSound();
        }
    }

    @Override
    public void playWrongSound() {
        if (soundListener != null) {
            soundListener.playWrongSound();
        }
    }

    @Override
    public void submitScore(int score, int leaderboardId) {
        if (scoreListener != null) {
            scoreListener.submitScore(score, leaderboardId);
        }
    }

    /**
     * A fragment whose views are gone, or that is no longer added to its host, is not active.
     */
    protected boolean isFragmentActive() {
        // isAdded is false once the fragment is detached, and getView is null before onCreateView
        // or after onDestroyView.
        return isAdded() && getView() != null;
    }

    @Override
    public void showLeaderboard(int leaderboardId) {
        if(scoreListener != null) {
            scoreListener.showLeaderboard(leaderboardId);
        }
    }
}

/*
 * Offers the quiz modes. Each b button records a question type and an answer type, such as "flag"
 * and "country", and opens a quiz fragment in the shared container with those two strings as
 * arguments. Each g button shows a leaderboard chosen by a string resource ID. Clicks reach these
 * methods through ButterKnife, which onCreateView binds to the inflated view. Only the
 * country-to-flag mode opens FlagFragment, and every other mode opens GameFragment.
 */
package com.norlaRex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlaRex.ads.AdHelper;
import com.norlaRex.base.BaseFragment;
import com.norlaRex.countryList.PrefsActivity;
import com.norlaRex.countryList.R;

public class OptionFragment extends BaseFragment {
    /**
     * Last chosen mode; each click handler overwrites both fields before opening a quiz, so these
     * defaults are never read.
     */
    private String questionType = "country";
    private String answerType = "capital";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_option, container, false);
        AdHelper.loadBanner(view.findViewById(R.id.adView));
        setHasOptionsMenu(true);
        // Binding must follow inflation, since it looks up every @OnClick button in this view.
        ButterKnife.bind(this, view);
        setActionBarTitle("Quiz");
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.quiz, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Puts the two types under "QUES" and "ANS" and replaces the container's fragment, adding the
     * change to the back stack so Back returns to this menu. The "" + prefix turns a null question
     * into the text "null"; every caller passes a literal.
     */
    void showGame(String question, String answer) {
        Bundle bundle = new Bundle();
        bundle.putString("QUES", "" + question);
        bundle.putString("ANS", answer);
        GameFragment gameFragment = new GameFragment();
        gameFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.fragemnt_container, gameFragment).addToBackStack(null).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                Intent intent = new Intent(getActivity(), PrefsActivity.class);
                intent.putExtra(getString(R.string.pref_type), PrefsActivity.PrefsType.QUIZ_COUNTRY);
                // Unlike the country list, settings are opened here without a result, so nothing
                // in this fragment reloads when they close.
                startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Same arguments and transaction as showGame but opens FlagFragment; its only caller is the
     * country-to-flag mode.
     */
    void showFlag(String question, String answer) {
        Bundle bundle = new Bundle();
        bundle.putString("QUES", "" + question);
        bundle.putString("ANS", answer);
        FlagFragment flagFragment = new FlagFragment();
        flagFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.fragemnt_container, flagFragment).addToBackStack(null).commit();
    }

    @OnClick(R.id.bFlagCountry)
    void bFlagCountry() {
        questionType = "flag";
        answerType = "country";
        showGame(questionType, answerType);
    }

    @OnClick(R.id.bCountryFlag)
    void bCountryFlag() {
        questionType = "country";
        answerType = "flag";
        showFlag(questionType, answerType);
    }

    @OnClick(R.id.bCurrencyCountry)
    void bCurrencyCountry() {
        questionType = "currency";
        answerType = "country";
        showGame(questionType, answerType);
    }

    @OnClick(R.id.bCountryCurrency)
    void bCountryCurrency() {
        questionType = "country";
        answerType = "currency";
        showGame(questionType, answerType);
    }

    @OnClick(R.id.bCountryCapital)
    void bCountryCapital() {
        questionType = "country";
        answerType = "capital";
        showGame(questionType, answerType);
    }

    @OnClick(R.id.bCapitalCountry)
    void bCapitalCountry() {
        questionType = "capital";
        answerType = "country";
        showGame(questionType, answerType);
    }

    @OnClick(R.id.gCountryCapital)
    void gCountryCapital() {
        // Each g handler passes the resource ID of its leaderboard string, not the text itself.
        showLeaderboard(R.string.leaderboard_country__capital);
    }

    @OnClick(R.id.gCountryCurrency)
    void gCountryCurrency() {
        showLeaderboard(R.string.leaderboard_country__currency);
    }

    @OnClick(R.id.gCountryFlag)
    void gCountryFlag() {
        showLeaderboard(R.string.leaderboard_country__flag);
    }

    @OnClick(R.id.gCapitalCountry)
    void gCapitalCountry() {
        showLeaderboard(R.string.leaderboard_capital__country);
    }

    @OnClick(R.id.gCurrencyCountry)
    void gCurrencyCountry() {
        showLeaderboard(R.string.leaderboard_currency__country);
    }

    @OnClick(R.id.gFlagCountry)
    void gFlagCountry() {
        showLeaderboard(R.string.leaderboard_flag__country);
    }
}

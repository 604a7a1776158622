/*
 * Connects OptionFragment's twelve quiz and leaderboard buttons to its click methods. The
 * constructor finds each button by ID in the given view and gives it a listener that calls the
 * matching method on the fragment, and unbind detaches them all. Each view is kept in a field only
 * so that unbind can clear its listener. unbind may be called once; a second call throws.
 */
package com.norlaRex.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlaRex.countryList.R;

public class OptionFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind and used to detect a second call; the listeners call the constructor's
     * target parameter, not this field.
     */
    private OptionFragment target;

    /**
     * One field per button, kept only for unbind: the b fields start quizzes and the g fields show
     * leaderboards.
     */
    private View bCountryCapitalView;
    private View bCapitalCountryView;
    private View bCountryCurrencyView;
    private View bCurrencyCountryView;
    private View bCountryFlagView;
    private View bFlagCountryView;
    private View gCountryCapitalView;
    private View gCapitalCountryView;
    private View gCountryCurrencyView;
    private View gCurrencyCountryView;
    private View gCountryFlagView;
    private View gFlagCountryView;

    /**
     * Every button is required: findRequiredView throws if an ID is missing from source and names
     * the method from the description string, so a layout without one of these buttons fails here
     * rather than on click.
     */
    public OptionFragment_ViewBinding(final OptionFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.bCountryCapital, "method 'bCountryCapital'");
        bCountryCapitalView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has run its posted
        // reset, so a quick double tap does not push two quiz fragments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.bCountryCapital();
            }
        });
        view = Utils.findRequiredView(source, R.id.bCapitalCountry, "method 'bCapitalCountry'");
        bCapitalCountryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.bCapitalCountry();
            }
        });
        view = Utils.findRequiredView(source, R.id.bCountryCurrency, "method 'bCountryCurrency'");
        bCountryCurrencyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.bCountryCurrency();
            }
        });
        view = Utils.findRequiredView(source, R.id.bCurrencyCountry, "method 'bCurrencyCountry'");
        bCurrencyCountryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.bCurrencyCountry();
            }
        });
        view = Utils.findRequiredView(source, R.id.bCountryFlag, "method 'bCountryFlag'");
        bCountryFlagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.bCountryFlag();
            }
        });
        view = Utils.findRequiredView(source, R.id.bFlagCountry, "method 'bFlagCountry'");
        bFlagCountryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.bFlagCountry();
            }
        });
        // The g buttons are wired the same way and lead to the fragment's leaderboard methods.
        view = Utils.findRequiredView(source, R.id.gCountryCapital, "method 'gCountryCapital'");
        gCountryCapitalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.gCountryCapital();
            }
        });
        view = Utils.findRequiredView(source, R.id.gCapitalCountry, "method 'gCapitalCountry'");
        gCapitalCountryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.gCapitalCountry();
            }
        });
        view = Utils.findRequiredView(source, R.id.gCountryCurrency, "method 'gCountryCurrency'");
        gCountryCurrencyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.gCountryCurrency();
            }
        });
        view = Utils.findRequiredView(source, R.id.gCurrencyCountry, "method 'gCurrencyCountry'");
        gCurrencyCountryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.gCurrencyCountry();
            }
        });
        view = Utils.findRequiredView(source, R.id.gCountryFlag, "method 'gCountryFlag'");
        gCountryFlagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.gCountryFlag();
            }
        });
        // Last of the twelve; a button added to the fragment needs a field, a binding here and a
        // matching clear in unbind.
        view = Utils.findRequiredView(source, R.id.gFlagCountry, "method 'gFlagCountry'");
        gFlagCountryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.gFlagCountry();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target right after the check makes any repeat call fail there instead of
        // touching the view fields already set to null.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing each listener drops its reference to the fragment, so the buttons no longer
        // call back after unbind; each field is then nulled so this object holds no views.
        bCountryCapitalView.setOnClickListener(null);
        bCountryCapitalView = null;
        bCapitalCountryView.setOnClickListener(null);
        bCapitalCountryView = null;
        bCountryCurrencyView.setOnClickListener(null);
        bCountryCurrencyView = null;
        bCurrencyCountryView.setOnClickListener(null);
        bCurrencyCountryView = null;
        bCountryFlagView.setOnClickListener(null);
        bCountryFlagView = null;
        bFlagCountryView.setOnClickListener(null);
        bFlagCountryView = null;
        gCountryCapitalView.setOnClickListener(null);
        gCountryCapitalView = null;
        gCapitalCountryView.setOnClickListener(null);
        gCapitalCountryView = null;
        gCountryCurrencyView.setOnClickListener(null);
        gCountryCurrencyView = null;
        gCurrencyCountryView.setOnClickListener(null);
        gCurrencyCountryView = null;
        gCountryFlagView.setOnClickListener(null);
        gCountryFlagView = null;
        gFlagCountryView.setOnClickListener(null);
        gFlagCountryView = null;
    }
}

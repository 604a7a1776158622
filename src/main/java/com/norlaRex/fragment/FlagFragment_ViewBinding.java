/*
 * Binds FlagFragment's view fields to the inflated layout and routes clicks on the four option
 * buttons to its option methods; unbind undoes both. The constructor looks up each id in the
 * source view, and the option views are kept so that unbind can remove their listeners.
 * Skip-button clicks are not routed here; the fragment attaches its own listener.
 */
package com.norlaRex.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlaRex.countryList.R;

public class FlagFragment_ViewBinding implements Unbinder {
  private FlagFragment target;

  private View option1View;

  private View option2View;

  private View option3View;

  private View option4View;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type; the description string
   * names the field in that error.
   */
  public FlagFragment_ViewBinding(final FlagFragment target, View source) {
    this.target = target;

    View view;
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tvquestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvquestion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.option1, "field 'option1' and method 'option1'");
    target.option1 = Utils.castView(view, R.id.option1, "field 'option1'", ImageButton.class);
    // The view is kept only so unbind can clear its click listener.
    option1View = view;
    // The debouncing listener drops a rapid repeat click, so one tap runs option1 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.option1();
      }
    });
    view = Utils.findRequiredView(source, R.id.option2, "field 'option2' and method 'option2'");
    target.option2 = Utils.castView(view, R.id.option2, "field 'option2'", ImageButton.class);
    option2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.option2();
      }
    });
    view = Utils.findRequiredView(source, R.id.option3, "field 'option3' and method 'option3'");
    target.option3 = Utils.castView(view, R.id.option3, "field 'option3'", ImageButton.class);
    option3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.option3();
      }
    });
    view = Utils.findRequiredView(source, R.id.option4, "field 'option4' and method 'option4'");
    target.option4 = Utils.castView(view, R.id.option4, "field 'option4'", ImageButton.class);
    option4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.option4();
      }
    });
    target.bSkip = Utils.findRequiredViewAsType(source, R.id.bSkip, "field 'bSkip'", Button.class);
  }

  @Override
  public void unbind() {
    FlagFragment target = this.target;
    // A second call to unbind fails, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.tvquestion = null;
    target.option1 = null;
    target.option2 = null;
    target.option3 = null;
    target.option4 = null;
    target.bSkip = null;

    // Removing the listeners drops their references to the fragment.
    option1View.setOnClickListener(null);
    option1View = null;
    option2View.setOnClickListener(null);
    option2View = null;
    option3View.setOnClickListener(null);
    option3View = null;
    option4View.setOnClickListener(null);
    option4View = null;
  }
}

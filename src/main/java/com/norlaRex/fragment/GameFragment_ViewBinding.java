/*
 * Connects GameFragment's annotated fields to the views of its inflated layout and routes taps on
 * the four option buttons to option1 through option4. The constructor looks each view up by id and
 * throws if one is missing or of the wrong type. It keeps the option views so unbind can remove
 * their listeners and clear every field. The skip button is only assigned here; the fragment sets
 * its listener itself.
 */
package com.norlaRex.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlaRex.countryList.R;

public class GameFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private GameFragment target;

  private View option1View;

  private View option2View;

  private View option3View;

  private View option4View;

  public GameFragment_ViewBinding(final GameFragment target, View source) {
    this.target = target;

    View view;
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tvquestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvquestion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.option1, "field 'option1' and method 'option1'");
    target.option1 = Utils.castView(view, R.id.option1, "field 'option1'", Button.class);
    option1View = view;
    // Taps pass through DebouncingOnClickListener, which drops a repeat click that arrives before
    // the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.option1();
      }
    });
    view = Utils.findRequiredView(source, R.id.option2, "field 'option2' and method 'option2'");
    target.option2 = Utils.castView(view, R.id.option2, "field 'option2'", Button.class);
    option2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.option2();
      }
    });
    view = Utils.findRequiredView(source, R.id.option3, "field 'option3' and method 'option3'");
    target.option3 = Utils.castView(view, R.id.option3, "field 'option3'", Button.class);
    option3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.option3();
      }
    });
    view = Utils.findRequiredView(source, R.id.option4, "field 'option4' and method 'option4'");
    target.option4 = Utils.castView(view, R.id.option4, "field 'option4'", Button.class);
    option4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.option4();
      }
    });
    target.bSkip = Utils.findRequiredViewAsType(source, R.id.bSkip, "field 'bSkip'", Button.class);
    target.flagImage = Utils.findRequiredViewAsType(source, R.id.flagImage, "field 'flagImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    GameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.tvquestion = null;
    target.option1 = null;
    target.option2 = null;
    target.option3 = null;
    target.option4 = null;
    target.bSkip = null;
    target.flagImage = null;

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

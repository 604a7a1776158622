/*
 * Routes taps on buttons b1 and b2 of MainFragment's layout to its b1 and b2 methods through
 * debouncing listeners, throwing if either view is missing. It keeps both views so unbind can
 * remove the listeners; a second unbind throws.
 */
package com.norlaRex.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlaRex.countryList.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View b2View;

  private View b1View;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // Looks up each button by id; a missing button throws at once.
    view = Utils.findRequiredView(source, R.id.b2, "method 'b2'");
    b2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.b2();
      }
    });
    view = Utils.findRequiredView(source, R.id.b1, "method 'b1'");
    b1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.b1();
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops the click handlers' references to the fragment.
    b2View.setOnClickListener(null);
    b2View = null;
    b1View.setOnClickListener(null);
    b1View = null;
  }
}

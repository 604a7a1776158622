package com.norlaRex.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages moving to the left slide as usual; the page moving out to the right stays in place behind
 * them, shrinking and fading. The pager must draw pages in reverse order for it to lie behind.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            // Off screen.
            page.setAlpha(0);
        } else if (position <= 0) {
            // Sliding out or in on the left: the default slide.
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else {
            // On the right: cancel the slide, fade out and shrink towards MIN_SCALE.
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}

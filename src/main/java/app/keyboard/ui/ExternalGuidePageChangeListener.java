/*
 * Passes each newly selected ViewPager page index, together with the guide given at construction,
 * to ActivityKeyboardGuideExternal.updateIndicator, so the indicator follows swipes.
 */
package app.keyboard.ui;

import androidx.viewpager.widget.ViewPager;

import com.melrato.keyboard.ActivityKeyboardGuideExternal;

/**
 * Moves the external guide's live dot to the selected page.
 */
public class ExternalGuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final ActivityKeyboardGuideExternal guide;

    public ExternalGuidePageChangeListener(ActivityKeyboardGuideExternal guide) {
        this.guide = guide;
    }

    @Override
    public void onPageSelected(int position) {
        ActivityKeyboardGuideExternal.updateIndicator(guide, position);
    }
}

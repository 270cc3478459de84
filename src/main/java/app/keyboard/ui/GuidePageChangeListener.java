package app.keyboard.ui;

import androidx.viewpager.widget.ViewPager;

import com.melrato.keyboard.ActivityKeyboardGuide;

/**
 * Moves the typing guide's live dot to the selected page.
 */
public class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final ActivityKeyboardGuide guide;

    public GuidePageChangeListener(ActivityKeyboardGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onPageSelected(int position) {
        // Same rule as the external guide: the first page shown gets no callback.
        ActivityKeyboardGuide.updateIndicator(guide, position);
    }
}

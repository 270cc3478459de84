/*
 * Five-page keyboard guide: a ViewPager shows one GuideFragment per page, and a row of five dots
 * marks the current page. onCreate builds the dots and calls setActiveDot(0), then sets up the
 * pager. GuidePageChangeListener receives this activity and can move the highlight through the
 * static updateIndicator. The indicator block and the pager block fail independently, so one can
 * work without the other.
 */
package com.melrato.keyboard;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.keyboard.StatusBarHelper;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.guide.GuideFragment;
import app.keyboard.ui.GuidePageChangeListener;
import app.keyboard.SettingKeys;
import app.shared.text.util.ExceptionText;

public class ActivityKeyboardGuide
        extends ActivityController {
    /**
     * Holds the dot row; set in onCreate and read by setActiveDot.
     */
    public LinearLayout indicatorLayout;

    /**
     * Highlights dot i and resets the other four. For example, i = 2 gives dot 2 ic_dot_live and
     * dots 0, 1, 3 and 4 ic_dot. A value of 5 or more changes nothing, and a negative value leaves
     * every dot plain.
     */
    public final void setActiveDot(int i) {
        if (i < 5) {
            for (int i2 = 0; i2 < 5; i2++) {
                try {
                    View childAt =
                            indicatorLayout.getChildAt(
                                    i2);
                    if (i2 == i) {
                        childAt.setBackgroundResource(
                                R.drawable.ic_dot_live);
                    } else {
                        childAt.setBackgroundResource(
                                R.drawable.ic_dot);
                    }
                } catch (Exception ex) {
                    // A missing child, such as when fewer than five dots were added, ends the loop
                    // and leaves the later dots unchanged.
                    ex.getMessage();
                    return;
                }
            }
            return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_keyboard_guide);
        StatusBarHelper.setColor(this, R.color.black);
        // Page count. It must match the dot count, the offscreen limit and GuidePagerAdapter.getCount(),
        // which returns 5 as a literal.
        int i = 5;
        try {
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            ExceptionText.build(e, new StringBuilder(), "");
        }
        try {
            indicatorLayout = findViewById(R.id.linear_indicator);
            // Clears any views the layout already placed in the row, so the row holds exactly the
            // five dots added below.
            indicatorLayout.removeAllViews();
            int dimensionPixelSize =
                    getResources().getDimensionPixelSize(
                            R.dimen.size_8);
            int dimensionPixelSize2 =
                    getResources().getDimensionPixelSize(
                            R.dimen.size_5);
            // Each dot is a size_8 square with a size_5 margin on each side, so neighbouring dots
            // are two margins apart; one LayoutParams object is set on all of them.
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
            layoutParams.leftMargin = dimensionPixelSize2;
            layoutParams.rightMargin = dimensionPixelSize2;
            layoutParams.gravity = Gravity.CENTER;
            for (int i2 = 0; i2 < i; i2++) {
                View view = new View(this);
                view.setLayoutParams(layoutParams);
                indicatorLayout.addView(view);
            }
            // Must follow the loop, since it reads the dots as children of the row.
            setActiveDot(0);
        } catch (Exception e2) {
            ExceptionText.build(e2, new StringBuilder(), "");
        }
        try {
            FragmentPagerAdapter fragmentPagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
            ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
            viewPager.setAdapter(fragmentPagerAdapter);
            // A limit of 5 keeps every page within five of the current one alive, which covers all
            // pages here.
            viewPager.setOffscreenPageLimit(i);
            viewPager.setCurrentItem(0);
            viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
        } catch (Exception e3) {
            ExceptionText.build(e3, new StringBuilder(), "");
        }
    }

    public static void updateIndicator(ActivityKeyboardGuide guide, int position) {
        guide.setActiveDot(position);
    }

    public class GuidePagerAdapter
            extends FragmentPagerAdapter {
        public GuidePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Page count
        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public Fragment getItem(int i) {
            try {
                Fragment fragment = new GuideFragment();
                Bundle bundle = new Bundle();
                // The page index, 0 to 4, is passed to the fragment under keys[11].
                bundle.putInt(SettingKeys.keys[11], i);
                fragment.setArguments(bundle);
                return fragment;
            } catch (Exception ex) {
                // On failure the pager receives null.
                ExceptionText.build(ex, new StringBuilder(), "");
                return null;
            }
        }

        @Override
        public int getItemPosition(Object obj) {
            // The pager treats every page as changed whenever the adapter is notified.
            return POSITION_NONE;
        }
    }
}

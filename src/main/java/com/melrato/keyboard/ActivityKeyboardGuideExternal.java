/*
 * Two-page external keyboard guide, built like the five-page guide: a ViewPager of
 * ExternalGuideFragment pages with a matching row of two dots. onCreate first fills the dot row
 * and highlights dot 0. It then attaches the pager and an ExternalGuidePageChangeListener holding
 * this activity, which can move the highlight through the static updateIndicator. The toolbar,
 * dots and pager each sit in their own try, so one failing leaves the others working.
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

import app.guide.ExternalGuideFragment;
import app.keyboard.ui.ExternalGuidePageChangeListener;
import app.keyboard.SettingKeys;
import app.shared.text.util.ExceptionText;

public class ActivityKeyboardGuideExternal
        extends ActivityController   {
    /**
     * Null until onCreate assigns it, which happens before setActiveDot is first called.
     */
    public LinearLayout indicatorLayout;

    /**
     * Highlights dot i and resets the other. For example, i = 1 makes dot 0 ic_dot and dot 1
     * ic_dot_live. An i of 2 or more is ignored, and a negative i leaves both dots plain.
     */
    public final void setActiveDot(int i) {
        if (i < 2) {
            for (int i2 = 0; i2 < 2; i2++) {
                try {
                    View childAt =
                            this.indicatorLayout.getChildAt(
                                    i2);
                    if (i2 == i) {
                        childAt.setBackgroundResource(
                                R.drawable.ic_dot_live);
                    } else {
                        childAt.setBackgroundResource(
                                R.drawable.ic_dot);
                    }
                } catch (Exception ex) {
                    // If a child is missing, the loop stops there and the remaining dots keep
                    // their old background.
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
        setContentView(R.layout.activity_keyboard_guide_external);
        StatusBarHelper.setColor(this, R.color.black);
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
            this.indicatorLayout = findViewById(R.id.linear_indicator);
            // Removing existing children makes the row hold exactly the dots added below.
            this.indicatorLayout.removeAllViews();
            int dimensionPixelSize =
                    getResources().getDimensionPixelSize(
                            R.dimen.size_8);
            int dimensionPixelSize2 =
                    getResources().getDimensionPixelSize(
                            R.dimen.size_5);
            // Width and height both come from size_8 and the side margins from size_5, all in
            // whole pixels.
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
            layoutParams.leftMargin = dimensionPixelSize2;
            layoutParams.rightMargin = dimensionPixelSize2;
            // Each 8-size dot is centred across the row.
            layoutParams.gravity = Gravity.CENTER;
            // The count 2 is repeated here, in setActiveDot, in the offscreen limit and in the
            // adapter's getCount(). All of them must change together.
            for (int i = 0; i < 2; i++) {
                View view = new View(this);
                view.setLayoutParams(layoutParams);
                this.indicatorLayout.addView(view);
            }
            // Runs after the loop because it reads the dots as children of the row.
            setActiveDot(0);
        } catch (Exception e2) {
            ExceptionText.build(e2, new StringBuilder(), "");
        }
        try {
            FragmentPagerAdapter fragmentPagerAdapter = new ExternalGuidePagerAdapter(getSupportFragmentManager());
            ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
            viewPager.setAdapter(fragmentPagerAdapter);
            // A limit of 2 keeps the other page alive at all times, since there are only two.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setCurrentItem(0);
            viewPager.addOnPageChangeListener(new ExternalGuidePageChangeListener(this));
        } catch (Exception e3) {
            ExceptionText.build(e3, new StringBuilder(), "");
        }
    }

    public static void updateIndicator(ActivityKeyboardGuideExternal external, int position) {
        external.setActiveDot(position);
    }

    public class ExternalGuidePagerAdapter
            extends FragmentPagerAdapter {
        public ExternalGuidePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Page count
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int i) {
            try {
                Fragment fragment = new ExternalGuideFragment();
                Bundle bundle = new Bundle();
                // The page position, 0 or 1, is stored under keys[11] in the fragment's arguments.
                bundle.putInt(SettingKeys.keys[11], i);
                fragment.setArguments(bundle);
                return fragment;
            } catch (Exception ex) {
                ExceptionText.build(ex, new StringBuilder(), "");
                // The pager receives null when fragment creation fails.
                return null;
            }
        }

        @Override
        public int getItemPosition(Object obj) {
            // Every page is rebuilt when the data set changes.
            return POSITION_NONE;
        }
    }
}

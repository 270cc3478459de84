/*
 * Checks the help screen and its guide activities. Each help row starts its guide. The typing
 * guide's five pages and the external guide's two pages show the expected pictures, action buttons
 * and indicator dots. Depending on keyboard state, the buttons open input-method settings, the
 * picker or the demo. The static helpers find a page by its fragment's guideIndex, move the
 * ViewPager and drain the main looper, and compare drawables by constant state. PickerRecorder
 * from HomeScreenTest is installed as the InputMethodManager shadow so that requests for the
 * picker can be counted.
 */
package com.melrato.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.guide.ExternalGuideFragment;
import app.guide.GuideFragment;

/**
 * Issue 5: help, the two guides, the layout guide and the demo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreenTest.PickerRecorder.class)
public class GuideScreensTest {
    /**
     * Compares constant states rather than drawable objects: drawables loaded from the same
     * resource share one constant state, so this tells which resource a view is showing.
     */
    static boolean shows(Drawable drawable, int id, Activity activity) {
        return drawable.getConstantState() == ContextCompat.getDrawable(activity, id).getConstantState();
    }

    static View page(Activity guide, int index) {
        // Walks every fragment the activity's fragment manager holds. Each one must be a
        // GuideFragment or an ExternalGuideFragment, because any other type fails the cast.
        for (Fragment fragment : ((androidx.fragment.app.FragmentActivity) guide).getSupportFragmentManager().getFragments()) {
            int shown = fragment instanceof GuideFragment ? ((GuideFragment) fragment).guideIndex : ((ExternalGuideFragment) fragment).guideIndex;
            if (shown == index) {
                return fragment.getView();
            }
        }
        // An unmatched index fails the test with a message naming the page that was not found.
        throw new AssertionError("no page " + index);
    }

    static void swipe(Activity guide, int index) {
        ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(index);
        // Idling the paused main looper runs whatever the page change posted, so pages and dot
        // backgrounds are current before the caller inspects them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean liveDot(Activity guide, int index) {
        LinearLayout dots = guide.findViewById(R.id.linear_indicator);
        // A dot counts as live when its background comes from ic_dot_live. The index must name an
        // existing child of linear_indicator, otherwise getChildAt returns null.
        return shows(dots.getChildAt(index).getBackground(), R.drawable.ic_dot_live, guide);
    }

    @Test
    public void helpEntriesOpenTheGuides() {
        ActivityHelp help = Robolectric.buildActivity(ActivityHelp.class).setup().get();
        int[] rows = {R.id.linear_guide, R.id.linear_external_guide, R.id.linear_layout};
        // rows and screens are parallel arrays: the row at position i must start the activity at
        // position i.
        Class<?>[] screens = {ActivityKeyboardGuide.class, ActivityKeyboardGuideExternal.class, ActivityKeyboardGuideLayout.class};
        for (int i = 0; i < rows.length; i++) {
            help.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the activity started by its own click.
            assertEquals(screens[i].getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void typingGuidePagesPicturesButtonsAndDots() {
        ActivityKeyboardGuide guide = Robolectric.buildActivity(ActivityKeyboardGuide.class).setup().get();
        int[] pictures = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4, R.drawable.guide5};
        // null marks a page with no action button. Pages 2, 3 and 4 expect the enable, activate
        // and start labels.
        String[] buttons = {null, null, guide.getString(R.string.enable), guide.getString(R.string.activate), guide.getString(R.string.start)};
        assertEquals(5, ((LinearLayout) guide.findViewById(R.id.linear_indicator)).getChildCount());
        for (int i = 0; i < 5; i++) {
            swipe(guide, i);
            View page = page(guide, i);
            assertTrue(shows(((ImageView) page.findViewById(R.id.iv_thumbnail)).getDrawable(), pictures[i], guide));
            Button button = page.findViewById(R.id.btn_action);
            // A page without an action must hide its button as GONE, not INVISIBLE.
            assertEquals(buttons[i] == null ? View.GONE : View.VISIBLE, button.getVisibility());
            if (buttons[i] != null) {
                assertEquals(buttons[i], button.getText().toString());
            }
            // On each page exactly one dot is live: the one at the current page's index.
            for (int dot = 0; dot < 5; dot++) {
                assertEquals(dot == i, liveDot(guide, dot));
            }
        }
    }

    @Test
    public void typingGuideButtonsEnableActivateAndStart() {
        ActivityKeyboardGuide guide = Robolectric.buildActivity(ActivityKeyboardGuide.class).setup().get();
        // The enable button on page 2 opens the system's input method settings.
        page(guide, 2).findViewById(R.id.btn_action).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        // pickers is a static counter that outlives single clicks, so it is set to 0 before
        // counting the activate button's request.
        HomeScreenTest.PickerRecorder.pickers = 0;
        page(guide, 3).findViewById(R.id.btn_action).performClick();
        assertEquals(1, HomeScreenTest.PickerRecorder.pickers);
        View start = page(guide, 4).findViewById(R.id.btn_action);
        start.performClick();
        // Until the keyboard is the default input method, start only shows a toast and launches
        // nothing. After setKeyboardDefault, the same button opens the demo.
        assertEquals(guide.getString(R.string.activate_keyboard_alert), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(guide).getNextStartedActivity());
        HomeScreenTest.setKeyboardDefault(guide);
        start.performClick();
        assertEquals(ActivityKeyboardDemo.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void externalGuideTwoPagesAndItsButton() {
        ActivityKeyboardGuideExternal guide = Robolectric.buildActivity(ActivityKeyboardGuideExternal.class).setup().get();
        // The external guide has two dots. Its first page has no action button and shows
        // guide_external1.
        assertEquals(2, ((LinearLayout) guide.findViewById(R.id.linear_indicator)).getChildCount());
        assertEquals(View.GONE, page(guide, 0).findViewById(R.id.btn_action).getVisibility());
        assertTrue(shows(((ImageView) page(guide, 0).findViewById(R.id.iv_thumbnail)).getDrawable(), R.drawable.guide_external1, guide));
        swipe(guide, 1);
        assertTrue(liveDot(guide, 1) && !liveDot(guide, 0));
        View button = page(guide, 1).findViewById(R.id.btn_action);
        assertTrue(shows(((ImageView) page(guide, 1).findViewById(R.id.iv_thumbnail)).getDrawable(), R.drawable.guide_external2, guide));
        assertEquals(View.VISIBLE, button.getVisibility());
        // The button follows the same rule as the typing guide's start button: a toast until the
        // keyboard is default, then the demo.
        button.performClick();
        assertEquals(guide.getString(R.string.activate_keyboard_alert), ShadowToast.getTextOfLatestToast());
        HomeScreenTest.setKeyboardDefault(guide);
        button.performClick();
        assertEquals(ActivityKeyboardDemo.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upClosesTheLayoutGuideAndTheDemo() {
        // Both screens must show the up arrow in the action bar. Clicking android.R.id.home on
        // either must finish the activity.
        for (Class<? extends Activity> screen : new Class[]{ActivityKeyboardGuideLayout.class, ActivityKeyboardDemo.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            int options = ((AppCompatActivity) activity).getSupportActionBar().getDisplayOptions();
            assertTrue((options & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(activity.isFinishing());
        }
    }
}

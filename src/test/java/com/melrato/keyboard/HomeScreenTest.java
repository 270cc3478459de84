/*
 * Tests the home activity: its menu rows, the start-up dialogs for overlay permission and enabling
 * the keyboard, the floating keyboard button's three states, and the about, credit and feedback
 * options. Static helpers, also used by GuideScreensTest, fake the keyboard as enabled by giving
 * the InputMethodManager shadow a one-entry enabled list. They fake it as default by writing the
 * secure default-input-method setting. A third helper clicks a dialog button and then drains the
 * main looper. PickerRecorder turns picker requests into a counter, so tests can observe them
 * without any picker appearing.
 */
package com.melrato.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;
import java.util.List;

/**
 * Issue 4: the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreenTest.PickerRecorder.class)
public class HomeScreenTest {
    /**
     * Counts how often the input method picker was asked for.
     */
    @Implements(InputMethodManager.class)
    public static class PickerRecorder extends ShadowInputMethodManager {
        /**
         * Static so that the test can read what the shadow instance recorded. Nothing here resets
         * it, so callers set it to 0 before counting.
         */
        static int pickers;

        @Implementation
        protected void showInputMethodPicker() {
            // Only counts the request; no picker is shown, so no test has to dismiss one.
            pickers++;
        }
    }

    /**
     * Component id in package/.Class form. setKeyboardDefault writes it as the default input
     * method, and the tests expect that to make the app treat its keyboard as default.
     */
    static final String IME_ID = "com.melrato.keyboard/.KhmerUnicodeSoftKeyboard";

    static void setKeyboardEnabled(Context context) {
        // A minimal InputMethodInfo with package, class and label and no settings activity.
        // Replacing the enabled list with just this entry is how the tests mark the keyboard as
        // enabled.
        InputMethodInfo info = new InputMethodInfo("com.melrato.keyboard", KhmerUnicodeSoftKeyboard.class.getName(), "Khmer", null);
        shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Collections.singletonList(info));
    }

    static void setKeyboardDefault(Context context) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, IME_ID);
    }

    static void click(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        // Idling the main looper lets anything the click posted run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityHome start() {
        // setup() takes the activity through create, start, resume and visible, so dialogs shown
        // at start-up are already up when this returns.
        return Robolectric.buildActivity(ActivityHome.class).setup().get();
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        ActivityHome home = start();
        int[] rows = {R.id.linear_themes, R.id.linear_setting, R.id.linear_language, R.id.linear_help};
        Class<?>[] screens = {ActivityTheme.class, ActivitySetting.class, ActivityLanguage.class, ActivityHelp.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void startDialogsAskForTheOverlayAndTheKeyboard() {
        // With overlays refused and no keyboard enabled, start-up is expected to show two dialogs,
        // the overlay one first.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityHome home = start();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertEquals(2, dialogs.size());
        Dialog overlay = dialogs.get(0);
        Dialog enable = dialogs.get(1);
        assertEquals(home.getString(R.string.overlay_permission), shadowOf((AlertDialog) overlay).getMessage().toString());
        assertEquals(home.getString(R.string.enable_title), shadowOf((AlertDialog) enable).getTitle().toString());
        // The enable dialog cannot be cancelled, so only its buttons close it.
        assertFalse(shadowOf(enable).isCancelable());

        click(overlay, DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        // The overlay settings intent points at this app through a package: URI.
        assertEquals("package:com.melrato.keyboard", intent.getDataString());
        click(enable, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        ActivityHome again = start();
        // getShownDialogs keeps the first activity's two dialogs, so index 2 is the first dialog
        // shown by the second start. Its negative button closes it and starts nothing.
        Dialog cancelled = ShadowDialog.getShownDialogs().get(2);
        click(cancelled, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(cancelled.isShowing());
        assertEquals(null, shadowOf(again).getNextStartedActivity());

        // allowed to draw overlays and enabled: no dialog at all
        ShadowDialog.reset();
        ShadowSettings.setCanDrawOverlays(true);
        // The enabled list is set through the first activity's context, and the new start is
        // expected to see it.
        setKeyboardEnabled(home);
        start();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void keyboardButtonWalksItsThreeStates() {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityHome home = start();
        FloatingActionButton fab = home.findViewById(R.id.fab_keyboard);
        fab.performClick();
        // First state: the keyboard is not enabled, so the button reopens the enable dialog.
        assertEquals(home.getString(R.string.enable_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        setKeyboardEnabled(home);
        PickerRecorder.pickers = 0;
        // Second state: enabled but not default, so the button asks for the input method picker
        // exactly once.
        fab.performClick();
        assertEquals(1, PickerRecorder.pickers);

        setKeyboardDefault(home);
        InputMethodManager imm = (InputMethodManager) home.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Third state: as the default keyboard, the button's tag records img_keyboard and a click
        // opens the soft input.
        assertEquals(R.drawable.img_keyboard, fab.getTag());
        fab.performClick();
        assertTrue(shadowOf(imm).isSoftInputVisible());

        // the keyboard now covers the lower half: the button, the demo field, the line and the banner follow
        View coordinator = home.findViewById(R.id.coordinator);
        // Halving the display height against the root view and dispatching a global layout fakes a
        // keyboard over the lower half. The activity is expected to react to that layout pass by
        // switching the button to img_close, showing the demo field and line, and hiding the
        // banner.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(coordinator.getRootView().getHeight() / 2);
        coordinator.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(R.drawable.img_close, fab.getTag());
        assertEquals(View.VISIBLE, home.findViewById(R.id.edt_demo).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_line).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.relative_banner).getVisibility());
        // With the demo field focused, the close click must hide the soft input again.
        shadowOf(home).setCurrentFocus(home.findViewById(R.id.edt_demo));
        fab.performClick();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void aboutCreditAndFeedbackMenu() {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityHome home = start();
        // The about entry starts a VIEW intent for the fixed web address checked below.
        shadowOf(home).clickMenuItem(R.id.about_menu);
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, about.getAction());
        assertEquals("http://www.example.com", about.getDataString());

        shadowOf(home).clickMenuItem(R.id.credit_menu);
        AlertDialog credit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.credit_msg), shadowOf(credit).getMessage().toString());
        // The credit dialog's positive button only dismisses it.
        click(credit, DialogInterface.BUTTON_POSITIVE);
        assertFalse(credit.isShowing());

        shadowOf(home).clickMenuItem(R.id.feedback_menu);
        // While the mail package is not installed, feedback opens that package's store page and
        // pins the intent to the store app.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=com.google.android.gm", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.google.android.gm";
        // Once the package manager knows the mail package, the same menu entry sends a SENDTO
        // intent with a mailto address instead.
        shadowOf(home.getPackageManager()).installPackage(mail);
        shadowOf(home).clickMenuItem(R.id.feedback_menu);
        Intent email = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:feedback@example.com", email.getDataString());
    }
}

/*
 * Drives the language, settings and theme screens through clicks and seek-bar changes. After each
 * change it checks the value stored through KeyboardHelper and how a newly built ImeHarness
 * keyboard responds to it. Because every new activity or harness reads the stored settings again,
 * each test shows that a change was saved, not just displayed on the screen that was clicked.
 */
package com.melrato.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.keyboard.KeyboardHelper;
import app.keyboard.RingerModeMonitor;
import app.keyboard.SettingKeys;

/**
 * Issue 6: the language, settings and theme screens, and what the keyboard makes of them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Reads the stored value under SettingKeys.keys[index]. The assertions use index 2 for the
     * theme, 3 for suggestions, 7 for the language, 8 for the sound level and 9 for the vibration
     * length.
     */
    private String setting(int index) {
        return KeyboardHelper.getInstance().getSetting(app, SettingKeys.keys[index]);
    }

    /**
     * Builds and sets up a new ActivitySetting on each call, so a check made through a second call
     * sees what the screen loads from storage rather than the state of the screen that was
     * clicked.
     */
    private ActivitySetting settings() {
        return Robolectric.buildActivity(ActivitySetting.class).setup().get();
    }

    @Test
    public void languageRowsTurnLanguagesOffAndOn() {
        ActivityLanguage screen = Robolectric.buildActivity(ActivityLanguage.class).setup().get();
        // English starts on; tapping its row turns the switch off and leaves Khmer as the only
        // language, which setting 7 also holds.
        assertTrue(((Switch) screen.findViewById(R.id.sw_english)).isChecked());
        screen.findViewById(R.id.linear_english).performClick();
        assertFalse(((Switch) screen.findViewById(R.id.sw_english)).isChecked());
        assertEquals(Arrays.asList(app.getString(R.string.khmer)), KeyboardHelper.getInstance().getLanguageList(app));
        assertEquals(app.getString(R.string.khmer), setting(7));

        // A second screen must load English as off, which shows the choice was stored.
        ActivityLanguage again = Robolectric.buildActivity(ActivityLanguage.class).setup().get();
        assertFalse(((Switch) again.findViewById(R.id.sw_english)).isChecked());
        // Khmer is tapped off before English is tapped on; the result is a list holding only
        // English, with the Khmer switch off.
        again.findViewById(R.id.linear_khmer).performClick();
        again.findViewById(R.id.linear_english).performClick();
        assertEquals(Arrays.asList(app.getString(R.string.english)), KeyboardHelper.getInstance().getLanguageList(app));
        assertEquals(app.getString(R.string.english), setting(7));
        assertFalse(((Switch) again.findViewById(R.id.sw_khmer)).isChecked());
    }

    @Test
    public void suggestionSwitchReachesTheKeyboard() {
        settings().findViewById(R.id.linear_suggestion).performClick();
        assertEquals("1", setting(3));
        assertTrue(((Switch) settings().findViewById(R.id.sw_suggestion)).isChecked());
        // Each new ImeHarness builds the keyboard afresh, so candidatesShown follows the stored
        // "1" or "0".
        assertTrue(new ImeHarness().ime.candidatesShown);
        settings().findViewById(R.id.linear_suggestion).performClick();
        assertEquals("0", setting(3));
        assertFalse(new ImeHarness().ime.candidatesShown);
    }

    @Test
    public void soundSwitchAndLevelReachTheKeyboard() {
        ActivitySetting screen = settings();
        RadioGroup levels = screen.findViewById(R.id.rg_sound);
        // The level group stays hidden until sound is turned on, and turning sound on selects the
        // low level.
        assertEquals(View.GONE, levels.getVisibility());
        screen.findViewById(R.id.linear_sound).performClick();
        assertEquals(View.VISIBLE, levels.getVisibility());
        assertEquals(R.id.rb_sound_low, levels.getCheckedRadioButtonId());
        screen.findViewById(R.id.rb_sound_high).performClick();
        // Choosing high stores "3"; a fresh keyboard then has sound enabled and a
        // RingerModeMonitor level of 1.0.
        assertEquals("3", setting(8));

        ActivitySetting again = settings();
        assertEquals(R.id.rb_sound_high, ((RadioGroup) again.findViewById(R.id.rg_sound)).getCheckedRadioButtonId());
        ImeHarness ime = new ImeHarness();
        assertTrue(ime.ime.soundEnabled);
        assertEquals(1.0f, RingerModeMonitor.getInstance(ime.ime).level, 0f);

        // Tapping the sound row again turns sound off: it stores "0", hides the levels and
        // disables sound in a new keyboard.
        again.findViewById(R.id.linear_sound).performClick();
        assertEquals("0", setting(8));
        assertEquals(View.GONE, ((RadioGroup) again.findViewById(R.id.rg_sound)).getVisibility());
        assertFalse(new ImeHarness().ime.soundEnabled);
    }

    @Test
    public void vibrationLengthReachesTheKeyboard() {
        ((SeekBar) settings().findViewById(R.id.seek_vibrate)).setProgress(60);
        // Setting the progress to 60 stores "60" at once, and a new keyboard uses 60 as the second
        // entry of its vibration pattern.
        assertEquals("60", setting(9));
        assertEquals(60, ((SeekBar) settings().findViewById(R.id.seek_vibrate)).getProgress());
        ImeHarness ime = new ImeHarness();
        assertTrue(ime.ime.vibrateEnabled);
        assertEquals(60, ime.ime.vibratePattern[1]);
        ((SeekBar) settings().findViewById(R.id.seek_vibrate)).setProgress(0);
        // A length of 0 turns vibration off in a fresh keyboard.
        assertFalse(new ImeHarness().ime.vibrateEnabled);
    }

    @Test
    public void themesRowAndKeyPreviewSwitch() {
        ActivitySetting screen = settings();
        screen.findViewById(R.id.linear_themes).performClick();
        // The themes row starts ActivityTheme, which the test reads from the next started intent.
        assertEquals(ActivityTheme.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.linear_float).performClick();
        // The key preview is read under the literal key "float" rather than through SettingKeys.
        assertEquals("1", KeyboardHelper.getInstance().getSetting(app, "float"));
        assertTrue(((Switch) settings().findViewById(R.id.sw_float)).isChecked());
        assertTrue(new ImeHarness().ime.previewEnabled);
        screen.findViewById(R.id.linear_float).performClick();
        assertFalse(new ImeHarness().ime.previewEnabled);
    }

    @Test
    public void themeGridSavesTheThemeThatTheKeyboardDraws() {
        ActivityTheme screen = Robolectric.buildActivity(ActivityTheme.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recycler);
        // The grid holds six themes; tapping the child at position 4 stores "4".
        assertEquals(6, grid.getAdapter().getItemCount());
        grid.getChildAt(4).performClick();
        assertEquals("4", setting(2));
        ImeHarness ime = new ImeHarness();
        // theme "4" is drawn by input_theme_2 in the theme_2 colours
        assertEquals(ContextCompat.getColor(app, R.color.theme_2_dark), ((ColorDrawable) ime.ime.keyboardView.getBackground()).getColor());
        // The grid cell for that theme shows the lighter theme_2 colour, while the keyboard
        // background uses theme_2_dark.
        assertEquals(ContextCompat.getColor(app, R.color.theme_2), ((ColorDrawable) grid.getChildAt(4).getBackground()).getColor());
    }
}

/*
 * Robolectric tests of app start and settings storage, all going through the shared KeyboardHelper
 * singleton and the application context. They cover the 17 setting key names loaded at start, the
 * settings file that saveSetting and getSetting read and write, the defaults written by the first
 * home launch, and hiding the keyboard when the home or recent apps button closes system dialogs.
 */
package com.melrato.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.HashSet;

import app.keyboard.KeyboardHelper;
import app.keyboard.RingerModeMonitor;
import app.keyboard.SettingKeys;

/**
 * Issue 3: the app start loads the setting key names, the settings store, the home key.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartAndSettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final KeyboardHelper helper = KeyboardHelper.getInstance();

    @Test
    public void appStartLoadsDistinctKeyNamesFromTheDataAsset() {
        assertTrue(app instanceof AppController);
        // There must be 17 names, each non-empty and all distinct, since the set must also reach
        // 17; keys[12] must be a localhost address.
        assertEquals(17, SettingKeys.keys.length);
        HashSet<String> names = new HashSet<>();
        for (String key : SettingKeys.keys) {
            assertFalse(key.isEmpty());
            names.add(key);
        }
        assertEquals(17, names.size());
        assertTrue(SettingKeys.keys[12].startsWith("http://localhost:"));
    }

    @Test
    public void settingsRoundTripAndTheirFallbacks() throws Exception {
        // no settings file yet: every id reads "0"
        assertEquals("0", helper.getSetting(app, SettingKeys.keys[8]));
        // An id from SettingKeys and a literal id such as "float" are saved to the same store.
        helper.saveSetting(app, SettingKeys.keys[8], "3");
        helper.saveSetting(app, "float", "0");
        assertEquals("3", helper.getSetting(app, SettingKeys.keys[8]));
        assertEquals("0", helper.getSetting(app, "float"));
        // the file holds no plain text, and a missing id reads "0"
        String stored = new String(Files.readAllBytes(helper.getSettingFile(app, "setting").toPath()), "UTF-8");
        assertFalse(stored.contains(SettingKeys.keys[8]));
        // keys[9] was never saved in this test, so it reads "0".
        assertEquals("0", helper.getSetting(app, SettingKeys.keys[9]));
        // the keyboard service reads what a screen saved: sound level 3 is full volume
        KhmerUnicodeSoftKeyboard ime = Robolectric.buildService(KhmerUnicodeSoftKeyboard.class).create().get();
        // loadSoundSetting reads the level "3" saved above, turns sound on and sets the ringer
        // monitor's level to 1.0.
        ime.loadSoundSetting();
        assertTrue(ime.soundEnabled);
        assertEquals(1.0f, RingerModeMonitor.getInstance(ime).level, 0f);
        // a file that doesn't decrypt reads as no settings at all
        File file = helper.getSettingFile(app, "setting");
        // After the file is overwritten with text that cannot be decrypted, getSetting falls back
        // to "0" and does not throw.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("not encrypted");
        }
        assertEquals("0", helper.getSetting(app, SettingKeys.keys[8]));
    }

    @Test
    public void firstRunWritesTheDefaultsOnce() {
        // The first home launch writes defaults, such as "1" for keys[3] and keys[9]; a second
        // launch must keep the "40" saved in between, so existing values are not overwritten.
        Robolectric.buildActivity(ActivityHome.class).setup();
        assertEquals("1", helper.getSetting(app, SettingKeys.keys[3]));
        assertEquals("1", helper.getSetting(app, SettingKeys.keys[9]));
        helper.saveSetting(app, SettingKeys.keys[9], "40");
        Robolectric.buildActivity(ActivityHome.class).setup();
        assertEquals("40", helper.getSetting(app, SettingKeys.keys[9]));
    }

    @Test
    public void homeAndRecentAppsHideTheKeyboardAndBackCloses() {
        ActivityLanguage screen = Robolectric.buildActivity(ActivityLanguage.class).setup().get();
        EditText field = new EditText(screen);
        ((android.view.ViewGroup) screen.findViewById(R.id.linear_english).getParent()).addView(field);
        // Robolectric keeps the activity's focus apart from the view tree's
        shadowOf(screen).setCurrentFocus(field);
        InputMethodManager imm = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        ShadowInputMethodManager shadowImm = shadowOf(imm);
        // Each reason sent with ACTION_CLOSE_SYSTEM_DIALOGS must hide the soft input that was
        // shown just before; idling the main looper delivers the broadcast.
        for (String reason : new String[]{"homekey", "recentapps"}) {
            imm.showSoftInput(field, 0);
            assertTrue(shadowImm.isSoftInputVisible());
            screen.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(reason, shadowImm.isSoftInputVisible());
        }
        // Back must leave the screen finishing.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}

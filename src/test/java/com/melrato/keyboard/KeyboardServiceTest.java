/*
 * Exercises the keyboard service through ImeHarness, which starts it on a real EditText. The tests
 * assert on the field's text, the service's composing text and which keyboard object is current.
 * Settings are saved with KeyboardHelper before the harness that should see them is built. Each
 * SettingKeys.keys index keeps one role across the tests: 7 the language name, 3 suggestions, 2
 * the theme, 8 and 9 the sound and vibration levels, 10 the hard-layout flag, 4 the
 * enabled-language map. SoundRecorder captures the level of the last key sound, and key() finds a
 * key on the current layout by its first code.
 */
package com.melrato.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

import app.keyboard.KeyboardHelper;
import app.keyboard.SettingKeys;

/**
 * Issue 7: the keyboard service, started as the system starts it on a real text field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyboardServiceTest.SoundRecorder.class)
public class KeyboardServiceTest {
    /**
     * Keeps the volume of the last key sound.
     */
    @Implements(AudioManager.class)
    public static class SoundRecorder extends ShadowAudioManager {
        /**
         * Static so the test can read what the shadow recorded. A test that must prove no sound
         * was played stores a sentinel here first.
         */
        static float volume;

        @Implementation
        protected void playSoundEffect(int effect, float level) {
            // Records the level instead of playing a sound; the effect type is ignored.
            volume = level;
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Writes value under the key at this index of SettingKeys.keys. The tests call it before
     * building the harness that should use the value.
     */
    private void save(int index, String value) {
        KeyboardHelper.getInstance().saveSetting(app, SettingKeys.keys[index], value);
    }

    private Keyboard.Key key(ImeHarness ime, int code) {
        for (Keyboard.Key key : ime.keyboard().getKeys()) {
            // Matches only on a key's first code and only on the keyboard current at the time of
            // the call, so keys of other layouts are not found.
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code);
    }

    // ---- English

    @Test
    public void englishWordsComposeAndSpaceCommitsThem() {
        ImeHarness ime = new ImeHarness().type("hello");
        assertEquals("hello", ime.text());
        // The letters sit in the service's composing text and also show in the field: the word is
        // composed, not yet committed.
        assertEquals("hello", ime.ime.composingText.toString());
        // the editor reports the space's commit only after the next key
        ime.ime.onKey(32, new int[]{32});
        // The space went straight to onKey, skipping tap's press, release and selection report.
        // Typing on still shows it between the two words, and the layout stays qwerty.
        ime.type("you");
        assertEquals("hello you", ime.text());
        assertSame(ime.ime.qwertyKeyboard, ime.keyboard());
    }

    @Test
    public void shiftCapitalisesOneLetterAndTwoTapsLockCaps() throws InterruptedException {
        ImeHarness ime = new ImeHarness();
        // One Shift tap capitalises only the next letter; i is already lower case.
        ime.tap(Keyboard.KEYCODE_SHIFT).type("hi ");
        assertEquals("Hi ", ime.text());
        // the service times the taps on the wall clock
        Thread.sleep(600);
        // Some 600 ms after the first Shift, two quick taps count as a double tap and lock caps.
        // One more tap returns to qwerty.
        ime.tap(Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT);
        assertSame(ime.ime.capsLockKeyboard, ime.keyboard());
        ime.type("OK");
        assertEquals("Hi OK", ime.text());
        ime.tap(Keyboard.KEYCODE_SHIFT);
        assertSame(ime.ime.qwertyKeyboard, ime.keyboard());
    }

    @Test
    public void modeKeyWalksTheSymbolPages() {
        ImeHarness ime = new ImeHarness();
        // -2 is the mode key: it goes from letters to the first symbol page, Shift moves between
        // the two symbol pages, and -2 again returns to qwerty.
        ime.tap(-2);
        assertSame(ime.ime.symbolsKeyboard, ime.keyboard());
        ime.tap(Keyboard.KEYCODE_SHIFT);
        assertSame(ime.ime.symbolsShiftKeyboard, ime.keyboard());
        ime.tap(Keyboard.KEYCODE_SHIFT, '1', '?', -2);
        assertEquals("1?", ime.text());
        assertSame(ime.ime.qwertyKeyboard, ime.keyboard());
    }

    @Test
    public void backspaceShortensTheWordThenDeletesCommittedText() {
        ImeHarness ime = new ImeHarness().type("ab ").type("cd");
        // The first delete only shortens the composing word, leaving c composed. Later deletes
        // remove committed text one character at a time, the space first.
        ime.tap(Keyboard.KEYCODE_DELETE);
        assertEquals("ab c", ime.text());
        assertEquals("c", ime.ime.composingText.toString());
        ime.tap(Keyboard.KEYCODE_DELETE);
        assertEquals("ab ", ime.text());
        ime.tap(Keyboard.KEYCODE_DELETE);
        assertEquals("ab", ime.text());
    }

    @Test
    public void enterRunsTheFieldsActionOrInsertsANewline() {
        // With IME_ACTION_GO the enter key is labelled Go and fires the field's action instead of
        // typing a newline. The listener keeps the action id it receives.
        ImeHarness go = new ImeHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_GO);
        final int[] action = {0};
        go.field.setOnEditorActionListener((v, id, event) -> {
            action[0] = id;
            return true;
        });
        assertEquals("Go", String.valueOf(go.ime.currentKeyboard.enterKey.label));
        go.type("a").tap(10);
        assertEquals(EditorInfo.IME_ACTION_GO, action[0]);
        assertEquals("a", go.text());

        // A multi-line field with no action leaves the enter key unlabelled, and enter types a
        // newline.
        ImeHarness plain = new ImeHarness(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, 0);
        assertEquals(null, plain.ime.currentKeyboard.enterKey.label);
        plain.type("a").tap(10).type("b");
        assertEquals("a\nb", plain.text());
    }

    @Test
    public void numberPhoneAndDateFieldsGetTheirLayouts() {
        // Each input class selects its own layout. Date and time fields reuse the English symbols
        // keyboard.
        ImeHarness number = new ImeHarness(InputType.TYPE_CLASS_NUMBER, 0);
        assertSame(number.ime.numberKeyboard, number.keyboard());
        ImeHarness phone = new ImeHarness(InputType.TYPE_CLASS_PHONE, 0);
        assertSame(phone.ime.phoneKeyboard, phone.keyboard());
        // The phone layout types + and digits as plain characters.
        phone.type("+855");
        assertEquals("+855", phone.text());
        ImeHarness date = new ImeHarness(InputType.TYPE_CLASS_DATETIME, 0);
        assertSame(date.ime.symbolsKeyboard, date.keyboard());
    }

    // ---- Khmer

    @Test
    public void khmerTypingWithOneShotShiftAndSymbols() {
        save(7, app.getString(R.string.khmer));
        ImeHarness ime = new ImeHarness();
        assertSame(ime.ime.khmerKeyboard, ime.keyboard());
        // the keys at k, a and the shifted k
        ime.tap(key(ime, 6016).codes[0], key(ime, 6070).codes[0]);
        // Shift is one-shot on the Khmer layout as well: after one shifted key the plain Khmer
        // layout comes back.
        ime.tap(Keyboard.KEYCODE_SHIFT);
        assertSame(ime.ime.khmerShiftKeyboard, ime.keyboard());
        ime.tap(6018);
        assertSame(ime.ime.khmerKeyboard, ime.keyboard());
        ime.tap(32);
        assertEquals("\u1780\u17b6\u1782 ", ime.text());
        // -2 opens the Khmer symbols, and -4 returns from them to the Khmer letters.
        ime.tap(-2);
        assertSame(ime.ime.khmerSymbolsKeyboard, ime.keyboard());
        ime.tap(key(ime, 6113).codes[0], -4);
        assertSame(ime.ime.khmerKeyboard, ime.keyboard());
        ime.tap(32, 8203);
        assertEquals("\u1780\u17b6\u1782 \u17e1 \u200b", ime.text());
    }

    @Test
    public void theFiveTwoLetterKhmerKeysCommitTheirPairs() {
        save(7, app.getString(R.string.khmer));
        ImeHarness ime = new ImeHarness();
        // Each large code is a single key that writes two characters. The expected text is the
        // five pairs in tap order, with Shift tapped before each of the last four.
        ime.tap(60756086);
        ime.tap(Keyboard.KEYCODE_SHIFT).tap(60706086);
        ime.tap(Keyboard.KEYCODE_SHIFT).tap(60846087);
        ime.tap(Keyboard.KEYCODE_SHIFT).tap(60816087);
        ime.tap(Keyboard.KEYCODE_SHIFT).tap(60756087);
        assertEquals("\u17bb\u17c6\u17b6\u17c6\u17c4\u17c7\u17c1\u17c7\u17bb\u17c7", ime.text());
    }

    @Test
    public void hardLayoutsAndHardwareKeysRemapToKhmer() {
        save(7, app.getString(R.string.khmer));
        ImeHarness ime = new ImeHarness();
        // -10 switches to the hard Khmer layout and saves "1" under keys[10]. -11 below switches
        // back and saves "0".
        ime.tap(-10);
        assertEquals("1", KeyboardHelper.getInstance().getSetting(app, SettingKeys.keys[10]));
        assertSame(ime.ime.hardKhmerKeyboard, ime.keyboard());
        ime.type("k");
        // Hardware keys are remapped to Khmer too: KEYCODE_A sent to onKeyDown extends the same
        // composing word as the soft key.
        ime.ime.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals("\u1780\u17b6", ime.text());
        // the hard layout's two-letter key and hardware Shift+A add their pairs in the soft keys' order
        ime.tap(44);
        ime.ime.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, KeyEvent.META_SHIFT_ON));
        // Composing text and field agree, so both the two-letter key and hardware Shift+A feed the
        // composing word rather than committing.
        assertEquals("\u1780\u17b6\u17bb\u17c6\u17b6\u17c6", ime.ime.composingText.toString());
        assertEquals("\u1780\u17b6\u17bb\u17c6\u17b6\u17c6", ime.text());
        ime.tap(-11);
        assertEquals("0", KeyboardHelper.getInstance().getSetting(app, SettingKeys.keys[10]));
        assertSame(ime.ime.khmerKeyboard, ime.keyboard());
    }

    @Test
    public void aSoftTapAfterAHardwareShiftKeyStaysLowerCase() {
        // A hardware Shift+A gives a capital but must not leave the soft keyboard shifted for the
        // next tap.
        ImeHarness ime = new ImeHarness();
        ime.ime.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, KeyEvent.META_SHIFT_ON));
        ime.type("b");
        assertEquals("Ab", ime.text());
    }

    // ---- languages

    @Test
    public void spaceKeyCandidateToggleAndShiftSpaceSwitchLanguage() {
        String english = app.getString(R.string.english);
        String khmer = app.getString(R.string.khmer);
        save(7, english);
        ImeHarness ime = new ImeHarness();
        // -300 switches from English to Khmer, saving the new language's name under keys[7] and
        // loading its layout.
        ime.tap(-300);
        assertEquals(khmer, KeyboardHelper.getInstance().getSetting(app, SettingKeys.keys[7]));
        assertSame(ime.ime.khmerKeyboard, ime.keyboard());
        // The candidate-bar toggle names the language it would switch to, so on Khmer it reads
        // English.
        TextView toggle = ime.ime.candidatesView.findViewById(R.id.tv_EnKm);
        assertEquals(english, toggle.getText().toString());
        ime.click(toggle);
        assertEquals(english, KeyboardHelper.getInstance().getSetting(app, SettingKeys.keys[7]));
        assertSame(ime.ime.qwertyKeyboard, ime.keyboard());
        // Hardware Shift+Space switches language as well, here back to Khmer.
        ime.ime.onKeyDown(KeyEvent.KEYCODE_SPACE, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE, 0, KeyEvent.META_SHIFT_ON));
        assertEquals(khmer, KeyboardHelper.getInstance().getSetting(app, SettingKeys.keys[7]));
    }

    @Test
    public void languageKeyListsTheEnabledLanguages() {
        ImeHarness ime = new ImeHarness();
        // -8 lists the enabled languages; with nothing saved under keys[4], two are listed.
        // Picking the second closes the popup and loads Khmer.
        ime.tap(-8);
        LinearLayout list = ime.ime.languagePopup.getContentView().findViewById(R.id.linear_language);
        assertTrue(ime.ime.languagePopup.isShowing());
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        assertFalse(ime.ime.languagePopup.isShowing());
        assertSame(ime.ime.khmerKeyboard, ime.keyboard());
        // with one language left on, the key opens no list
        KeyboardHelper.getInstance().saveSetting(app, SettingKeys.keys[4],
                "{\"" + SettingKeys.keys[5] + "\":\"1\",\"" + SettingKeys.keys[6] + "\":\"0\"}");
        ImeHarness one = new ImeHarness();
        one.tap(-8);
        assertEquals(null, one.ime.languagePopup);
    }

    @Test
    public void longPressOnTheLanguageAndSettingsKeysOpensTheSettings() {
        ImeHarness ime = new ImeHarness();
        for (int code : new int[]{-8, -3}) {
            // A long press on -8 or -3 is consumed and starts ActivitySetting from the service.
            assertTrue(((KhmerUnicodeKeyboardView) ime.ime.keyboardView).onLongPress(key(ime, code)));
            Intent started = shadowOf(ime.ime).getNextStartedActivity();
            assertEquals(ActivitySetting.class.getName(), started.getComponent().getClassName());
        }
        // A plain tap on -3 also starts an activity and types nothing.
        ime.tap(-3);
        assertNotNull(shadowOf(ime.ime).getNextStartedActivity());
        assertEquals("", ime.text());
        // the period key's long press opens its popup characters and holds back the next preview
        assertTrue(((KhmerUnicodeKeyboardView) ime.ime.keyboardView).onLongPress(key(ime, 46)));
        assertTrue(ime.ime.previewSuppressed);
    }

    // ---- suggestions

    @Test
    public void suggestionsForATypedPrefixAndATapCommitsTheWord() {
        // keys[3] set to "1" turns suggestions on. English is chosen as the language before
        // typing.
        save(3, "1");
        save(7, app.getString(R.string.english));
        ImeHarness ime = new ImeHarness();
        View words = ime.ime.candidatesView.findViewById(R.id.linear_candidate_txt);
        View strip = ime.ime.candidatesView.findViewById(R.id.linear_candidate_setting);
        ime.type("Th");
        assertEquals(View.VISIBLE, words.getVisibility());
        TextView first = ime.ime.candidatesView.findViewById(R.id.tv_suggest_0);
        // Th yields three candidates, the first being than. Committing it keeps the typed capital
        // and adds a trailing space.
        assertEquals("than", first.getText().toString());
        assertEquals(3, ime.ime.candidates.size());
        // the editor reports the commit only after the next key
        first.performClick();
        assertEquals("Than ", ime.text());
        // no word starts or contains this: the settings strip comes back
        ime.type("zq");
        assertEquals("Than zq", ime.text());
        // With no candidate the word row is GONE and the settings strip is visible in its place.
        assertEquals(View.GONE, words.getVisibility());
        assertEquals(View.VISIBLE, strip.getVisibility());
    }

    @Test
    public void suggestionsOffHidesTheBar() {
        save(3, "0");
        ImeHarness ime = new ImeHarness().type("th");
        // With suggestions off, the candidate bar stays hidden and no candidate list is built.
        assertFalse(ime.ime.candidatesShown);
        assertEquals(0, ime.ime.candidates.size());
    }

    // ---- key feedback and themes

    @Test
    public void soundVibrationAndPreviewFollowTheSettings() {
        // Sound level "2" is expected to play the click at volume 0.6 and vibration "35" to put 35
        // as the pattern's second entry. float "1" turns on the key preview.
        save(8, "2");
        save(9, "35");
        KeyboardHelper.getInstance().saveSetting(app, "float", "1");
        ImeHarness ime = new ImeHarness();
        ime.tap('a');
        assertEquals(0.6f, SoundRecorder.volume, 0f);
        assertEquals(35, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern()[1]);
        assertTrue(ime.ime.keyPreviewPopup.isShowing());
        assertEquals("a", ((TextView) ime.ime.keyPreviewView.findViewById(R.id.tv_name)).getText().toString());
        // The preview hides itself after a delay; advancing the main looper by 150 ms is enough
        // for that here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertFalse(ime.ime.keyPreviewPopup.isShowing());

        save(8, "0");
        save(9, "0");
        KeyboardHelper.getInstance().saveSetting(app, "float", "0");
        ImeHarness quiet = new ImeHarness();
        // The sentinel -2 survives only if no sound is played, since any played level would
        // overwrite it.
        SoundRecorder.volume = -2;
        quiet.tap('b');
        assertEquals(-2, SoundRecorder.volume, 0f);
        assertFalse(quiet.ime.soundEnabled || quiet.ime.vibrateEnabled || quiet.ime.previewEnabled);
        // With the preview off, the preview popup is never created.
        assertEquals(null, quiet.ime.keyPreviewPopup);
    }

    @Test
    public void themeSettingPicksTheLayoutAndColours() {
        // Theme "3" colours the keyboard background theme_3_dark. With the preview on, the preview
        // bubble gets theme_3_accent.
        save(2, "3");
        KeyboardHelper.getInstance().saveSetting(app, "float", "1");
        ImeHarness ime = new ImeHarness();
        int accent = ContextCompat.getColor(app, R.color.theme_3_accent);
        assertEquals(ContextCompat.getColor(app, R.color.theme_3_dark),
                ((ColorDrawable) ime.ime.keyboardView.getBackground()).getColor());
        ime.tap('a');
        // The preview background is a GradientDrawable, and the accent is the default colour of
        // its colour state list.
        assertEquals(accent, ((GradientDrawable) ime.ime.keyPreviewView.getBackground()).getColor().getDefaultColor());
    }
}

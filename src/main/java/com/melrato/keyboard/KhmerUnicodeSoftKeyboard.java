/*
 * Runs an Android input method service that shows soft keyboards built from XML layouts and turns
 * key codes into text in the current editor. Touch keys reach onKey, and hardware keys reach
 * onKeyDown, which converts them to characters and also calls onKey. Ordinary characters go to
 * commitKeyCode, which may remap them according to inputMode and secondaryMode, appends them to
 * the shared composingText buffer shown as composing text, and has updateCandidates fill a
 * suggestion bar from SuggestionLoader. Settings read through KeyboardHelper pick the theme,
 * language, layout family, suggestions, sound, vibration and key previews.
 */
package com.melrato.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Vibrator;
import android.text.InputType;
import android.text.method.MetaKeyKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.util.log.ExceptionLogger;
import app.keyboard.KeyboardHelper;
import app.keyboard.SettingKeys;
import app.keyboard.RingerModeMonitor;
import app.keyboard.SuggestionLoader;

import emoji.keyboard.popup.EmojiGrid;
import emoji.keyboard.popup.EmojiPopup;
import emoji.keyboard.popup.KeyboardLayoutListener;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * KeyboardView reports each touch through this listener, calling onPress first (sound, vibration
 * and preview here) and then onKey with the key's primary code. Most state lives in public fields
 * that the helper methods below read and write in place.
 */
public class KhmerUnicodeSoftKeyboard extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener {
    // Keyboards
    public KhmerUnicodeKeyboard qwertyKeyboard;
    /**
     * Each keyboard is rebuilt in onInitializeInterface and then compared by identity (==) in
     * toggleShift, restoreBaseKeyboard, releaseKhmerShift and the suggestion click handler.
     * Replacing one of these objects anywhere else would break those comparisons.
     */
    public KhmerUnicodeKeyboard capsLockKeyboard;
    public KhmerUnicodeKeyboard symbolsKeyboard;
    public KhmerUnicodeKeyboard symbolsShiftKeyboard;
    public KhmerUnicodeKeyboard khmerKeyboard;
    public KhmerUnicodeKeyboard khmerShiftKeyboard;
    public KhmerUnicodeKeyboard khmerSymbolsKeyboard;
    public KhmerUnicodeKeyboard khmerSymbolsShiftKeyboard;
    /**
     * The two "hard" layouts are shown by refreshKeyboard when the setting at SettingKeys.keys[10]
     * is anything but "0". Codes -10 and -11 in onKey write "1" or "0" there.
     */
    public KhmerUnicodeKeyboard hardEnglishKeyboard;
    public KhmerUnicodeKeyboard hardKhmerKeyboard;
    public KhmerUnicodeKeyboard numberKeyboard;
    public KhmerUnicodeKeyboard phoneKeyboard;
    /**
     * Chosen by onStartInputView from the field's input class and by restoreBaseKeyboard on a mode
     * change. toggleShift, releaseKhmerShift and refreshKeyboard set the view's keyboard without
     * updating this field, so it can differ from keyboardView.getKeyboard().
     */
    public KhmerUnicodeKeyboard currentKeyboard;

    /**
     * A new view is inflated on every onStartInputView, so the theme setting is re-read each time
     * an input field starts.
     */
    public KeyboardView keyboardView;
    public View keyPreviewView;
    /**
     * Created on the first preview that matches a key, then reused and resized for later presses.
     */
    public PopupWindow keyPreviewPopup;
    /**
     * Rebuilt on each showLanguagePopup call and dismissed at the next onStartInputView.
     */
    public PopupWindow languagePopup;
    /**
     * Created once by showEmojiPopup and shown again on later calls.
     */
    public EmojiPopup emojiPopup;

    /**
     * Holds text that is displayed as the editor's composing span but not yet committed. It is
     * emptied when input starts or finishes, when the cursor leaves the composing region, when a
     * separator or a space is typed, and when a suggestion is picked.
     */
    public StringBuilder composingText = new StringBuilder();

    /**
     * Time in milliseconds of the last single shift tap on qwertyKeyboard. toggleShift locks caps
     * when a second tap arrives within 500 ms, then resets this to 0 so a third quick tap starts a
     * new pair.
     */
    public long lastShiftTime;
    /**
     * Modifier bits tracked with MetaKeyKeyListener for hardware keys. onKeyDown feeds each key
     * into it, and onKeyDown and commitKeyCode reset it to 0 after clearing shift in the editor.
     */
    public long metaState;

    /**
     * Refreshed on every onStartInputView by loadSoundSetting, loadVibrateSetting and
     * loadPreviewSetting. composingEnabled is set only for text-class fields.
     */
    public boolean soundEnabled;
    public boolean vibrateEnabled;
    public boolean previewEnabled;
    public boolean composingEnabled;

    /**
     * Set only on later onInitializeInterface calls, so the keyboards are rebuilt only when
     * getMaxWidth() has changed since the last recorded value.
     */
    public int keyboardWidth;
    /**
     * refreshKeyboard sets this to 0 for the soft layouts and to 1 or 2 for hardEnglishKeyboard or
     * hardKhmerKeyboard. onStartInputView and mode changes in onKey also write 1 or 2. In
     * commitKeyCode, a value of 2 in either mode field selects the second remapping table.
     */
    public int inputMode;
    /**
     * refreshKeyboard sets this to 1 for qwertyKeyboard, 2 for khmerKeyboard and 0 for the hard
     * layouts. Only a value of 2 makes isWordSeparator match anything. A value of 1 in either mode
     * makes a picked suggestion get a trailing space.
     */
    public int secondaryMode;

    /**
     * Each character in this resource string counts as a separator, and only while secondaryMode
     * is 2.
     */
    public String wordSeparators;
    /**
     * True only when the suggestion setting is "1". updateCandidates does nothing while this is
     * false, so suggestion lookups are skipped entirely.
     */
    public boolean candidatesShown;
    public boolean shiftLocked;
    public KeyEvent lastKeyEvent;
    /**
     * Set by key code -200 to skip the preview for exactly one press. onPress clears it after its
     * preview check, and onStartInputView clears it as well.
     */
    public boolean previewSuppressed;
    public Vibrator vibrator;
    /**
     * Used as a vibration pattern of a wait time followed by an on time, both in milliseconds.
     * loadVibrateSetting overwrites the second entry with the parsed setting value.
     */
    public long[] vibratePattern = {1, 100};

    /**
     * Replaced on every updateCandidates call by a fresh list from SuggestionLoader.
     */
    public ArrayList<String> candidates = new ArrayList<>();
    public LinearLayout candidatesView;
    /**
     * Exactly three views, looked up by setupCandidates. showCandidates blanks all three before
     * writing the new words.
     */
    public TextView[] suggestionViews;
    /**
     * Created on the thread that builds the service, so the delayed preview dismissal runs on that
     * same thread.
     */
    public final Handler handler = new Handler();
    /**
     * Posted 100 ms after each preview is shown, and removed before a new preview so an old timer
     * cannot close a newer popup. It is posted only after keyPreviewPopup exists.
     */
    public final Runnable dismissPreviewTask = new Runnable() {
        @Override
        public void run() {
            keyPreviewPopup.dismiss();
        }
    };

    /**
     * Loads the separator characters once per service instance. isWordSeparator depends on them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        this.wordSeparators = getResources().getString(R.string.word_separators);
    }

    /**
     * Inflates the suggestion bar without a parent and wires its language, emoji and settings
     * buttons. setupCandidates and refreshKeyboard later look up views inside candidatesView.
     */
    @Override
    public View onCreateCandidatesView() {
        this.candidatesView =
                (LinearLayout) getLayoutInflater().inflate(R.layout.candidates, null);
        setupCandidateBar();
        return this.candidatesView;
    }

    /**
     * Builds the keyboard view for the saved theme. The theme digits "0" to "5" map to layouts
     * whose numbers differ from the digit: for example "0" gives input_theme_4 and "2" gives
     * input_theme_0. Unknown values fall back to input_theme_4. On any exception the error is
     * logged and null is returned.
     */
    @Override
    public View onCreateInputView() {
        try {
            String theme = KeyboardHelper.getInstance()
                    .getSetting(this, SettingKeys.keys[2]);
            switch (theme) {
                case "0":
                    this.keyboardView =
                            (KeyboardView) getLayoutInflater().inflate(R.layout.input_theme_4, null);
                    break;
                case "1":
                    this.keyboardView =
                            (KeyboardView) getLayoutInflater().inflate(R.layout.input_theme_1, null);
                    break;
                case "2":
                    this.keyboardView =
                            (KeyboardView) getLayoutInflater().inflate(R.layout.input_theme_0, null);
                    break;
                case "3":
                    this.keyboardView =
                            (KeyboardView) getLayoutInflater().inflate(R.layout.input_theme_3, null);
                    break;
                case "4":
                    this.keyboardView =
                            (KeyboardView) getLayoutInflater().inflate(R.layout.input_theme_2, null);
                    break;
                case "5":
                    this.keyboardView =
                            (KeyboardView) getLayoutInflater().inflate(R.layout.input_theme_5, null);
                    break;
                default:
                    this.keyboardView =
                            (KeyboardView) getLayoutInflater().inflate(R.layout.input_theme_4, null);
            }
            // refreshKeyboard needs keyboardView, so it must come after inflation. It sets the
            // layout and the two mode fields from the saved settings.
            refreshKeyboard();
            this.keyboardView.setOnKeyboardActionListener(this);
            // The built-in key preview is turned off because onPress draws its own popup.
            this.keyboardView.setPreviewEnabled(false);
            return this.keyboardView;
        } catch (Exception e) {
            logErr(e);
        }
        return null;
    }

    /**
     * Outside fullscreen mode, content is placed as if the service took only its visible area, so
     * the content top inset equals the visible top inset.
     */
    @Override
    public void onComputeInsets(InputMethodService.Insets outInsets) {
        super.onComputeInsets(outInsets);
        if (!isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

    /**
     * Creates all twelve keyboards from their XML layouts. On the first call qwertyKeyboard is
     * null, so the width check is skipped. After that, the keyboards are rebuilt only when
     * getMaxWidth() differs from keyboardWidth.
     */
    @Override
    public void onInitializeInterface() {
        if (qwertyKeyboard != null) {
            int displayWidth = getMaxWidth();
            if (displayWidth == keyboardWidth) return;
            keyboardWidth = displayWidth;
        }
        qwertyKeyboard = new KhmerUnicodeKeyboard(this, R.xml.qwerty);
        capsLockKeyboard = new KhmerUnicodeKeyboard(this, R.xml.qwerty_capslock);
        symbolsKeyboard = new KhmerUnicodeKeyboard(this, R.xml.symbols);
        symbolsShiftKeyboard = new KhmerUnicodeKeyboard(this, R.xml.symbols_shift);
        khmerKeyboard = new KhmerUnicodeKeyboard(this, R.xml.khmer);
        khmerShiftKeyboard = new KhmerUnicodeKeyboard(this, R.xml.khmer_shift);
        khmerSymbolsKeyboard = new KhmerUnicodeKeyboard(this, R.xml.khmer_symbols);
        khmerSymbolsShiftKeyboard = new KhmerUnicodeKeyboard(this, R.xml.khmer_symbols_shift);
        hardEnglishKeyboard = new KhmerUnicodeKeyboard(this, R.xml.hard_english);
        hardKhmerKeyboard = new KhmerUnicodeKeyboard(this, R.xml.hard_khmer);
        numberKeyboard = new KhmerUnicodeKeyboard(this, R.xml.number);
        phoneKeyboard = new KhmerUnicodeKeyboard(this, R.xml.phone);
    }

    /**
     * Resets per-field state, inflates a fresh view and picks the starting keyboard from the
     * field's input class. The setKeyboard call at the end replaces the layout that
     * refreshKeyboard chose during inflation. The inputMode and secondaryMode values
     * refreshKeyboard assigned stay in place unless a number, phone or datetime field overrides
     * them.
     */
    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        String language = KeyboardHelper.getInstance().getSetting(this, SettingKeys.keys[7]);
        composingText.setLength(0);
        try {
            setInputView(onCreateInputView());
            // Popups from the previous field would otherwise stay over the new input view.
            if (languagePopup != null) {
                languagePopup.dismiss();
            }
            if (emojiPopup != null) {
                emojiPopup.dismiss();
            }
            previewSuppressed = false;
            setupCandidates();
            // Only the class bits of inputType are switched on. Variation and flag bits are
            // examined separately in the text case.
            switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
                // Number, phone and datetime fields set both modes to 1, which keeps the first
                // (unchanged) table in commitKeyCode, and hide the suggestion bar. setupCandidates
                // may have just shown it.
                case InputType.TYPE_CLASS_NUMBER:
                    inputMode = 1;
                    secondaryMode = 1;
                    setCandidatesViewShown(false);
                    currentKeyboard = numberKeyboard;
                    break;
                case InputType.TYPE_CLASS_PHONE:
                    secondaryMode = 1;
                    inputMode = 1;
                    setCandidatesViewShown(false);
                    currentKeyboard = phoneKeyboard;
                    break;
                case InputType.TYPE_CLASS_DATETIME:
                    secondaryMode = 1;
                    inputMode = 1;
                    setCandidatesViewShown(false);
                    currentKeyboard = symbolsKeyboard;
                    break;
                case InputType.TYPE_CLASS_TEXT:
                    // A language matching neither resource string falls back to qwertyKeyboard,
                    // the same as English.
                    currentKeyboard = language.equals(getString(R.string.english)) ? qwertyKeyboard :
                            language.equals(getString(R.string.khmer)) ? khmerKeyboard : qwertyKeyboard;
                    this.composingEnabled = true;
                    // Password, email, URI and filter variations, and fields flagged for
                    // auto-complete, turn composition off. Their characters are then committed one
                    // at a time instead of being buffered and sent to suggestions.
                    int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
                    if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                            || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                        this.composingEnabled = false;
                    }
                    if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                            || variation == InputType.TYPE_TEXT_VARIATION_URI
                            || variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
                        this.composingEnabled = false;
                    }
                    if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                        this.composingEnabled = false;
                        isFullscreenMode();
                    }
                    updateShiftState(attribute);
                    break;
                default:
                    currentKeyboard = language.equals(getString(R.string.english)) ? qwertyKeyboard :
                            language.equals(getString(R.string.khmer)) ? khmerKeyboard : qwertyKeyboard;
                    updateShiftState(attribute);
            }
            // The enter key's label follows this field's imeOptions.
            if (currentKeyboard != null) {
                currentKeyboard.updateEnterKeyLabel(getResources(), attribute.imeOptions);
            }
            loadSoundSetting();
            loadVibrateSetting();
            loadPreviewSetting();
            keyboardView.setKeyboard(currentKeyboard);
        } catch (Exception e) {
            logErr(e);
        }
    }

    /**
     * Clears the buffer and, through updateCandidates, switches the bar back to its settings row.
     * Resets the remembered keyboard to qwertyKeyboard and lets the view close any open popups.
     */
    @Override
    public void onFinishInput() {
        super.onFinishInput();
        composingText.setLength(0);
        updateCandidates();
        currentKeyboard = qwertyKeyboard;
        if (keyboardView != null) {
            keyboardView.closing();
        }
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        try {
            // The buffer is dropped only when something is being composed and the new selection is
            // not a caret at the end of the composing region. For example, composing "abc" at 10
            // to 13 followed by a tap at 5 gives newSelStart 5, which is not 13.
            // finishComposingText then keeps the text as typed in the editor.
            if (this.composingText.length() > 0 && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
                this.composingText.setLength(0);
                updateCandidates();
                InputConnection ic = getCurrentInputConnection();
                if (ic != null) {
                    ic.finishComposingText();
                }
            }
        } catch (Exception e) {
            logErr(e);
        }
    }

    /**
     * Dispatches soft key codes, plus characters forwarded from onKeyDown. Negative codes and the
     * five large codes trigger actions, and everything else ends in commitKeyCode. Exceptions from
     * any branch are logged and the key is dropped.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        try {
            // A separator first commits any pending composing text so that it lands before the
            // separator. commitRawKey then sends the separator itself.
            if (isWordSeparator(primaryCode)) {
                if (this.composingText.length() > 0) {
                    getCurrentInputConnection().commitText(this.composingText.toString(), 1);
                    this.composingText.setLength(0);
                    updateCandidates();
                }
                commitRawKey(primaryCode);
                updateShiftState(getCurrentInputEditorInfo());
            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                toggleShift();
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                handleBackspace();
            } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE || primaryCode == -4) {
                if (currentKeyboard == khmerSymbolsKeyboard || currentKeyboard == khmerSymbolsShiftKeyboard) {
                    inputMode = 2;
                    secondaryMode = 2;
                } else {
                    inputMode = 1;
                    secondaryMode = 1;
                }
                restoreBaseKeyboard();
            } else if (primaryCode == -8) {
                showLanguagePopup();
            } else if (primaryCode == -100 || primaryCode == -3) {
                launchActivity(ActivitySetting.class);
            } else if (primaryCode == -300) {
                toggleLanguage();
            } else if (primaryCode == -200) {
                previewSuppressed = true;
            } else if (primaryCode == -10) {
                KeyboardHelper.getInstance().saveSetting(this, SettingKeys.keys[10], String.valueOf(1));
                refreshKeyboard();
            } else if (primaryCode == -11) {
                KeyboardHelper.getInstance().saveSetting(this, SettingKeys.keys[10], String.valueOf(0));
                refreshKeyboard();
            } else if (primaryCode == -12) {
                showEmojiPopup();
            } else if (primaryCode == 60756086 || primaryCode == 60706086 ||
                    primaryCode == 60846087 || primaryCode == 60816087 ||
                    primaryCode == 60756087) {
                // These five codes insert multi-character strings from resources rather than a
                // single char. releaseKhmerShift then returns a shifted khmer layout to its base
                // page.
                commitSpecialSymbol(primaryCode);
                releaseKhmerShift();
            } else {
                if (primaryCode == 10) {
                    EditorInfo editorInfo = getCurrentInputEditorInfo();
                    InputConnection inputConnection = getCurrentInputConnection();
                    // IME_FLAG_NO_ENTER_ACTION is kept in the mask on purpose. With the flag set,
                    // the masked value equals none of the actions, so Enter falls through to
                    // commitKeyCode and inserts a newline. For example, imeOptions of
                    // IME_ACTION_SEARCH alone runs the search action, but the same action with
                    // that flag types code 10.
                    int action = editorInfo.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                    if (action == EditorInfo.IME_ACTION_GO) {
                        inputConnection.performEditorAction(EditorInfo.IME_ACTION_GO);
                        return;
                    } else if (action == EditorInfo.IME_ACTION_SEARCH) {
                        inputConnection.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                        return;
                    } else if (action == EditorInfo.IME_ACTION_SEND) {
                        inputConnection.performEditorAction(EditorInfo.IME_ACTION_SEND);
                        return;
                    } else if (action == EditorInfo.IME_ACTION_NEXT) {
                        inputConnection.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                        return;
                    } else if (action == EditorInfo.IME_ACTION_DONE) {
                        inputConnection.performEditorAction(EditorInfo.IME_ACTION_DONE);
                        return;
                    }
                }
                commitKeyCode(primaryCode);
                // Shift on khmerShiftKeyboard lasts for one character only.
                releaseKhmerShift();
            }
        } catch (Exception e) {
            logErr(e);
        }
    }

    /**
     * Hardware key releases update the modifier bits only when composition is on, for example not
     * in password fields.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (this.composingEnabled) {
            this.metaState = MetaKeyKeyListener.handleKeyUp(this.metaState, keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // commitKeyCode reads the shift and caps state of this event later. It stays set after
        // the key is handled, until a soft-key press clears it in onPress.
        lastKeyEvent = event;
        // BACK first lets the view close its own popup keyboards. ENTER returns false so the
        // application handles it. DEL goes through handleBackspace only while something is
        // composing; otherwise the editor deletes on its own.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0 && keyboardView != null) {
                    if (keyboardView.handleBack()) return true;
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                return false;
            case KeyEvent.KEYCODE_DEL: {
                if (composingText.length() > 0) {
                    onKey(Keyboard.KEYCODE_DELETE, null);
                    return true;
                }
                break;
            }
            case KeyEvent.KEYCODE_SPACE:
                // Shift plus space switches language instead of typing a space. The editor's shift
                // state and metaState are cleared so the next key is not shifted.
                if ((event.getMetaState() & KeyEvent.META_SHIFT_ON) != 0) {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.clearMetaKeyStates(
                                KeyEvent.META_SHIFT_ON);
                        metaState = 0;
                        toggleLanguage();
                    }
                    return true;
                }
                // Without shift, space goes through the general key handling below.
            default:
                boolean handled = false;
                try {
                    // The key is folded into metaState, translated to a character with the
                    // combined modifiers, and then non-locked modifiers are released by
                    // adjustMetaAfterKeypress. A nonzero character is routed through onKey, where
                    // commitKeyCode still reads shift from lastKeyEvent.
                    metaState = MetaKeyKeyListener.handleKeyDown(metaState, keyCode, event);
                    int c = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(metaState));
                    metaState = MetaKeyKeyListener.adjustMetaAfterKeypress(metaState);
                    InputConnection ic = getCurrentInputConnection();
                    if (c != 0 && ic != null) {
                        handled = true;
                        onKey(c, null);
                    } else if (ic != null) {
                        ic.clearMetaKeyStates(KeyEvent.META_SHIFT_ON);
                        metaState = 0;
                    }
                } catch (Exception e) {
                    logErr(e);
                }
                if (handled) {
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Plays feedback for every touch, then shows a preview popup above the matching key unless the
     * code is a function key, space, enter or code 8203. Each of the three parts catches its own
     * exceptions, so a failure in sound does not stop vibration or the preview.
     */
    @Override
    public void onPress(int primaryCode) {
        // Touch presses clear the hardware event, so commitKeyCode does not treat them as shifted
        // hardware input.
        lastKeyEvent = null;
        if (this.soundEnabled) {
            try {
                RingerModeMonitor soundEffects = RingerModeMonitor.getInstance(this);
                // The audio manager inside RingerModeMonitor is created lazily on the first press.
                if (soundEffects.audioManager == null)
                    soundEffects.refresh();
                // level comes from loadSoundSetting (0.3, 0.6 or 1.0).
                if (!soundEffects.silent)
                    soundEffects.audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, soundEffects.level);
            } catch (Exception e) {
                logErr(e);
            }
        }
        if (this.vibrateEnabled) {
            try {
                if (this.vibrator == null) {
                    this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                }
                // A repeat index of -1 plays the pattern once.
                this.vibrator.vibrate(this.vibratePattern, -1);
            } catch (Exception e) {
                logErr(e);
            }
        }
        if (this.previewEnabled) {
            try {
                if (primaryCode != -11
                        && primaryCode != -300
                        && !previewSuppressed
                        && primaryCode != Keyboard.KEYCODE_SHIFT
                        && primaryCode != -4
                        && primaryCode != Keyboard.KEYCODE_DELETE
                        && primaryCode != Keyboard.KEYCODE_MODE_CHANGE
                        && primaryCode != -12
                        && primaryCode != -8 && primaryCode != -3
                        && primaryCode != 32
                        && primaryCode != -10
                        && primaryCode != 10
                        && primaryCode != 8203) {
                    if (this.keyPreviewPopup != null && this.keyPreviewPopup.isShowing()) {
                        this.keyPreviewPopup.dismiss();
                    }
                    this.handler.removeCallbacks(this.dismissPreviewTask);
                    if (this.keyPreviewView == null) {
                        this.keyPreviewView = getLayoutInflater().inflate(R.layout.key_preview, null);
                    }
                    applyPreviewBackground(this.keyPreviewView);
                    TextView previewTextView = (TextView) this.keyPreviewView.findViewById(R.id.tv_name);
                    // Every key whose first code equals the pressed code re-shows the same popup
                    // at its own position, so with duplicates the last match in key order is the
                    // one left on screen.
                    for (Keyboard.Key k : this.keyboardView.getKeyboard().getKeys()) {
                        if (k.codes[0] == primaryCode) {
                            if (k.codes[0] == 60756086) {
                                previewTextView.setText(R.string.khmer_special_1);
                                previewTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_large));
                            } else if (k.codes[0] == 60706086) {
                                previewTextView.setText(R.string.khmer_special_2);
                                previewTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_large));
                            } else if (k.codes[0] == 60846087) {
                                previewTextView.setText(R.string.khmer_special_3);
                                previewTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_medium));
                            } else if (k.codes[0] == 60816087) {
                                previewTextView.setText(R.string.khmer_special_4);
                                previewTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_large));
                            } else if (k.codes[0] == 60756087) {
                                previewTextView.setText(R.string.khmer_special_5);
                                previewTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_large));
                            } else {
                                // Ordinary keys preview their code cast to a single char. The five
                                // special codes preview resource strings at smaller sizes.
                                previewTextView.setText(String.valueOf((char) k.codes[0]));
                                previewTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_x_large));
                            }
                            if (this.keyPreviewPopup == null) {
                                // The popup is twice the key's height. Its width and height are
                                // reset on each press because key sizes differ between keys and
                                // keyboards.
                                this.keyPreviewPopup = new PopupWindow(this.keyPreviewView, k.width, k.height * 2);
                                this.keyPreviewPopup.setOutsideTouchable(true);
                            }
                            this.keyPreviewPopup.setWidth(k.width);
                            this.keyPreviewPopup.setHeight(k.height * 2);
                            // The top edge is k.y plus the size_43 dimension minus one key height.
                            // For example, with k.y of 200, k.height of 120 and size_43 resolving
                            // to d pixels, the popup top sits at 80 + d, measured from the top of
                            // the keyboard view's root.
                            this.keyPreviewPopup.showAtLocation(this.keyboardView.getRootView(), Gravity.TOP | Gravity.LEFT, k.x,
                                    (k.y + getResources().getDimensionPixelSize(R.dimen.size_43)) - k.height);
                            this.handler.postDelayed(this.dismissPreviewTask, 100);
                        }
                    }
                }
                // Suppression covers a single press, whether or not a preview was shown.
                this.previewSuppressed = false;
            } catch (Exception e) {
                logErr(e);
            }
        }
    }

    /**
     * Required by the listener but unused. Text delivered through onText is ignored, so keys that
     * carry output text insert nothing, and swipes do nothing.
     */
    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    // Helper Methods

    private void logErr(Exception e) {
        // Every handler that catches an exception and calls this returns normally afterwards, so a
        // failing key or setting is logged and then skipped.
        ExceptionLogger.log(e, new StringBuilder(), "");
    }

    /**
     * Turns one code into text. It may remap the code through one of two tables, may insert a
     * two-character pair directly, may upper-case the result, and then either buffers it in
     * composingText or commits it immediately. It ends by refreshing the shift state from the
     * editor.
     */
    public final void commitKeyCode(int keyCode) {
        try {
            // With neither mode at 2, only a hardware event with shift held changes the code.
            // Touch keys reach this point with lastKeyEvent already null.
            if (inputMode != 2 && secondaryMode != 2) {
                // Without a shifted hardware event, the code is left unchanged.
                if (lastKeyEvent == null || (lastKeyEvent.getMetaState() & KeyEvent.META_SHIFT_ON) == 0) {
                    getCurrentInputConnection();
                } else {
                    // Shifted hardware punctuation and digits become their shifted counterparts,
                    // for example '1' to '!' and '/' to '?'. Shift is cleared in the editor so it
                    // does not also apply to the next key.
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.clearMetaKeyStates(KeyEvent.META_SHIFT_ON);
                        metaState = 0;
                        switch (keyCode) {
                            case '\'':
                                keyCode = '"';
                                break;
                            case ';':
                                keyCode = ':';
                                break;
                            case '=':
                                keyCode = '+';
                                break;
                            case '`':
                                keyCode = '~';
                                break;
                            case ',':
                                keyCode = '<';
                                break;
                            case '-':
                                keyCode = '_';
                                break;
                            case '.':
                                keyCode = '>';
                                break;
                            case '/':
                                keyCode = '?';
                                break;
                            case '0':
                                keyCode = ')';
                                break;
                            case '1':
                                keyCode = '!';
                                break;
                            case '2':
                                keyCode = '@';
                                break;
                            case '3':
                                keyCode = '#';
                                break;
                            case '4':
                                keyCode = '$';
                                break;
                            case '5':
                                keyCode = '%';
                                break;
                            case '6':
                                keyCode = '^';
                                break;
                            case '7':
                                keyCode = '&';
                                break;
                            case '8':
                                keyCode = '*';
                                break;
                            case '9':
                                keyCode = '(';
                                break;
                            case '[':
                                keyCode = '{';
                                break;
                            case '\\':
                                keyCode = '|';
                                break;
                            case ']':
                                keyCode = '}';
                                break;
                            default:
                                break;
                        }
                    }
                }
            } else {
                // Second table, unshifted: digits, lower-case letters and some punctuation become
                // the fixed numeric codes shown. Any other code passes through unchanged. For
                // example, 'k' becomes 6016 and '0' becomes 6112.
                if (lastKeyEvent == null || (lastKeyEvent.getMetaState() & KeyEvent.META_SHIFT_ON) == 0) {
                    switch (keyCode) {
                        case '#':
                            keyCode = 6062;
                            break;
                        case '\'':
                            keyCode = 6091;
                            break;
                        case ';':
                            keyCode = 6078;
                            break;
                        case '=':
                            keyCode = 6066;
                            break;
                        case '[':
                            keyCode = 6080;
                            break;
                        case ']':
                            keyCode = 6058;
                            break;
                        case ',':
                            // ',' inserts a two-character pair straight into the buffer. keyCode
                            // is then set to -8, which tells the code after the switch to skip the
                            // single-character commit.
                            this.composingText.append('\u17bb');
                            this.composingText.append('\u17c6');
                            getCurrentInputConnection().setComposingText(this.composingText, 1);
                            keyCode = -8;
                            break;
                        case '-':
                            keyCode = 6053;
                            break;
                        case '.':
                            keyCode = 6100;
                            break;
                        case '/':
                            keyCode = 6090;
                            break;
                        case '0':
                            keyCode = 6112;
                            break;
                        case '1':
                            keyCode = 6113;
                            break;
                        case '2':
                            keyCode = 6114;
                            break;
                        case '3':
                            keyCode = 6115;
                            break;
                        case '4':
                            keyCode = 6116;
                            break;
                        case '5':
                            keyCode = 6117;
                            break;
                        case '6':
                            keyCode = 6118;
                            break;
                        case '7':
                            keyCode = 6119;
                            break;
                        case '8':
                            keyCode = 6120;
                            break;
                        case '9':
                            keyCode = 6121;
                            break;
                        case 'a':
                            keyCode = 6070;
                            break;
                        case 'b':
                            keyCode = 6036;
                            break;
                        case 'c':
                            keyCode = 6021;
                            break;
                        case 'd':
                            keyCode = 6026;
                            break;
                        case 'e':
                            keyCode = 6081;
                            break;
                        case 'f':
                            keyCode = 6032;
                            break;
                        case 'g':
                            keyCode = 6020;
                            break;
                        case 'h':
                            keyCode = 6048;
                            break;
                        case 'i':
                            keyCode = 6071;
                            break;
                        case 'j':
                            keyCode = 6098;
                            break;
                        case 'k':
                            keyCode = 6016;
                            break;
                        case 'l':
                            keyCode = 6043;
                            break;
                        case 'm':
                            keyCode = 6040;
                            break;
                        case 'n':
                            keyCode = 6035;
                            break;
                        case 'o':
                            keyCode = 6084;
                            break;
                        case 'p':
                            keyCode = 6037;
                            break;
                        case 'q':
                            keyCode = 6022;
                            break;
                        case 'r':
                            keyCode = 6042;
                            break;
                        case 's':
                            keyCode = 6047;
                            break;
                        case 't':
                            keyCode = 6031;
                            break;
                        case 'u':
                            keyCode = 6075;
                            break;
                        case 'v':
                            keyCode = 6044;
                            break;
                        case 'w':
                            keyCode = 6073;
                            break;
                        case 'x':
                            keyCode = 6017;
                            break;
                        case 'y':
                            keyCode = 6041;
                            break;
                        case 'z':
                            keyCode = 6027;
                            break;
                        default:
                            break;
                    }
                } else {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.clearMetaKeyStates(KeyEvent.META_SHIFT_ON);
                        metaState = 0;
                        // Second table, shifted: each case pairs a key with its shifted partner so
                        // both map alike. For example, 'K' or 'k' gives 6018, and both '2' and '"'
                        // give 6103. Cases for ',', ';', 'a' and 'v' insert pairs and use the -8
                        // marker.
                        switch (keyCode) {
                            case '!':
                            case '1':
                                keyCode = '!';
                                break;
                            case '\"':
                            case '2':
                                keyCode = 6103;
                                break;
                            case '#':
                            case '~':
                                keyCode = 6061;
                                break;
                            case '$':
                            case '4':
                                keyCode = 6107;
                                break;
                            case '%':
                            case '5':
                                keyCode = '%';
                                break;
                            case '&':
                            case '7':
                                keyCode = 6096;
                                break;
                            case '\'':
                            case '@':
                                keyCode = 6089;
                                break;
                            case '(':
                            case '9':
                                keyCode = '(';
                                break;
                            case ')':
                            case '0':
                                keyCode = ')';
                                break;
                            case '*':
                            case '8':
                                keyCode = 6095;
                                break;
                            case '+':
                            case '=':
                                keyCode = '=';
                                break;
                            case ',':
                            case '<':
                                this.composingText.append('\u17bb');
                                this.composingText.append('\u17c7');
                                getCurrentInputConnection().setComposingText(this.composingText, 1);
                                keyCode = -8;
                                break;
                            case '-':
                            case '_':
                                keyCode = 6092;
                                break;
                            case '.':
                            case '>':
                                keyCode = 6101;
                                break;
                            case '/':
                            case '?':
                                keyCode = '?';
                                break;
                            case '3':
                            case '\u00a3':
                                keyCode = '"';
                                break;
                            case '6':
                            case '^':
                                keyCode = 6093;
                                break;
                            case ':':
                            case ';':
                                this.composingText.append('\u17c4');
                                this.composingText.append('\u17c7');
                                getCurrentInputConnection().setComposingText(this.composingText, 1);
                                keyCode = -8;
                                break;
                            case '[':
                            case '{':
                                keyCode = 6079;
                                break;
                            case ']':
                            case '}':
                                keyCode = 6055;
                                break;
                            case 'A':
                            case 'a':
                                this.composingText.append('\u17b6');
                                this.composingText.append('\u17c6');
                                getCurrentInputConnection().setComposingText(this.composingText, 1);
                                keyCode = -8;
                                break;
                            case 'B':
                            case 'b':
                                keyCode = 6038;
                                break;
                            case 'C':
                            case 'c':
                                keyCode = 6023;
                                break;
                            case 'D':
                            case 'd':
                                keyCode = 6028;
                                break;
                            case 'E':
                            case 'e':
                                keyCode = 6082;
                                break;
                            case 'F':
                            case 'f':
                                keyCode = 6034;
                                break;
                            case 'G':
                            case 'g':
                                keyCode = 6050;
                                break;
                            case 'H':
                            case 'h':
                                keyCode = 6087;
                                break;
                            case 'I':
                            case 'i':
                                keyCode = 6072;
                                break;
                            case 'J':
                            case 'j':
                                keyCode = 6025;
                                break;
                            case 'K':
                            case 'k':
                                keyCode = 6018;
                                break;
                            case 'L':
                            case 'l':
                                keyCode = 6049;
                                break;
                            case 'M':
                            case 'm':
                                keyCode = 6086;
                                break;
                            case 'N':
                            case 'n':
                                keyCode = 6030;
                                break;
                            case 'O':
                            case 'o':
                                keyCode = 6085;
                                break;
                            case 'P':
                            case 'p':
                                keyCode = 6039;
                                break;
                            case 'Q':
                            case 'q':
                                keyCode = 6024;
                                break;
                            case 'R':
                            case 'r':
                                keyCode = 6060;
                                break;
                            case 'S':
                            case 's':
                                keyCode = 6083;
                                break;
                            case 'T':
                            case 't':
                                keyCode = 6033;
                                break;
                            case 'U':
                            case 'u':
                                keyCode = 6076;
                                break;
                            case 'V':
                            case 'v':
                                this.composingText.append('\u17c1');
                                this.composingText.append('\u17c7');
                                getCurrentInputConnection().setComposingText(this.composingText, 1);
                                keyCode = -8;
                                break;
                            case 'W':
                            case 'w':
                                keyCode = 6074;
                                break;
                            case 'X':
                            case 'x':
                                keyCode = 6019;
                                break;
                            case 'Y':
                            case 'y':
                                keyCode = 6077;
                                break;
                            case 'Z':
                            case 'z':
                                keyCode = 6029;
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // -8 is never produced as a real character by the tables, so it serves as a done
            // marker. For example, with buffer "x", an unshifted ',' in the second table leaves a
            // three-char composing text and returns here without appending anything else.
            if (keyCode == -8) {
                // The pair is already in the composing text.
                updateCandidates();
                updateShiftState(getCurrentInputEditorInfo());
                return;
            }
            // The grouping is (view shown and shifted) or (hardware shift or caps lock held).
            // Character.toUpperCase leaves codes without an upper-case form unchanged. For
            // example, 'a' (97) on a shifted qwertyKeyboard becomes 'A' (65).
            if (isInputViewShown() && this.keyboardView.isShifted()
                    || lastKeyEvent != null && (lastKeyEvent.isShiftPressed() || lastKeyEvent.isCapsLockOn())) {
                keyCode = Character.toUpperCase(keyCode);
            }

            if (this.composingEnabled) {
                // Code 8203 typed with an empty buffer is committed at once, so it never starts a
                // composing span. Typed after other text, it joins the buffer like any other
                // character.
                if (this.composingText.length() > 0 || keyCode != 8203) {
                    // Space is appended and the whole buffer committed and cleared.
                    if (keyCode == 32) {
                        this.composingText.append(String.valueOf((char) keyCode));
                        getCurrentInputConnection().commitText(this.composingText, 1);
                        this.composingText.setLength(0);
                    } else {
                        this.composingText.append(String.valueOf((char) keyCode));
                        getCurrentInputConnection().setComposingText(this.composingText, 1);
                    }
                    updateCandidates();
                } else {
                    getCurrentInputConnection().commitText(String.valueOf((char) keyCode), 1);
                }
            } else {
                // With composition off, as in password or email fields, every character is
                // committed alone and suggestions are not refreshed.
                getCurrentInputConnection().commitText(String.valueOf((char) keyCode), 1);
            }
            // Recomputes shift from the editor's caps mode, which may re-shift the keyboard, for
            // example after a sentence ends.
            updateShiftState(getCurrentInputEditorInfo());
        } catch (Exception e2) {
            logErr(e2);
        }
    }

    /**
     * Removes the last char of the buffer when it holds two or more. A single char is cleared by
     * committing empty text over the composing region. With nothing composing, a DEL key event
     * goes to the editor. For example, "abc" becomes "ab". Pairs inserted by commitKeyCode are
     * removed one char at a time.
     */
    public final void handleBackspace() {
        try {
            int compLength = this.composingText.length();
            if (compLength > 1) {
                this.composingText.delete(compLength - 1, compLength);
                getCurrentInputConnection().setComposingText(this.composingText, 1);
                updateCandidates();
            } else if (compLength > 0) {
                this.composingText.setLength(0);
                getCurrentInputConnection().commitText("", 0);
                updateCandidates();
            } else {
                sendKeyEvent(KeyEvent.KEYCODE_DEL);
            }
            updateShiftState(getCurrentInputEditorInfo());
        } catch (Exception e) {
            logErr(e);
        }
    }

    /**
     * Sends a down event and then an up event, so the editor sees one complete key press.
     */
    public final void sendKeyEvent(int keyEventCode) {
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
    }

    /**
     * Sends the separator as a real key where one exists. Newline (10) becomes an ENTER key event,
     * and a digit is offset from KEYCODE_0: '7' (55) gives 55 - 48 = 7, and KEYCODE_0 + 7 is
     * KEYCODE_7. Any other separator is committed as a one-char string.
     */
    public final void commitRawKey(int primaryCode) {
        try {
            if (primaryCode == 10) {
                sendKeyEvent(KeyEvent.KEYCODE_ENTER);
            } else {
                if (primaryCode >= '0' && primaryCode <= '9') {
                    sendKeyEvent((primaryCode - '0') + KeyEvent.KEYCODE_0);
                } else {
                    getCurrentInputConnection().commitText(String.valueOf((char) primaryCode), 1);
                }
            }
        } catch (Exception e) {
            logErr(e);
        }
    }

    /**
     * Commits the whole buffer and clears it. The emoji handler relies on this, so text still
     * composing is committed together with the emoji.
     */
    public final void commitComposing() {
        try {
            if (this.composingText.length() > 0) {
                String temp = this.composingText.toString();
                InputConnection ic = getCurrentInputConnection();
                ic.commitText(temp, 1);
                this.composingText.setLength(0);
                updateCandidates();
            }
        } catch (Exception e) {
            logErr(e);
        }
    }

    public final void commitSpecialSymbol(int primaryCode) {
        try {
            // Maps each of the five action codes to its resource string. Any other code appends
            // the empty string, which leaves the buffer unchanged. The string is composed rather
            // than committed, so it can still be extended or deleted.
            String symbol = primaryCode == 60756086 ? getString(R.string.khmer_special_1)
                    : primaryCode == 60706086 ? getString(R.string.khmer_special_2)
                    : primaryCode == 60846087 ? getString(R.string.khmer_special_3)
                    : primaryCode == 60816087 ? getString(R.string.khmer_special_4)
                    : primaryCode == 60756087 ? getString(R.string.khmer_special_5) : "";
            this.composingText.append(symbol);
            getCurrentInputConnection().setComposingText(this.composingText, 1);
            updateCandidates();
            updateShiftState(getCurrentInputEditorInfo());
        } catch (Exception e) {
            logErr(e);
        }
    }

    /**
     * Runs on every onStartInputView. When the setting at SettingKeys.keys[3] is "1", it shows the
     * bar, themes the three suggestion views and attaches their click handlers. Otherwise it hides
     * the bar and turns suggestion lookups off through candidatesShown.
     */
    public final void setupCandidates() {
        try {
            String suggestEnabled = KeyboardHelper.getInstance().getSetting(this, SettingKeys.keys[3]);
            if (suggestEnabled.equals("1")) {
                setCandidatesViewShown(true);
                this.suggestionViews = new TextView[]{
                        (TextView) this.candidatesView.findViewById(R.id.tv_suggest_0),
                        (TextView) this.candidatesView.findViewById(R.id.tv_suggest_1),
                        (TextView) this.candidatesView.findViewById(R.id.tv_suggest_2)
                };
                applyCandidateTheme(suggestionViews);
                for (final TextView suggestView : this.suggestionViews) {
                    suggestView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String word = suggestView.getText().toString();
                            // The picked word takes the case of the buffer's first char. For
                            // buffer "Hel" and word "hello", the result is "Hello", or "HELLO"
                            // while capsLockKeyboard is shown. For buffer "hel" and word "Hello",
                            // the result is "hello". A buffer starting with any other char keeps
                            // the word as is.
                            if (word.length() > 0 && KhmerUnicodeSoftKeyboard.this.composingText.toString().length() > 0) {
                                char firstChar = KhmerUnicodeSoftKeyboard.this.composingText.charAt(0);
                                if (firstChar >= 'A' && firstChar <= 'Z') {
                                    if (KhmerUnicodeSoftKeyboard.this.keyboardView.getKeyboard() == KhmerUnicodeSoftKeyboard.this.capsLockKeyboard) {
                                        word = word.length() > 0 ? word.toUpperCase() : "";
                                    } else {
                                        word = word.length() > 0 ? new StringBuilder().append(word.trim().substring(0, 1).toUpperCase()).append(word.substring(1, word.length())).toString() : "";
                                    }
                                } else if (firstChar >= 'a' && firstChar <= 'z') {
                                    word = word.length() > 0 ? new StringBuilder().append(word.trim().substring(0, 1).toLowerCase()).append(word.substring(1, word.length())).toString() : "";
                                }
                            }
                            // Latin modes add a trailing space after a picked suggestion and Khmer
                            // modes do not. The composing buffer is then cleared.
                            if (KhmerUnicodeSoftKeyboard.this.inputMode == 1 || KhmerUnicodeSoftKeyboard.this.secondaryMode == 1) {
                                getCurrentInputConnection().commitText(word + " ", 1);
                            } else {
                                getCurrentInputConnection().commitText(word, 1);
                            }
                            KhmerUnicodeSoftKeyboard.this.composingText.setLength(0);
                            updateCandidates();
                        }
                    });
                }
                this.candidatesShown = true;
                return;
            }
            setCandidatesViewShown(false);
            this.candidatesShown = false;
        } catch (Exception e) {
            logErr(e);
        }
    }

    /**
     * Looks up suggestions for the current buffer with a new SuggestionLoader on each call. An
     * empty result swaps the words row for the settings row and rewires its buttons; otherwise the
     * words row is shown. Callers invoke this after every buffer change.
     */
    public final void updateCandidates() {
        try {
            if (this.candidatesShown) {
                this.candidates = new SuggestionLoader().suggest(getAssets(), this.composingText.toString());
                if (this.candidates.size() <= 0) {
                    this.candidatesView.findViewById(R.id.linear_candidate_txt).setVisibility(View.GONE);
                    this.candidatesView.findViewById(R.id.linear_candidate_setting).setVisibility(View.VISIBLE);
                    setupCandidateBar();
                } else {
                    this.candidatesView.findViewById(R.id.linear_candidate_txt).setVisibility(View.VISIBLE);
                    this.candidatesView.findViewById(R.id.linear_candidate_setting).setVisibility(View.GONE);
                    showCandidates(this.candidates);
                }
            }
        } catch (Exception e) {
            logErr(e);
        }
    }

    public final void showCandidates(List<String> words) {
        try {
            // Clearing all three first means a shorter list does not leave stale words in the
            // unused views.
            for (int i = 0; i < this.suggestionViews.length; i++) {
                this.suggestionViews[i].setText("");
            }
            for (int i = 0; i < words.size(); i++) {
                this.suggestionViews[i].setText(words.get(i));
                // Long words get a smaller text size.
                int textSize = words.get(i).length() >= 15
                        ? getResources().getDimensionPixelSize(R.dimen.text_size_x_small)
                        : getResources().getDimensionPixelSize(R.dimen.text_size_normal);
                this.suggestionViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        } catch (Exception e) {
            logErr(e);
        }
    }

    /**
     * Applies the theme to the bar. Theme "0" keeps the default selector but uses black text and
     * lines, while every other theme uses white with its own selector. The language button shows
     * the language to switch to, and both icons are tinted with the same color using MULTIPLY.
     */
    public final void applyCandidateTheme(TextView[] views) {
        try {
            String theme = KeyboardHelper.getInstance().getSetting(this, SettingKeys.keys[2]);
            int background = R.drawable.candidate_theme_4_selector;
            int color = R.color.white;
            switch (theme) {
                case "0":
                    color = R.color.black;
                    break;
                case "1":
                    background = R.drawable.candidate_theme_1_selector;
                    break;
                case "2":
                    background = R.drawable.candidate_theme_0_selector;
                    break;
                case "3":
                    background = R.drawable.candidate_theme_3_selector;
                    break;
                case "4":
                    background = R.drawable.candidate_theme_2_selector;
                    break;
                case "5":
                    background = R.drawable.candidate_theme_5_selector;
                    break;
                default:
                    break;
            }
            for (TextView view : views) {
                view.setTextColor(getResources().getColor(color));
            }
            View divider1 = this.candidatesView.findViewById(R.id.v_1);
            View divider2 = this.candidatesView.findViewById(R.id.v_2);
            divider1.setBackgroundColor(getResources().getColor(color));
            divider2.setBackgroundColor(getResources().getColor(color));
            ((LinearLayout) this.candidatesView.findViewById(R.id.linear_candidate)).setBackgroundResource(background);
            View separator1 = this.candidatesView.findViewById(R.id.view_1);
            View separator2 = this.candidatesView.findViewById(R.id.view_2);
            separator1.setBackgroundColor(getResources().getColor(color));
            separator2.setBackgroundColor(getResources().getColor(color));
            String language = KeyboardHelper.getInstance().getSetting(this, SettingKeys.keys[7]);
            TextView toggle = (TextView) this.candidatesView.findViewById(R.id.tv_EnKm);
            // When the saved language is neither the English string nor "0", the button offers
            // English; otherwise it offers Khmer. refreshKeyboard uses the same rule.
            toggle.setText(!language.equals(getString(R.string.english)) && !language.equals("0")
                    ? getString(R.string.english) : getString(R.string.khmer));
            toggle.setTextColor(getResources().getColor(color));
            ImageView emojiIcon = (ImageView) this.candidatesView.findViewById(R.id.iv_emoji);
            emojiIcon.setImageDrawable(getResources().getDrawable(R.drawable.img_emoji));
            emojiIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), color), PorterDuff.Mode.MULTIPLY);
            ImageView settingIcon = (ImageView) this.candidatesView.findViewById(R.id.iv_setting);
            settingIcon.setImageDrawable(getResources().getDrawable(R.drawable.img_setting));
            settingIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), color), PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            logErr(e);
        }
    }

    /**
     * Wires the settings row. The language button saves the language named on its own label, then
     * relabels itself with the other language, so each tap flips between the two.
     */
    public final void setupCandidateBar() {
        final TextView toggle = (TextView) this.candidatesView.findViewById(R.id.tv_EnKm);
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((TextView) v).getText().equals(getString(R.string.khmer))) {
                    setLanguage(getString(R.string.khmer));
                    toggle.setText(getString(R.string.english));
                    return;
                }
                setLanguage(getString(R.string.english));
                toggle.setText(getString(R.string.khmer));
            }
        });
        ((ImageView) this.candidatesView.findViewById(R.id.iv_emoji)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmojiPopup();
            }
        });
        ((ImageView) this.candidatesView.findViewById(R.id.iv_setting)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(ActivitySetting.class);
            }
        });
    }

    /**
     * Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP reuses an
     * existing instance of the screen instead of stacking another.
     */
    public final void launchActivity(Class<? extends Activity> activityClass) {
        try {
            Intent intent = new Intent();
            intent.setClass(this, activityClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
        } catch (Exception e) {
            logErr(e);
        }
    }

    /**
     * Reads the preview flag under the literal key "float" rather than an entry of
     * SettingKeys.keys. Only "0" turns it off, and an exception leaves previews on.
     */
    public final void loadPreviewSetting() {
        try {
            String preview = KeyboardHelper.getInstance().getSetting(this, "float");
            if (preview.equals("0")) {
                this.previewEnabled = false;
            } else {
                this.previewEnabled = true;
            }
        } catch (Exception e) {
            previewEnabled = true;
            logErr(e);
        }
    }

    /**
     * "0" disables sound. "1", "2" and "3" set the playback level to 0.3, 0.6 and 1.0. Any other
     * value enables sound without touching the level, so the previous or default level applies.
     */
    public final void loadSoundSetting() {
        try {
            String soundFx = KeyboardHelper.getInstance().getSetting(this, SettingKeys.keys[8]);
            if (soundFx.equals("0")) {
                this.soundEnabled = false;
            } else {
                switch (soundFx) {
                    case "1":
                        RingerModeMonitor.getInstance(this).level = 0.3F;
                        break;
                    case "2":
                        RingerModeMonitor.getInstance(this).level = 0.6F;
                        break;
                    case "3":
                        RingerModeMonitor.getInstance(this).level = 1.0F;
                        break;
                }
                this.soundEnabled = true;
            }
        } catch (Exception e) {
            logErr(e);
        }
    }

    /**
     * Any value other than "0" is parsed as the vibration length in milliseconds. For example,
     * "50" gives the pattern {1, 50}: wait 1 ms, then vibrate 50 ms. A non-numeric value throws,
     * which disables vibration and sets the length to 0.
     */
    public final void loadVibrateSetting() {
        try {
            String vibrate = KeyboardHelper.getInstance().getSetting(this, SettingKeys.keys[9]);
            if (vibrate.equals("0")) {
                this.vibrateEnabled = false;
            } else {
                vibratePattern[1] = Integer.parseInt(vibrate);
                this.vibrateEnabled = true;
            }
        } catch (Exception e) {
            vibratePattern[1] = 0;
            vibrateEnabled = false;
            logErr(e);
        }
    }

    /**
     * Only an exact match of the English string switches to Khmer. Any other saved value,
     * including an unknown language, switches to English. refreshKeyboard then redraws with the
     * new language.
     */
    public final void toggleLanguage() {
        try {
            String language = KeyboardHelper.getInstance().getSetting(this, SettingKeys.keys[7]);
            if (language.equals(getString(R.string.english))) {
                KeyboardHelper.getInstance().saveSetting(this, SettingKeys.keys[7], getString(R.string.khmer));
            } else {
                KeyboardHelper.getInstance().saveSetting(this, SettingKeys.keys[7], getString(R.string.english));
            }
            refreshKeyboard();
        } catch (Exception e) {
            logErr(e);
        }
    }

    public final void setLanguage(String lang) {
        try {
            KeyboardHelper.getInstance().saveSetting(this, SettingKeys.keys[7], lang);
            refreshKeyboard();
        } catch (Exception e) {
            logErr(e);
        }
    }

    /**
     * Moves between each layout and its shifted partner. On qwertyKeyboard, two taps within 500 ms
     * lock caps: a tap at t=1000 stores 1000 and toggles shift, and a tap at t=1300 satisfies
     * 1000+500 > 1300, which locks caps and shows capsLockKeyboard. A tap on capsLockKeyboard
     * returns to unshifted qwerty. Number, phone and hard layouts have no partner and stay as they
     * are.
     */
    public final void toggleShift() {
        try {
            if (this.keyboardView != null) {
                Keyboard currentKeyboard = this.keyboardView.getKeyboard();
                if (currentKeyboard == this.qwertyKeyboard) {
                    try {
                        long now = System.currentTimeMillis();
                        if (this.lastShiftTime + 500 > now) {
                            this.shiftLocked = true;
                            this.lastShiftTime = 0;
                        } else {
                            this.shiftLocked = false;
                            this.lastShiftTime = now;
                        }
                    } catch (Exception e) {
                    }
                    if (this.shiftLocked) {
                        this.capsLockKeyboard.setShifted(true);
                        this.keyboardView.setKeyboard(this.capsLockKeyboard);
                    } else {
                        this.keyboardView.setShifted(!this.keyboardView.isShifted());
                    }
                } else if (currentKeyboard == this.capsLockKeyboard) {
                    this.qwertyKeyboard.setShifted(false);
                    this.keyboardView.setKeyboard(this.qwertyKeyboard);
                } else if (currentKeyboard == this.symbolsKeyboard) {
                    this.symbolsShiftKeyboard.setShifted(false);
                    this.keyboardView.setKeyboard(this.symbolsShiftKeyboard);
                } else if (currentKeyboard == this.symbolsShiftKeyboard) {
                    this.symbolsKeyboard.setShifted(false);
                    this.keyboardView.setKeyboard(this.symbolsKeyboard);
                } else if (currentKeyboard == this.khmerKeyboard) {
                    // Unlike the other partners, khmerShiftKeyboard is marked shifted.
                    // releaseKhmerShift switches back after one character.
                    this.khmerShiftKeyboard.setShifted(true);
                    this.keyboardView.setKeyboard(this.khmerShiftKeyboard);
                } else if (currentKeyboard == this.khmerShiftKeyboard) {
                    this.khmerKeyboard.setShifted(false);
                    this.keyboardView.setKeyboard(this.khmerKeyboard);
                } else if (currentKeyboard == this.khmerSymbolsKeyboard) {
                    this.khmerSymbolsShiftKeyboard.setShifted(false);
                    this.keyboardView.setKeyboard(this.khmerSymbolsShiftKeyboard);
                } else if (currentKeyboard == this.khmerSymbolsShiftKeyboard) {
                    this.khmerSymbolsKeyboard.setShifted(false);
                    this.keyboardView.setKeyboard(this.khmerSymbolsKeyboard);
                } else if (currentKeyboard == this.numberKeyboard) {
                    this.numberKeyboard.setShifted(false);
                    this.keyboardView.setKeyboard(this.numberKeyboard);
                } else if (currentKeyboard == this.phoneKeyboard) {
                    this.phoneKeyboard.setShifted(false);
                    this.keyboardView.setKeyboard(this.phoneKeyboard);
                }
            }
            updateShiftIcon();
        } catch (Exception e) {
            logErr(e);
        }
    }

    /**
     * Updates the shift key's drawing on qwertyKeyboard only, whichever layout is shown. The first
     * key with KEYCODE_SHIFT loses its label and gets the up or plain icon from the view's shift
     * state. The last key in the list is not examined.
     */
    public final void updateShiftIcon() {
        List<Keyboard.Key> keys = this.qwertyKeyboard.getKeys();
        for (int i = 0; i < keys.size() - 1; i++) {
            Keyboard.Key key = keys.get(i);
            this.keyboardView.invalidateAllKeys();
            if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                key.label = null;
                key.icon = this.keyboardView.isShifted() ? getResources().getDrawable(R.drawable.ic_action_shift_up) : getResources().getDrawable(R.drawable.ic_action_shift);
                return;
            }
        }
    }

    /**
     * Shifts the view when the editor reports a nonzero caps mode at the cursor, for example at
     * the start of a sentence in a field that asks for sentence capitalisation. A null editorInfo
     * or missing view leaves shift unchanged. Exceptions here are dropped without logging.
     */
    public final void updateShiftState(EditorInfo editorInfo) {
        try {
            if (editorInfo != null && this.keyboardView != null) {
                EditorInfo currentInfo = getCurrentInputEditorInfo();
                int caps = currentInfo != null && currentInfo.inputType != 0
                        ? getCurrentInputConnection().getCursorCapsMode(editorInfo.inputType) : 0;
                this.keyboardView.setShifted(caps != 0);
            }
            updateShiftIcon();
        } catch (Exception e) {
        }
    }

    /**
     * Gives the key preview a rounded rectangle with corner radius size_3, filled with the theme's
     * accent color. Unknown themes use the same color as "0".
     */
    public final void applyPreviewBackground(View previewView) {
        try {
            String theme = KeyboardHelper.getInstance().getSetting(this, SettingKeys.keys[2]);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius(getResources().getDimension(R.dimen.size_3));
            int c;
            switch (theme) {
                case "0":
                    c = getResources().getColor(R.color.theme_4_accent);
                    break;
                case "1":
                    c = getResources().getColor(R.color.theme_1_accent);
                    break;
                case "2":
                    c = getResources().getColor(R.color.theme_6_accent);
                    break;
                case "3":
                    c = getResources().getColor(R.color.theme_3_accent);
                    break;
                case "4":
                    c = getResources().getColor(R.color.theme_2_accent);
                    break;
                case "5":
                    c = getResources().getColor(R.color.theme_5_accent);
                    break;
                default:
                    c = getResources().getColor(R.color.theme_4_accent);
            }
            shape.setColor(c);
            previewView.setBackground(shape);
        } catch (Exception e) {
            logErr(e);
        }
    }

    /**
     * Uses the same shape and theme-to-accent mapping as applyPreviewBackground, applied to the
     * language list.
     */
    public final void applyLanguagePopupBackground(View layoutView) {
        try {
            String theme = KeyboardHelper.getInstance().getSetting(this, SettingKeys.keys[2]);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius(getResources().getDimension(R.dimen.size_3));
            int c;
            switch (theme) {
                case "0":
                    c = getResources().getColor(R.color.theme_4_accent);
                    break;
                case "1":
                    c = getResources().getColor(R.color.theme_1_accent);
                    break;
                case "2":
                    c = getResources().getColor(R.color.theme_6_accent);
                    break;
                case "3":
                    c = getResources().getColor(R.color.theme_3_accent);
                    break;
                case "4":
                    c = getResources().getColor(R.color.theme_2_accent);
                    break;
                case "5":
                    c = getResources().getColor(R.color.theme_5_accent);
                    break;
                default:
                    c = getResources().getColor(R.color.theme_4_accent);
            }
            shape.setColor(c);
            layoutView.setBackground(shape);
        } catch (Exception e) {
            logErr(e);
        }
    }

    /**
     * Passes two colors to the emoji popup. The default branch uses a different pair from theme
     * "0", so an unknown theme value does not look like "0" here. Failures are swallowed without
     * logging.
     */
    public final void applyEmojiTheme(EmojiPopup popup) {
        try {
            String theme = KeyboardHelper.getInstance().getSetting(this, SettingKeys.keys[2]);
            int[] colors = new int[2];
            switch (theme) {
                case "0":
                    colors[0] = getResources().getColor(R.color.theme_4_accent);
                    colors[1] = getResources().getColor(R.color.theme_4_dark_light);
                    break;
                case "1":
                    colors[0] = getResources().getColor(R.color.theme_1);
                    colors[1] = getResources().getColor(R.color.theme_1_dark);
                    break;
                case "2":
                    colors[0] = getResources().getColor(R.color.theme_6);
                    colors[1] = getResources().getColor(R.color.theme_6_dark);
                    break;
                case "3":
                    colors[0] = getResources().getColor(R.color.theme_3);
                    colors[1] = getResources().getColor(R.color.theme_3_dark);
                    break;
                case "4":
                    colors[0] = getResources().getColor(R.color.theme_2);
                    colors[1] = getResources().getColor(R.color.theme_2_dark);
                    break;
                case "5":
                    colors[0] = getResources().getColor(R.color.theme_5);
                    colors[1] = getResources().getColor(R.color.theme_4_dark_light);
                    break;
                default:
                    colors[0] = getResources().getColor(R.color.theme_4_dark);
                    colors[1] = getResources().getColor(R.color.theme_4);
            }
            popup.setColors(colors[0], colors[1]);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Opens a full-screen transparent popup whose list of languages is placed near the key with
     * code -8. It opens only when at least two languages are available. Tapping a language
     * dismisses the popup and saves it through setLanguage, and tapping anywhere else dismisses
     * it.
     */
    public final void showLanguagePopup() {
        try {
            ArrayList<String> languageList = KeyboardHelper.getInstance().getLanguageList(this);
            if (languageList.size() >= 2) {
                View view = getLayoutInflater().inflate(R.layout.language_popup, null);
                languagePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                languagePopup.setOutsideTouchable(true);
                List<Keyboard.Key> keys = keyboardView.getKeyboard().getKeys();
                int position = 0;
                // The loop keeps the last key with code -8. position stays 0 when none exists.
                for (int j = 0; j < keys.size(); j++) {
                    if (keys.get(j).codes[0] == -8) {
                        position = j;
                    }
                }
                // Left margin is the two keys before the language key: both widths, the first gap
                // once and the second gap twice. For example, widths 100 and 100 with gaps 5 and 5
                // give 100+100+5+10 = 215 px.
                int translationX = keys.get(position - 2).width + keys.get(position - 1).width + keys.get(position - 2).gap + (keys.get(position - 1).gap * 2);
                // Bottom margin is the navigation bar height plus one key height plus the size_3
                // and size_8 dimensions, all in pixels.
                int translationY = (KeyboardHelper.getInstance().getNavigationBarHeight(this) + keys.get(position - 2).height)
                        + getResources().getDimensionPixelSize(R.dimen.size_3) + getResources().getDimensionPixelSize(R.dimen.size_8);
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linear_language);
                applyLanguagePopupBackground(linearLayout);
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                for (final String language : languageList) {
                    TextView textView = (TextView) inflater.inflate(R.layout.language_popup_item, linearLayout, false);
                    textView.setText(language);
                    KeyboardHelper.getInstance().setupTouchFade(textView);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            languagePopup.dismiss();
                            setLanguage(language);
                        }
                    });
                    linearLayout.addView(textView);
                }
                ((LinearLayout.LayoutParams) linearLayout.getLayoutParams()).setMargins(translationX, 0, 0, translationY);
                linearLayout.setLayoutParams(linearLayout.getLayoutParams());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        languagePopup.dismiss();
                    }
                });
                languagePopup.showAtLocation(keyboardView.getRootView(), Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {
            logErr(e);
        }
    }

    /**
     * Creates the emoji popup on first use and covers the keyboard with it, using full width and
     * the keyboard view's current height. Later calls re-apply the theme and size and show the
     * same popup again. A picked emoji is appended to the buffer and committed at once together
     * with any pending text.
     */
    public final void showEmojiPopup() {
        try {
            getLayoutInflater().inflate(R.layout.emoji, null);
            if (emojiPopup == null) {
                this.emojiPopup = new EmojiPopup(keyboardView, this);
                applyEmojiTheme(this.emojiPopup);
                this.emojiPopup.layoutView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this.emojiPopup));
                final int height = keyboardView.getHeight();
                this.emojiPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                this.emojiPopup.setHeight(height);
                this.emojiPopup.showAtLocation(keyboardView.getRootView(), Gravity.BOTTOM, 0, 0);
                this.emojiPopup.keyboardStateListener = new EmojiPopup.KeyboardStateListener() {
                };
                this.emojiPopup.emojiClickListener = new EmojiGrid.OnEmojiClickListener() {
                    @Override
                    public void onEmojiClicked(Emojicon emojicon) {
                        composingText.append(emojicon.getEmoji());
                        getCurrentInputConnection();
                        commitComposing();
                    }
                };
                this.emojiPopup.backspaceListener = new EmojiPopup.BackspaceListener() {
                };
            } else {
                applyEmojiTheme(this.emojiPopup);
                final int height = keyboardView.getHeight();
                this.emojiPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                this.emojiPopup.setHeight(height);
                this.emojiPopup.showAtLocation(keyboardView.getRootView(), Gravity.BOTTOM, 0, 0);
            }
        } catch (Exception e) {
            logErr(e);
        }
    }

    /**
     * Separators apply only while secondaryMode is 2; otherwise every code, including space, goes
     * through commitKeyCode. The code is cast to a single char before the lookup.
     */
    public boolean isWordSeparator(int c) {
        if (secondaryMode == 2) {
            return this.wordSeparators.contains(String.valueOf((char) c));
        }
        return false;
    }

    /**
     * Cycles pages on a mode change. Symbol pages return to qwertyKeyboard, khmer pages go to
     * khmerSymbolsKeyboard, and khmer symbol pages return to khmerKeyboard. Every other layout,
     * including capsLock, number, phone and the hard layouts, goes to symbolsKeyboard. The new
     * page always starts unshifted.
     */
    public final void restoreBaseKeyboard() {
        try {
            if (keyboardView != null) {
                Keyboard current = keyboardView.getKeyboard();
                if (current == this.symbolsKeyboard || current == this.symbolsShiftKeyboard) {
                    currentKeyboard = this.qwertyKeyboard;
                } else if (current == this.khmerKeyboard || current == this.khmerShiftKeyboard) {
                    currentKeyboard = this.khmerSymbolsKeyboard;
                } else if (current == this.khmerSymbolsKeyboard || current == this.khmerSymbolsShiftKeyboard) {
                    currentKeyboard = this.khmerKeyboard;
                } else {
                    currentKeyboard = this.symbolsKeyboard;
                }
                currentKeyboard.setShifted(false);
                keyboardView.setKeyboard(currentKeyboard);
            }
        } catch (Exception e) {
            logErr(e);
        }
    }

    /**
     * Drops the one-shot khmer shift after a character. The view must already exist, because this
     * method has no null check.
     */
    public final void releaseKhmerShift() {
        if (keyboardView.getKeyboard() == khmerShiftKeyboard) {
            khmerKeyboard.setShifted(false);
            keyboardView.setKeyboard(khmerKeyboard);
        }
    }

    /**
     * Applies the saved layout family and language. "0" picks the soft qwerty or khmer layouts
     * with inputMode 0, and any other value picks the hard ones with secondaryMode 0. For a
     * language matching neither string, the English layout is shown and the matching mode field
     * keeps its earlier value. The enter label of currentKeyboard and the bar's language button
     * are updated as well.
     */
    public final void refreshKeyboard() {
        try {
            String mode = KeyboardHelper.getInstance().getSetting(this, SettingKeys.keys[10]);
            String language = KeyboardHelper.getInstance().getSetting(this, SettingKeys.keys[7]);
            EditorInfo attribute = getCurrentInputEditorInfo();
            if (currentKeyboard != null) {
                currentKeyboard.updateEnterKeyLabel(getResources(), attribute.imeOptions);
            }
            if (mode.equals("0")) {
                if (language.equals(getString(R.string.english))) {
                    keyboardView.setKeyboard(qwertyKeyboard);
                    secondaryMode = 1;
                } else if (language.equals(getString(R.string.khmer))) {
                    keyboardView.setKeyboard(khmerKeyboard);
                    secondaryMode = 2;
                } else {
                    keyboardView.setKeyboard(qwertyKeyboard);
                }
                inputMode = 0;
            } else {
                if (language.equals(getString(R.string.english))) {
                    keyboardView.setKeyboard(hardEnglishKeyboard);
                    inputMode = 1;
                } else if (language.equals(getString(R.string.khmer))) {
                    keyboardView.setKeyboard(hardKhmerKeyboard);
                    inputMode = 2;
                } else {
                    keyboardView.setKeyboard(hardEnglishKeyboard);
                }
                secondaryMode = 0;
            }
            TextView toggle = (TextView) candidatesView.findViewById(R.id.tv_EnKm);
            toggle.setText(language.equals(getString(R.string.english)) || language.equals("0") ? getString(R.string.khmer) : getString(R.string.english));
        } catch (Exception e) {
            logErr(e);
        }
    }

}

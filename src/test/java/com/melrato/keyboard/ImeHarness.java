package com.melrato.keyboard;

import android.os.Binder;
import android.os.IBinder;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import app.keyboard.RingerModeMonitor;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Plays the system's part for the keyboard service: starts it on a real EditText of the demo
 * screen, builds its views in the framework's order and reports each edit back.
 */
public class ImeHarness {
    /**
     * Fields initialise in order: the screen must exist before the field uses it as context.
     */
    public final ActivityKeyboardDemo screen = Robolectric.buildActivity(ActivityKeyboardDemo.class).setup().get();
    public final EditText field = new EditText(screen);
    /**
     * Only created here; the window is shown in the constructor once input has started.
     */
    public final KhmerUnicodeSoftKeyboard ime = Robolectric.buildService(KhmerUnicodeSoftKeyboard.class).create().get();
    public final EditorInfo info = new EditorInfo();

    public ImeHarness(int inputType, int imeOptions) {
        // the JVM outlives each test's app: drop the ringer monitor made for an earlier one
        RingerModeMonitor.instance = null;
        info.inputType = inputType;
        info.imeOptions = imeOptions;
        // The field gets the same type and options as the EditorInfo given to the service, so both
        // sides agree.
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        ((ViewGroup) screen.findViewById(R.id.toolbar).getParent()).addView(field);
        // the screen's window has the focus, so key events from the keyboard reach the field
        ((ShadowViewRootImpl) Shadow.extract(field.getViewRootImpl())).callWindowFocusChanged(true);
        // Lets the window focus change settle before the field asks for focus.
        ShadowLooper.idleMainLooper();
        field.requestFocus();
        // showWindow below needs the service's window to have a token; setToken is reached through
        // reflection.
        ReflectionHelpers.callInstanceMethod(ime.getWindow(), "setToken", ClassParameter.from(IBinder.class, new Binder()));
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        // the system shows the keyboard: the service calls onInitializeInterface,
        // onCreateCandidatesView, onCreateInputView and onStartInputView in turn
        ime.showWindow(true);
    }

    public ImeHarness() {
        this(EditorInfo.TYPE_CLASS_TEXT, 0);
    }

    /**
     * A tap on a key: press, key, release, then the editor reports its selection.
     */
    public ImeHarness tap(int... codes) {
        for (int code : codes) {
            // The cursor before the key is reported as the old selection afterwards.
            int start = field.getSelectionStart();
            ime.onPress(code);
            ime.onKey(code, new int[]{code});
            ime.onRelease(code);
            // Posted work runs first, so the report reflects the finished edit.
            ShadowLooper.idleMainLooper();
            reportSelection(start);
        }
        return this;
    }

    public ImeHarness type(String text) {
        for (char c : text.toCharArray()) {
            // Each char is sent as a key code equal to its value, e.g. 'a' as 97.
            tap(c);
        }
        return this;
    }

    public void reportSelection(int oldStart) {
        Editable text = field.getText();
        // The old selection is reported as a cursor at oldStart. The composing bounds are -1 when
        // there is no composing span.
        ime.onUpdateSelection(oldStart, oldStart, Selection.getSelectionStart(text), Selection.getSelectionEnd(text),
                BaseInputConnection.getComposingSpanStart(text), BaseInputConnection.getComposingSpanEnd(text));
    }

    /**
     * A tap on a view of the candidate bar, and the editor's report that follows.
     */
    public ImeHarness click(View view) {
        int start = field.getSelectionStart();
        view.performClick();
        reportSelection(start);
        return this;
    }

    public String text() {
        return field.getText().toString();
    }

    public KhmerUnicodeKeyboard keyboard() {
        // Fails with a ClassCastException if the view holds any other keyboard type.
        return (KhmerUnicodeKeyboard) ime.keyboardView.getKeyboard();
    }
}

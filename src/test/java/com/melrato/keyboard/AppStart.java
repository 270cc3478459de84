/*
 * Launches the home activity and the keyboard service under Robolectric with native graphics on a
 * 360x640dp xhdpi screen. It prints every visible non-empty text of the home screen and of any
 * dialog still showing, and draws the home screen and the keyboard to PNG files under target. The
 * keyboard is driven through its lifecycle calls by hand in a fixed order: input start, interface
 * setup, candidates view, input view, then onStartInputView. Its candidate bar and key views are
 * then moved into a new vertical layout so that both are drawn into one image.
 */
package com.melrato.keyboard;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Binder;
import android.os.IBinder;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileOutputStream;

/**
 * Starts the app as a phone would (README: the start command): the launcher activity through the
 * manifest's Application class, then the keyboard service on a text field. Prints what the home
 * screen shows and saves target/home.png and target/keyboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        View screen = home.getWindow().getDecorView();
        System.out.println("== Home screen ==");
        printTexts(screen);
        // Dialogs that were shown and then dismissed may still be listed, so only those that are
        // still showing are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== Dialog ==");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        save(screen, "target/home.png");

        // The field is added to the home layout so that it can create the input connection the
        // keyboard types into.
        EditText field = new EditText(home);
        ((ViewGroup) home.findViewById(R.id.coordinator)).addView(field);
        EditorInfo info = new EditorInfo();
        info.inputType = EditorInfo.TYPE_CLASS_TEXT;
        KhmerUnicodeSoftKeyboard ime = Robolectric.buildService(KhmerUnicodeSoftKeyboard.class).create().get();
        // the system hands the keyboard's window its token (attachToken needs a display area that
        // Robolectric has not)
        ReflectionHelpers.callInstanceMethod(ime.getWindow(), "setToken", ClassParameter.from(IBinder.class, new Binder()));
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        ime.onInitializeInterface();
        ime.setCandidatesView(ime.onCreateCandidatesView());
        ime.onCreateInputView();
        ime.onStartInputView(info, false);
        // the candidate bar and the keys, one above the other as on a phone
        ((ViewGroup) ime.keyboardView.getParent()).removeView(ime.keyboardView);
        ((ViewGroup) ime.candidatesView.getParent()).removeView(ime.candidatesView);
        LinearLayout keyboard = new LinearLayout(home);
        keyboard.setOrientation(LinearLayout.VERTICAL);
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT.
        keyboard.addView(ime.candidatesView, new LinearLayout.LayoutParams(-1, -2));
        keyboard.addView(ime.keyboardView, new LinearLayout.LayoutParams(-1, -2));
        save(keyboard, "target/keyboard.png");
        System.out.println("Saved target/home.png and target/keyboard.png");
    }

    static void printTexts(View view) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static void save(View view, String file) throws Exception {
        // A view that was never laid out, such as the new keyboard layout, has width 0. It is
        // measured at exactly 720 px wide, which is 360dp at the 2x density of xhdpi, and at most
        // 1280 px tall, then laid out at its measured size.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

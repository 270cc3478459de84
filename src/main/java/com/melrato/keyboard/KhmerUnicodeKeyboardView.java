/*
 * A KeyboardView subclass that draws the keys normally and then paints extra text over some of
 * them. The period key gets punctuation hints chosen by the stored language. Keys with particular
 * codes get string resources, in a colour taken from the stored theme setting. One Paint, made in
 * the constructors, is reused, and its size and colour are changed per key. onLongPress turns some
 * keys into custom codes sent to the action listener. A failure during the overlay stops the
 * remaining overlays but not the base drawing.
 */
package com.melrato.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.Log;

import app.keyboard.KeyboardHelper;
import app.keyboard.SettingKeys;

import java.util.List;

@SuppressLint("DrawAllocation")
public class KhmerUnicodeKeyboardView extends KeyboardView {

    public int keyCount;
    public Paint textPaint;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // Unknown stored values keep the default 2; only "0" switches the overlay colour to
            // black, all others give white.
            int theme_id = 2;
            String key_theme_id = KeyboardHelper.getInstance().getSetting(getContext(), SettingKeys.keys[2]);
            switch (key_theme_id) {
                case "0":
                    theme_id = 0;
                    break;
                case "1":
                    theme_id = 1;
                    break;
                case "2":
                    theme_id = 2;
                    break;
            }
            int themeColor = R.color.white;
            if (theme_id == 0) {
                themeColor = R.color.black;
            }

            String key_language = KeyboardHelper.getInstance().getSetting(getContext(), SettingKeys.keys[7]);
            int size18 = getResources().getDimensionPixelSize(R.dimen.size_18);
            // Refreshed on every draw, so it always matches the keyboard currently shown.
            keyCount = getKeyboard().getKeys().size();
            List<Keyboard.Key> keys = getKeyboard().getKeys();
            for (int i = 0; i < keys.size(); i++) {
                Keyboard.Key key = keys.get(i);
                if (key.label != null) {
                    int code = key.codes[0];
                    // Because keyCount equals keys.size(), hints appear only on the '.' key (46)
                    // of layouts with more than 16 keys.
                    if (code == 46 && keys.size() > 10) {
                        if (keyCount > 16) {
                            // The paint is shared, so this grey stays set for later keys in the
                            // loop that change only the text size (-4, space and 8203).
                            textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_x_small));
                            textPaint.setColor(getResources().getColor(R.color.grey_dark));
                            // The stored language is compared with localized string resources; any
                            // other language draws an empty string.
                            if (key_language.equals(getContext().getString(R.string.english))) {
                                // The paint is centre-aligned, so the hint is centred on the key
                                // horizontally, with its baseline size_18 pixels below the key's
                                // top.
                                canvas.drawText(",!?", key.x + key.width / 2, (float) key.y + size18, textPaint);
                            } else if (key_language.equals(getContext().getString(R.string.khmer))) {
                                canvas.drawText("!\u17d4\u17d5", key.x + key.width / 2, (float) key.y + size18, textPaint);
                            } else {
                                canvas.drawText("", key.x + key.width / 2, (float) key.y + size18, textPaint);
                            }
                        }
                    } else if (code >= 0x1780 && code <= 0x19FF) {
                        // Khmer character keys get no extra drawing
                    } else if (key.codes[0] == -4) {
                        textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_normal));
                        // The baseline is the key centre plus half the text size; for example, y
                        // 0, height 100 and text size 40 give a baseline at 70.
                        canvas.drawText(getContext().getString(R.string.khmer_char), key.x + key.width / 2, (float) key.y + key.height / 2 + textPaint.getTextSize() / 2, textPaint);
                    } else if (key.codes[0] == 60756086) {
                        textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_large));
                        textPaint.setColor(getResources().getColor(themeColor));
                        canvas.drawText(getContext().getString(R.string.khmer_special_1), key.x + key.width / 2, (float) key.y + key.height / 2 + textPaint.getTextSize() / 2, textPaint);
                    } else if (key.codes[0] == 60706086) {
                        textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_large));
                        textPaint.setColor(getResources().getColor(themeColor));
                        canvas.drawText(getContext().getString(R.string.khmer_special_2), key.x + key.width / 2, (float) key.y + key.height / 2 + textPaint.getTextSize() / 2, textPaint);
                    } else if (key.codes[0] == 60846087) {
                        textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_large));
                        textPaint.setColor(getResources().getColor(themeColor));
                        canvas.drawText(getContext().getString(R.string.khmer_special_3), key.x + key.width / 2, (float) key.y + key.height / 2 + textPaint.getTextSize() / 2, textPaint);
                    } else if (key.codes[0] == 60816087) {
                        textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_large));
                        textPaint.setColor(getResources().getColor(themeColor));
                        canvas.drawText(getContext().getString(R.string.khmer_special_4), key.x + key.width / 2, (float) key.y + key.height / 2 + textPaint.getTextSize() / 2, textPaint);
                    } else if (key.codes[0] == 60756087) {
                        textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_large));
                        textPaint.setColor(getResources().getColor(themeColor));
                        canvas.drawText(getContext().getString(R.string.khmer_special_5), key.x + key.width / 2, (float) key.y + key.height / 2 + textPaint.getTextSize() / 2, textPaint);
                    } else if ((key.codes[0] == 32 || key.codes[0] == -300) && key.label.equals(" ")) {
                        textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_normal));
                        canvas.drawText(getContext().getString(R.string.khmer), key.x + key.width / 2, (float) key.y + key.height / 2 + textPaint.getTextSize() / 2, textPaint);
                    } else if (key.codes[0] == 8203) {
                        textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_normal));
                        canvas.drawText(getContext().getString(R.string.invisible_space), key.x + key.width / 2, (float) key.y + key.height / 2 + textPaint.getTextSize() / 2, textPaint);
                    }
                }

            }
        } catch (Exception e) {
            Log.d("", e + "");
        }
    }

    /**
     * Both constructors call initPaint, so textPaint exists before the first onDraw.
     */
    public KhmerUnicodeKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public KhmerUnicodeKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public final void initPaint() {
        try {
            if (textPaint == null) {
                textPaint = new Paint();
                textPaint.setAntiAlias(true);
                textPaint.setStrokeWidth(0);
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
        } catch (Exception e) {
            Log.d("", e + "");
        }
    }

    /**
     * Codes -3 and -8 send -100 and consume the press. The '.' key sends -200 and still runs the
     * default long-press handling. All other keys use the default only.
     */
    @Override
    public boolean onLongPress(Keyboard.Key popupKey) {
        if (popupKey.codes[0] == -3 || popupKey.codes[0] == -8) {
            getOnKeyboardActionListener().onKey(-100, null);
            return true;
        } else if (popupKey.codes[0] == 46) {
            getOnKeyboardActionListener().onKey(-200, null);
            return super.onLongPress(popupKey);
        } else {
            return super.onLongPress(popupKey);
        }
    }

}

/*
 * A Keyboard subclass. As each key is parsed from XML it creates a DrawableStateKey and remembers
 * the key whose first code is 10 (newline) as enterKey. updateEnterKeyLabel rewrites that key's
 * label or icon from the editor's imeOptions. DrawableStateKey turns the key's on, sticky,
 * modifier and pressed flags into drawable state sets. createKeyFromXml runs during construction,
 * so enterKey is already set when the constructor returns, and if several keys have code 10 the
 * last one parsed wins.
 */
package com.melrato.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

public class KhmerUnicodeKeyboard extends Keyboard {

    /**
     * Null when the layout has no key with code 10; updateEnterKeyLabel then returns without
     * changes.
     */
    public Keyboard.Key enterKey;

    public KhmerUnicodeKeyboard(Context context, int layoutTemplateResId) {
        super(context, layoutTemplateResId);
    }

    public void updateEnterKeyLabel(Resources resources, int imeOptions) {
        if (enterKey == null) return;
        // Cleared first so that an icon or label from a previous editor does not survive into the
        // new one.
        enterKey.icon = null;
        enterKey.label = null;
        // The mask keeps the action bits plus IME_FLAG_NO_ENTER_ACTION. With that flag set the
        // value matches no case: for example IME_ACTION_SEARCH with the flag falls to default and
        // shows the return icon.
        switch (imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                enterKey.iconPreview = null;
                enterKey.icon = null;
                enterKey.label = resources.getText(R.string.label_go_key);
                break;

            case EditorInfo.IME_ACTION_NEXT:
                enterKey.iconPreview = null;
                enterKey.icon = null;
                enterKey.label = resources.getText(R.string.label_next_key);
                break;

            // Unlike the text cases, this case leaves iconPreview unchanged.
            case EditorInfo.IME_ACTION_SEARCH:
                enterKey.icon = resources.getDrawable(R.drawable.ic_action_search);
                enterKey.label = null;
                break;

            case EditorInfo.IME_ACTION_SEND:
                enterKey.iconPreview = null;
                enterKey.icon = null;
                enterKey.label = resources.getText(R.string.label_send_key);
                break;

            case EditorInfo.IME_ACTION_DONE:
                enterKey.iconPreview = null;
                enterKey.icon = null;
                enterKey.label = resources.getText(R.string.label_done_key);
                break;

            default:
                enterKey.icon = resources.getDrawable(R.drawable.ic_action_return);
                enterKey.label = null;
                break;
        }
    }

    /**
     * Each key gets its first code checked here, so every key in the layout needs at least one
     * code.
     */
    @Override
    public Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        Key key = new DrawableStateKey(res, parent, x, y, parser);
        if (key.codes[0] == 10){
            enterKey = key;
        }
        return key;
    }

    public static class DrawableStateKey extends Keyboard.Key {

        public static final int[] STATE_CHECKED = {
                android.R.attr.state_checkable,
                android.R.attr.state_checked
        };

        public static final int[] STATE_PRESSED_CHECKED = {
                android.R.attr.state_pressed,
                android.R.attr.state_checkable,
                android.R.attr.state_checked
        };

        public static final int[] STATE_CHECKABLE = {
                android.R.attr.state_checkable
        };

        public static final int[] STATE_PRESSED_CHECKABLE = {
                android.R.attr.state_pressed,
                android.R.attr.state_checkable
        };

        public static final int[] STATE_SINGLE = {
                android.R.attr.state_single
        };

        public static final int[] STATE_PRESSED_SINGLE = {
                android.R.attr.state_pressed,
                android.R.attr.state_single
        };

        public static final int[] STATE_NONE = {};
        public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};

        public DrawableStateKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
        }

        /**
         * Checks are made in order: on, then sticky, then modifier, then plain pressed. For
         * example, a sticky key that is pressed but not on yields pressed plus checkable. The
         * returned arrays are shared static fields, so changing one would affect every key.
         */
        @Override
        public int[] getCurrentDrawableState() {
            int[] states = STATE_NONE;
            if (on) {
                if (pressed) {
                    states = STATE_PRESSED_CHECKED;
                } else {
                    states = STATE_CHECKED;
                }
            } else if (sticky) {
                if (pressed) {
                    states = STATE_PRESSED_CHECKABLE;
                } else {
                    states = STATE_CHECKABLE;
                }
            } else if (modifier) {
                if (pressed) {
                    states = STATE_PRESSED_SINGLE;
                } else {
                    states = STATE_SINGLE;
                }
            } else if (pressed) {
                states = STATE_PRESSED;
            }
            return states;
        }
    }
}

/*
 * Drives the keyboard service through ImeHarness to check three things: code -12 opens the emoji
 * popup in the saved theme's colours, tapping a cell commits its text after the word already
 * typed, and the last cell closes the popup while the candidate bar's emoji icon reopens the same
 * popup object.
 */
package com.melrato.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.keyboard.KeyboardHelper;
import app.keyboard.SettingKeys;
import emoji.keyboard.popup.EmojiPopup;

/**
 * Issue 8: the emoji key opens the popup, a tap types the emoji, the theme colours it.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiPopupTest {
    @Test
    public void emojiKeyShowsThePopupAndATapTypesTheEmoji() {
        // Saving "1" under keys[2] is what the colour checks below depend on: the background must
        // be theme_1 and the first cell's text theme_1_dark.
        KeyboardHelper.getInstance().saveSetting(RuntimeEnvironment.getApplication(), SettingKeys.keys[2], "1");
        ImeHarness ime = new ImeHarness().type("hi");
        ime.tap(-12);
        EmojiPopup popup = ime.ime.emojiPopup;
        assertTrue(popup.isShowing());
        assertEquals(ContextCompat.getColor(ime.ime, R.color.theme_1), ((ColorDrawable) popup.layoutView.getBackground()).getColor());
        assertEquals(ContextCompat.getColor(ime.ime, R.color.theme_1_dark), popup.cells.get(0).getCurrentTextColor());

        TextView first = popup.cells.get(0);
        ime.click(first);
        assertEquals("hi" + first.getText(), ime.text());
        // The field holds "hi" followed by the emoji and nothing is left composing, so the earlier
        // word was committed rather than overwritten.
        assertEquals(0, ime.ime.composingText.length());

        // "ABC" closes it; the candidate bar's emoji icon shows the same popup again
        ime.click(popup.cells.get(popup.cells.size() - 1));
        assertTrue(!popup.isShowing());
        ime.click(ime.ime.candidatesView.findViewById(R.id.iv_emoji));
        // assertSame shows that the icon reuses the popup built by the key rather than creating a
        // new one.
        assertSame(popup, ime.ime.emojiPopup);
        assertTrue(popup.isShowing());
    }
}

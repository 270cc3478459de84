/*
 * Layout guide screen: sets its content view, paints the status bar black and shows a toolbar with
 * an Up arrow, which the base class turns into finishWithFade.
 */
package com.melrato.keyboard;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.keyboard.StatusBarHelper;

import app.shared.text.util.ExceptionText;

public class ActivityKeyboardGuideLayout
        extends ActivityController {
    @Override
    public void onCreate(Bundle bundle) {
        // Base setup runs first so its receivers are registered before the layout loads.
        super.onCreate(bundle);
        setContentView(R.layout.activity_keyboard_guide_layout);
        StatusBarHelper.setColor(this, R.color.black);
        try {
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception ex) {
            ExceptionText.build(ex, new StringBuilder(), "");
        }
    }
}

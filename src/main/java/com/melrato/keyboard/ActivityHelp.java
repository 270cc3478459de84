/*
 * Help screen with a toolbar that has an Up arrow and three rows, each opening a different guide
 * through its own click listener. Toolbar setup and row setup sit in separate try blocks, so a
 * failure in one still lets the other and the ads call run.
 */
package com.melrato.keyboard;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.keyboard.StatusBarHelper;

import app.keyboard.ui.OpenExternalGuideListener;
import app.keyboard.ui.OpenGuideListener;
import app.keyboard.ui.OpenLayoutGuideListener;
import app.keyboard.KeyboardHelper;
import app.shared.text.util.ExceptionText;

public class ActivityHelp
        extends ActivityController {
    @Override
    public void onCreate(Bundle bundle) {
        // Must come first so the base class registers its receivers before the layout is set.
        super.onCreate(bundle);
        setContentView(R.layout.activity_help);
        StatusBarHelper.setColor(this, R.color.black);
        try {
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            // The exception is handed to ExceptionText.build, and setup continues without the
            // toolbar.
            ExceptionText.build(e, new StringBuilder(), "");
        }
        try {
            ((LinearLayout) findViewById(R.id.linear_guide)).setOnClickListener(
                    new OpenGuideListener(this));
            ((LinearLayout) findViewById(R.id.linear_external_guide)).setOnClickListener(
                    new OpenExternalGuideListener(this));
            ((LinearLayout) findViewById(R.id.linear_layout)).setOnClickListener(
                    new OpenLayoutGuideListener(this));
        } catch (Exception e22) {
            ExceptionText.build(e22, new StringBuilder(), "");
        }
        // Sits outside both try blocks, so it runs even when toolbar or row setup failed.
        KeyboardHelper
                .getInstance()
                .initAds(this);
    }
}

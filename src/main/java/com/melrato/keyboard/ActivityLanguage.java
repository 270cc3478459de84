/*
 * Language settings screen with one switch each for English and Khmer. onCreate reads the stored
 * choice under keys[4], either a JSON string or "0" when nothing is set, into englishSetting and
 * khmerSetting, and shows it on the switches. The row listeners get this activity and their
 * switch, and saveLanguageSettings writes the two fields back.
 */
package com.melrato.keyboard;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.keyboard.StatusBarHelper;

import app.keyboard.ui.EnglishSwitchListener;
import app.keyboard.ui.KhmerSwitchListener;
import app.keyboard.KeyboardHelper;
import app.keyboard.SettingKeys;
import app.shared.text.util.ExceptionText;

import org.json.JSONObject;

public class ActivityLanguage
        extends ActivityController {
    /**
     * Holds "1" or "0" for English; the switch treats every value except "0" as on.
     */
    public String englishSetting;
    /**
     * Same rule for Khmer; this field also decides which language name saveLanguageSettings stores
     * under keys[7].
     */
    public String khmerSetting;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_language);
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
        try {
            String setting =
                    KeyboardHelper
                            .getInstance()
                            .getSetting(
                                    this,
                                    SettingKeys.keys[4]
                            );
            // "0" means nothing stored yet: both languages on
            if (setting.equals("0")) {
                englishSetting = "1";
                khmerSetting = "1";
            } else {
                // The JSON must hold both keys[5] and keys[6]. getString throws if either is
                // missing, and the catch then leaves the switches unset and the rows without
                // listeners.
                JSONObject json = new JSONObject(setting);
                englishSetting = json.getString(SettingKeys.keys[5]);
                khmerSetting = json.getString(SettingKeys.keys[6]);
            }
            Switch englishSwitch = (Switch) findViewById(R.id.sw_english);
            // Any value other than "0" counts as on.
            englishSwitch.setChecked(!englishSetting.equals("0"));
            Switch khmerSwitch = (Switch) findViewById(R.id.sw_khmer);
            khmerSwitch.setChecked(!khmerSetting.equals("0"));
            ((LinearLayout) findViewById(R.id.linear_english)).setOnClickListener(
                    new EnglishSwitchListener(
                            this,
                            englishSwitch
                    ));
            ((LinearLayout) findViewById(R.id.linear_khmer)).setOnClickListener(
                    new KhmerSwitchListener(
                            this,
                            khmerSwitch
                    ));
        } catch (Exception ex2) {
            ExceptionText.build(ex2, new StringBuilder(), "");
        }
        // Runs outside the try blocks, so ads are set up even when reading the setting failed.
        KeyboardHelper
                .getInstance()
                .initAds(this);
    }

    /**
     * Not called within this class, so the fields must already hold the values to store when it
     * runs.
     */
    public final void saveLanguageSettings() {
        try {
            // Rebuilds the JSON from the two fields in the shape onCreate parses: keys[5] for
            // English and keys[6] for Khmer.
            KeyboardHelper
                    .getInstance()
                    .saveSetting(
                            this,
                            SettingKeys.keys[4],
                            new JSONObject()
                                    .put(
                                            SettingKeys.keys[5],
                                            this.englishSetting
                                    )
                                    .put(SettingKeys.keys[6], this.khmerSetting)
                                    .toString()
                    );
            // Only exactly "1" selects the Khmer name. For example, English "1" with Khmer "0"
            // stores the english string resource.
            KeyboardHelper
                    .getInstance()
                    .saveSetting(
                            this,
                            SettingKeys.keys[7],
                            this.khmerSetting.equals("1") ? this.getString(R.string.khmer)
                                    : this.getString(R.string.english)
                    );
        } catch (Exception ex) {
            ExceptionText.build(ex, new StringBuilder(), "");
        }
    }
}

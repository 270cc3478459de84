/*
 * Builds the keyboard settings screen. It first sets up the toolbar with an up button. It then
 * reads stored values through KeyboardHelper, keyed by entries of SettingKeys.keys or by the
 * literal "float", and uses them to set the suggestion, sound and float switches, the sound-level
 * radio group and the vibration seek bar. Each row is handed to a listener class from
 * app.keyboard.core. bindSoundRadio shows the radio group only while sound is on, and saves the
 * picked level back under the same key. The toolbar and the controls sit in separate try blocks,
 * so a toolbar failure does not stop binding, but a failure mid-binding skips every control after
 * it.
 */
package com.melrato.keyboard;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.keyboard.StatusBarHelper;

import app.keyboard.KeyboardHelper;
import app.keyboard.SettingKeys;
import app.keyboard.core.SuggestionClickListener;
import app.keyboard.core.SoundClickListener;
import app.keyboard.core.VibrateChangeListener;
import app.keyboard.core.ThemesClickListener;
import app.keyboard.core.FloatClickListener;

public class ActivitySetting extends ActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarHelper.setColor(this, R.color.black);

        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            Log.d("", e + "");
        }

        try {
            // The variable reuses the name key_sound but holds the suggestion setting at index 3;
            // any stored value other than "0" turns the switch on.
            String key_sound = KeyboardHelper.getInstance().getSetting(this, SettingKeys.keys[3]);
            final Switch switch_suggestion = findViewById(R.id.sw_suggestion);
            switch_suggestion.setChecked(!key_sound.equals("0"));
            LinearLayout linear_suggestion = findViewById(R.id.linear_suggestion);
            linear_suggestion.setOnClickListener(new SuggestionClickListener(this, switch_suggestion));

            // Index 8 holds both the on/off state and the level "1".."3" that bindSoundRadio reads
            // and writes, so any saved level shows the switch as on.
            key_sound = KeyboardHelper.getInstance().getSetting(this, SettingKeys.keys[8]);
            final Switch switch_sound = findViewById(R.id.sw_sound);
            switch_sound.setChecked(!key_sound.equals("0"));
            final RadioGroup group_sound = findViewById(R.id.rg_sound);
            // Must follow setChecked, because bindSoundRadio reads switch_sound.isChecked() to
            // choose between showing and hiding the group.
            bindSoundRadio(group_sound, switch_sound, key_sound);
            LinearLayout linear_sound = findViewById(R.id.linear_sound);
            linear_sound.setOnClickListener(new SoundClickListener(this, switch_sound, group_sound));

            SeekBar seekbar_vibrate = findViewById(R.id.seek_vibrate);
            String key_vibrate = KeyboardHelper.getInstance().getSetting(this, SettingKeys.keys[9]);
            // An empty stored value maps to progress 0; a non-numeric value throws, and the catch
            // then skips the theme and float rows.
            seekbar_vibrate.setProgress(Integer.parseInt(key_vibrate.equals("") ? "0" : key_vibrate));
            seekbar_vibrate.setOnSeekBarChangeListener(new VibrateChangeListener(this, seekbar_vibrate));

            LinearLayout linear_themes = findViewById(R.id.linear_themes);
            linear_themes.setOnClickListener(new ThemesClickListener(this));

            key_sound = KeyboardHelper.getInstance().getSetting(this, "float");
            final Switch switch_float = findViewById(R.id.sw_float);
            switch_float.setChecked(!key_sound.equals("0"));
            LinearLayout linear_float = findViewById(R.id.linear_float);
            linear_float.setOnClickListener(new FloatClickListener(this, switch_float));

        } catch (Exception e) {
            Log.d("", e + "");
        }

        // These run outside both try blocks, so they are called even when binding fails.
        KeyboardHelper.getInstance().getLanguageList(this);
        KeyboardHelper.getInstance().getNavigationBarHeight(this);
    }

    /**
     * Static form that forwards to the instance method of the given activity.
     */
    public static void bindSoundRadio(ActivitySetting ins, RadioGroup group, final Switch switch_sound, String key_sound) {
        ins.bindSoundRadio(group, switch_sound, key_sound);
    }

    public final void bindSoundRadio(final RadioGroup group, final Switch switch_sound, String key_sound) {
        try {
            if (switch_sound.isChecked()) {
                group.setVisibility(View.VISIBLE);
                // -1 stays for any value outside "1".."3", so no button is checked by this call.
                int key = -1;
                // Stored sound levels are "1".."3"
                switch (key_sound) {
                    case "1":
                        key = 0;
                        break;
                    case "2":
                        key = 1;
                        break;
                    case "3":
                        key = 2;
                        break;
                }
                // For example, stored "2" becomes key 1, which checks rb_sound_medium.
                switch (key) {
                    case 0:
                        group.check(R.id.rb_sound_low);
                        break;
                    case 1:
                        group.check(R.id.rb_sound_medium);
                        break;
                    case 2:
                        group.check(R.id.rb_sound_high);
                        break;
                }

                // The listener is attached after the initial check, so restoring the stored level
                // on the first bind does not save it again; a later call replaces this listener.
                group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Defaults to 1, so an id matching no button, such as -1 after the check
                        // is cleared, saves level "1".
                        int val_sound = 1;
                        switch (checkedId) {
                            case R.id.rb_sound_low:
                                val_sound = 1;
                                break;
                            case R.id.rb_sound_medium:
                                val_sound = 2;
                                break;
                            case R.id.rb_sound_high:
                                val_sound = 3;
                                break;

                        }
                        KeyboardHelper.getInstance().saveSetting(ActivitySetting.this, SettingKeys.keys[8], String.valueOf(val_sound));
                    }
                });
            } else {
                group.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.d("", e + "");
        }
    }
}

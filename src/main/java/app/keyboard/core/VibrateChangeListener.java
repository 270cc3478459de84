/*
 * Stores the vibration length under SettingKeys.keys[9] through KeyboardHelper.saveSetting each
 * time the seek bar moves; the start and stop of a touch do nothing.
 */
package app.keyboard.core;

import android.app.Activity;
import android.widget.SeekBar;

import app.keyboard.KeyboardHelper;
import app.keyboard.SettingKeys;

/**
 * Saves the seek bar's position as the vibration length; 0 turns vibration off.
 */
public class VibrateChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final Activity activity;
    public final SeekBar seekBar;

    public VibrateChangeListener(Activity activity, SeekBar seekBar) {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // fromUser is ignored, so a progress change made from code writes the setting just as a
        // drag does.
        KeyboardHelper.getInstance().saveSetting(activity, SettingKeys.keys[9], String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}

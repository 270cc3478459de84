/*
 * At application start, reads an asset, decrypts it with KeyboardHelper, splits the text on ';'
 * and stores the pieces in SettingKeys.keys, which the other classes index for setting names.
 * MultiDex is installed when the base context is attached.
 */
package com.melrato.keyboard;

import android.content.Context;

import androidx.multidex.MultiDex;

import app.keyboard.KeyboardHelper;
import app.keyboard.SettingKeys;

public class AppController extends com.android.volley.my.AppController {
    @Override
    public void onCreate() {
        super.onCreate();
        String file_name = "";
        // Asset file name built from character codes
        int keys[] = new int[]{'d', 'a', 't', 'a'};
        for (int i : keys) {
            file_name += (char) i;
        }
        // Other classes read up to keys[9], so the decrypted text needs at least ten ';'-separated
        // parts.
        String[] k = KeyboardHelper.getInstance().decrypt(this, KeyboardHelper.getInstance().readAssetFile(this, file_name)).split(";");
        SettingKeys.keys = k;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}

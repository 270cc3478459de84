/*
 * Base activity for the app's screens. It hides the keyboard when the user leaves for Home or the
 * recent-apps screen, and it routes Back and the toolbar Up button through
 * KeyboardHelper.finishWithFade. onCreate builds and registers two broadcast receivers, one held
 * by a HomeKeyWatcher and one anonymous, and onDestroy unregisters both. Subclasses must therefore
 * call super.onCreate before their own setup, and super.onDestroy when they override it.
 */
package com.melrato.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import app.keyboard.HomeKeyWatcher;
import app.keyboard.HomeKeyListener;
import app.keyboard.KeyboardHelper;

public class ActivityController
        extends AppCompatActivity {
    /**
     * Built during field initialisation with this activity, before onCreate runs; onCreate and
     * onDestroy use its context and filter fields to register and unregister its receiver.
     */
    public HomeKeyWatcher homeKeyHelper = new HomeKeyWatcher(this);
    /**
     * Assigned and registered in onCreate; onDestroy unregisters it, so it is expected to be set
     * by then.
     */
    public BroadcastReceiver closeDialogReceiver = null;

    /**
     * What HomeKeyWatcher calls on its listener for a Home press and a recent-apps press.
     */
    public interface HomeKeyCallback extends HomeKeyListener {
        void onHomePressed();

        void onRecentAppsPressed();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so BackPressHandler.handle followed by finishWithFade
        // replaces the default back handling.
        BackPressHandler.handle();
        KeyboardHelper
                .getInstance()
                .finishWithFade(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Watch the home key while this screen is alive
        this.homeKeyHelper.listener = new HomeKeyCallback() {
            // Left empty because recent-apps presses are handled by closeDialogReceiver instead.
            public void onRecentAppsPressed() {
            }

            public void onHomePressed() {
                KeyboardHelper
                        .getInstance()
                        .hideKeyboard(ActivityController.this);
            }
        };
        // The receiver is an inner instance of HomeKeyWatcher and is only registered here, in
        // onCreate; onDestroy unregisters it under the same null check.
        this.homeKeyHelper.receiver = this.homeKeyHelper.new SystemDialogReceiver();
        if (this.homeKeyHelper.receiver != null) {
            this.homeKeyHelper.context.registerReceiver(
                    this.homeKeyHelper.receiver, this.homeKeyHelper.filter);
        }
        IntentFilter closeDialogReceiverIntentFilter =
                new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        // Hide the keyboard when the recent apps screen is opened
        this.closeDialogReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction()
                        .equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                    String reason = intent.getStringExtra("reason");
                    // The reason extra may be absent. Only the exact value "recentapps" leads to
                    // hiding; "homekey" and every other reason are ignored here.
                    if (reason != null) {
                        if (!reason.equals("homekey") && "recentapps".equals(reason)) {
                            KeyboardHelper
                                    .getInstance()
                                    .hideKeyboard(ActivityController.this);
                        }
                    }
                }
            }
        };
        registerReceiver(this.closeDialogReceiver, closeDialogReceiverIntentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.homeKeyHelper.receiver != null) {
            this.homeKeyHelper.context.unregisterReceiver(this.homeKeyHelper.receiver);
        }
        unregisterReceiver(this.closeDialogReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar Up button is consumed here; every other item falls through to the
        // default handling.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        KeyboardHelper
                .getInstance()
                .finishWithFade(this);
        return true;
    }
}

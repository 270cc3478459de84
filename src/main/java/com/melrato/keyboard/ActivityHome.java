/*
 * Main screen of the app. On creation it may ask for the draw-over-other-apps permission and warns
 * when the keyboard is not enabled. It also wires the keyboard toggle, four menu rows and a
 * horizontal theme list, and writes two default settings on first launch. Each helper catches its
 * own exceptions, while the outer block in onCreate stops the remaining steps at the first
 * uncaught failure. The options menu first hides the keyboard, then opens the website, a credits
 * dialog or an email draft, and finally passes the item to the base class.
 */
package com.melrato.keyboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.StatusBarHelper;

import app.keyboard.core.ThemeAdapter;
import app.guide.SpacingItemDecoration;
import app.keyboard.DismissClickListener;
import app.keyboard.ui.OverlayOkListener;
import app.keyboard.KeyboardHelper;
import app.keyboard.SettingKeys;
import app.shared.text.util.ExceptionText;

public class ActivityHome
        extends ActivityController {
    /**
     * One listener shared by the four menu rows; it tells them apart by view id.
     */
    public final View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Runs before the switch, so the keyboard is hidden for every click, including ids
            // that match no case.
            KeyboardHelper
                    .getInstance()
                    .hideKeyboard(ActivityHome.this);
            switch (view.getId()) {
                case R.id.linear_help:
                    KeyboardHelper
                            .getInstance()
                            .launchActivity(
                                    ActivityHome.this,
                                    ActivityHelp.class
                            );
                    return;
                case R.id.linear_language:
                    KeyboardHelper
                            .getInstance()
                            .launchActivity(
                                    ActivityHome.this,
                                    ActivityLanguage.class
                            );
                    return;
                case R.id.linear_setting:
                    KeyboardHelper
                            .getInstance()
                            .launchActivity(
                                    ActivityHome.this,
                                    ActivitySetting.class
                            );
                    return;
                case R.id.linear_themes:
                    KeyboardHelper
                            .getInstance()
                            .launchActivity(
                                    ActivityHome.this,
                                    ActivityTheme.class
                            );
                    return;
                // Ids not listed are ignored.
                default:
                    return;
            }
        }
    };

    /**
     * Each row lookup casts to LinearLayout. A missing row or a different view type throws, and
     * the rows after it are left without a listener.
     */
    public final void bindMenuClicks() {
        try {
            ((LinearLayout) findViewById(R.id.linear_themes)).setOnClickListener(menuClickListener);
            ((LinearLayout) findViewById(R.id.linear_setting)).setOnClickListener(menuClickListener);
            ((LinearLayout) findViewById(R.id.linear_language)).setOnClickListener(
                    menuClickListener);
            ((LinearLayout) findViewById(R.id.linear_help)).setOnClickListener(menuClickListener);
        } catch (Exception e) {
            ExceptionText.build(e, new StringBuilder(), "");
        }
    }

    public final void setupRecycler() {
        try {
            // Throws into the catch if the layout has no view with this id.
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
            // Horizontal and not reversed, so the themes run left to right from the first item.
            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    this,
                    LinearLayoutManager.HORIZONTAL,
                    false
            );
            recyclerView.setLayoutManager(layoutManager);
            // The gap comes from the size_10 dimension, converted to whole pixels by
            // getDimensionPixelSize.
            recyclerView.addItemDecoration(
                    new SpacingItemDecoration(this
                            .getResources()
                            .getDimensionPixelSize(R.dimen.size_10))
            );
            recyclerView.setAdapter(new ThemeAdapter(this));
        } catch (Exception e) {
            ExceptionText.build(e, new StringBuilder(), "");
        }
    }

    /**
     * Shows a dialog only when KeyboardHelper reports the keyboard as not enabled. OK opens the
     * system input-method settings, and Cancel only closes the dialog.
     */
    public final void checkKeyboardEnabled() {
        try {
            if (!KeyboardHelper
                    .getInstance()
                    .isKeyboardEnabled(this)) {
                DialogInterface.OnClickListener onClickListener =
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Starts the system input-method settings screen by its action
                                // string.
                                ActivityHome.this.startActivity(
                                        new Intent("android.settings.INPUT_METHOD_SETTINGS")
                                );
                            }
                        };
                String title = this
                        .getString(R.string.enable_title);
                String message = this
                        .getString(R.string.enable_msg);
                String ok = this
                        .getString(R.string.ok);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // On API 21 and later the builder is replaced by one using the
                // AppCompatAlertDialogStyle theme; earlier versions keep the default builder.
                if (Build.VERSION.SDK_INT >= 21) {
                    builder = new AlertDialog.Builder(
                            this,
                            R.style.AppCompatAlertDialogStyle
                    );
                }
                builder.setTitle(title);
                builder.setMessage(message);
                // The dialog created here is not kept. The button stays on the builder, so the
                // dialog created below carries both buttons.
                builder.setPositiveButton(
                        ok,
                        onClickListener
                ).create();
                DialogInterface.OnClickListener onClickListener2 =
                        new DialogInterface.OnClickListener() {
                            // Does nothing itself; an AlertDialog button closes its dialog after
                            // the listener runs.
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        };
                AlertDialog create = builder.setNegativeButton(
                        this
                                .getString(R.string.cancel),
                        onClickListener2
                ).create();
                try {
                    // Back presses and outside touches cannot close it, so one of the two buttons
                    // must be pressed.
                    create.setCancelable(false);
                    create.setCanceledOnTouchOutside(false);
                    // Text sizes are set only after show, because the dialog's views exist only
                    // then. The title view id is looked up by name in the android package at run
                    // time. If either view is missing, the cast or setTextSize call throws, and
                    // the empty catch leaves the dialog shown with default sizes.
                    create.show();
                    ((TextView) create.findViewById(android.R.id.message)).setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            this
                                    .getResources()
                                    .getDimension(R.dimen.text_size_normal)
                    );
                    ((TextView) create
                            .findViewById(this
                                    .getResources()
                                    .getIdentifier("alertTitle", "id", "android"))).setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            this
                                    .getResources()
                                    .getDimension(R.dimen.text_size_medium)
                    );
                } catch (Exception e) {
                }
            }
        } catch (Exception e2) {
            // Failures outside the sizing step, such as in isKeyboardEnabled or while building the
            // dialog, land here.
            ExceptionText.build(e2, new StringBuilder(), "");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The base onCreate runs first, registering the home and recent-apps receivers before any
        // dialog can appear.
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
        StatusBarHelper.setColor(this, R.color.black);
        // Settings.canDrawOverlays exists from API 23; below that, no check is made and no dialog
        // is shown.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean canDrawOverlays = Settings.canDrawOverlays(this);
            if (!canDrawOverlays) {
                // OK goes to OverlayOkListener, built with this activity, and Cancel goes to
                // DismissClickListener.
                DialogInterface.OnClickListener onClickListener =
                        new OverlayOkListener(this);
                DialogInterface.OnClickListener onClickListener2 =
                        new DismissClickListener();
                String string = this
                        .getString(R.string.information);
                String string2 = this
                        .getString(R.string.overlay_permission);
                String string3 = this
                        .getString(R.string.ok);
                String string4 = this
                        .getString(R.string.cancel);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                if (Build.VERSION.SDK_INT >= 21) {
                    builder = new AlertDialog.Builder(
                            this,
                            R.style.AppCompatAlertDialogStyle
                    );
                }
                builder.setTitle(string);
                builder.setMessage(string2);
                // As in checkKeyboardEnabled, the dialog created here is discarded, and the
                // positive button carries over to the dialog created next.
                builder.setPositiveButton(
                        string3,
                        onClickListener
                ).create();
                AlertDialog create = builder.setNegativeButton(
                        string4,
                        onClickListener2
                ).create();
                // Cancel and outside touch are disabled so the user must choose. Text sizes are
                // set after show, and any failure is handed to ExceptionText.build.
                try {
                    create.setCancelable(false);
                    create.setCanceledOnTouchOutside(false);
                    create.show();
                    ((TextView) create.findViewById(android.R.id.message)).setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            this
                                    .getResources()
                                    .getDimension(R.dimen.text_size_normal)
                    );
                    ((TextView) create
                            .findViewById(this
                                    .getResources()
                                    .getIdentifier("alertTitle", "id", "android"))).setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            this
                                    .getResources()
                                    .getDimension(R.dimen.text_size_medium)
                    );
                } catch (Exception e) {
                    ExceptionText.build(e, new StringBuilder(), "");
                }
            }
        }
        try {
            // A failing toolbar setup is swallowed here so the steps below still run.
            try {
                setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
                ActionBar supportActionBar = getSupportActionBar();
                if (supportActionBar != null) {
                    // An empty title leaves the toolbar without a title on this screen.
                    supportActionBar.setTitle("");
                }
            } catch (Exception e2) {
            }
            // Runs after the overlay check in the same onCreate, so both dialogs can be shown
            // together.
            checkKeyboardEnabled();
            // Unlike the other helpers, this call has no try of its own; if it throws, the outer
            // catch skips every step below, including the first-launch defaults.
            KeyboardHelper
                    .getInstance()
                    .setupKeyboardToggle(this);
            bindMenuClicks();
            setupRecycler();
            KeyboardHelper
                    .getInstance()
                    .initAds(this);
            // First launch: no settings stored yet, so write the defaults
            if (KeyboardHelper
                    .getInstance()
                    .readEncryptedFile(
                            this,
                            "setting"
                    )
                    .length() == 0) {
                // Only keys[3] and keys[9] are written, each as "1"; no other setting is created
                // here.
                KeyboardHelper
                        .getInstance()
                        .saveSetting(
                                this,
                                SettingKeys.keys[3],
                                "1"
                        );
                KeyboardHelper
                        .getInstance()
                        .saveSetting(
                                this,
                                SettingKeys.keys[9],
                                "1"
                        );
            }
        } catch (Exception e3) {
            ExceptionText.build(e3, new StringBuilder(), "");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the activity_home_menu items into the options menu; returning true lets the
        // menu be shown.
        getMenuInflater().inflate(R.menu.activity_home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The keyboard is hidden before any item is handled, including items that match no branch.
        KeyboardHelper kh = KeyboardHelper.getInstance();
        kh.hideKeyboard(this);

        int id = menuItem.getItemId();
        if (id != R.id.about_menu) {
            if (id != R.id.credit_menu) {
                // Uses the company_email string resource as the address; ids matched by no branch
                // get no action here.
                if (id == R.id.feedback_menu) {
                    KeyboardHelper.getInstance().sendEmail(this, this.getString(R.string.company_email));
                }
            } else {
                // Credits get a single OK button with DismissClickListener, labelled with the
                // platform android.R.string.ok rather than the app's own ok string.
                DialogInterface.OnClickListener creditOkListener = new DismissClickListener();
                String title = this.getString(R.string.credit);
                String message = this.getString(R.string.credit_msg);
                String ok = this.getString(android.R.string.ok);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                if (Build.VERSION.SDK_INT >= 21) {
                    builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                }

                builder.setTitle(title);
                builder.setMessage(message);
                android.app.AlertDialog alertDialog =
                        builder.setPositiveButton(ok, creditOkListener).create();

                try {
                    // Same handling as the other dialogs: cancel and outside touch are turned off,
                    // then the message and title sizes are set after show, and a failure goes to
                    // ExceptionText.build.
                    alertDialog.setCancelable(false);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                    ((TextView) alertDialog.findViewById(android.R.id.message))
                            .setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.text_size_normal));
                    ((TextView) alertDialog.findViewById(this.getResources().getIdentifier("alertTitle", "id", "android")))
                            .setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.text_size_medium));
                } catch (Exception ex) {
                    ExceptionText.build(ex, new StringBuilder(), "");
                }
            }
        } else {
            // The about item opens the company_website string through openLink.
            kh.openLink(this, this.getString(R.string.company_website));
        }

        // Every item, handled or not, is passed on. The base class consumes only the Up button,
        // and its result becomes the return value.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

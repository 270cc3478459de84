/*
 * Shows the theme picker: a toolbar with up navigation, then a RecyclerView laid out as a
 * two-column grid and filled by ThemeAdapter. Like the settings screen, it calls getLanguageList
 * and getNavigationBarHeight at the end, whether or not the setup succeeded.
 */
package com.melrato.keyboard;

import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.StatusBarHelper;

import app.keyboard.core.ThemeAdapter;
import app.guide.NoOpItemDecoration;
import app.keyboard.KeyboardHelper;

public class ActivityTheme extends ActivityController {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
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
            RecyclerView recycler = findViewById(R.id.recycler);
            recycler.setLayoutManager(new GridLayoutManager(this, 2));
            // Both dimension resources are converted to pixel sizes for the current screen density
            // before being passed to the decoration.
            recycler.addItemDecoration(new NoOpItemDecoration(getResources().getDimensionPixelSize(R.dimen.size_10), getResources().getDimensionPixelSize(R.dimen.size_130)));
            recycler.setAdapter(new ThemeAdapter(this));

        } catch (Exception e) {
            Log.d("", e + "");
        }
        KeyboardHelper.getInstance().getLanguageList(this);
        KeyboardHelper.getInstance().getNavigationBarHeight(this);
    }

    /**
     * Only delegates to the superclass, so action mode behaviour is unchanged.
     */
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return super.onWindowStartingActionMode(callback);
    }
}

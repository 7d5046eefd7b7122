/*
 * Hosts SearchFragment full screen and closes when Up is pressed.
 */
package com.ironsource.mobilcore.discovery.ui.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.ironsource.mobilcore.discovery.ui.fragments.SearchFragment;

public class SearchActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation, because after recreation the fragment manager has already
        // restored the fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, SearchFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes the activity and returns to the screen that opened it.
        finish();
        return true;
    }
}

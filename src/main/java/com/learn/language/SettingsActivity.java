/*
 * Hosts SettingsFragment as the whole content of the screen.
 */
package com.learn.language;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.learn.language.fragment.SettingsFragment;

/**
 * Shows the settings.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, SettingsFragment.getInstance()).commit();
        }
    }
}

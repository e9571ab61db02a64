/*
 * Starts the launcher, waits for its category grid, prints each title and checks the count and the
 * eighth title.
 */
package com.learn.language;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.language.learnchinese.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The start (README): the launcher under Robolectric, printing the categories it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void launcherShowsTheCategories() {
        MainActivity main = Screens.start(MainActivity.class, null);
        RecyclerView grid = main.findViewById(R.id.recycleView);
        // The categories load on another thread, so the adapter is null until they arrive.
        Screens.waitUntil(() -> grid.getAdapter() != null);
        assertEquals(38, grid.getAdapter().getItemCount());
        StringBuilder shown = new StringBuilder("Categories:");
        for (int i = 0; i < 38; i++) {
            TextView title = Screens.item(grid, i).findViewById(R.id.tvTitle);
            // Six titles per line: each index divisible by 6 starts a new indented line, and the
            // others are joined with " | ".
            shown.append(i % 6 == 0 ? "\n  " : " | ").append(title.getText());
        }
        System.out.println(shown);
        TextView colours = Screens.item(grid, 7).findViewById(R.id.tvTitle);
        assertEquals("Colours", colours.getText().toString());
    }
}

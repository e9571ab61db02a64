/*
 * Shows the categories in a three-column grid once a background DataLoadTask has read them, and
 * opens a category's lessons as a fragment over the grid. The activity is at once the task's
 * callback, the adapter's click listener and the upgrade dialog's listener. Lesson fragments go on
 * the back stack, and onBackPressed restores this screen's toolbar when one is popped. onResume
 * redraws the grid after a settings change.
 */
package com.learn.language;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.language.learnchinese.R;
import com.learn.language.adapter.HomeAdapter;
import com.learn.language.fragment.LessonFragment;
import com.learn.language.fragment.UpgradeDialogFragment;
import com.learn.language.loader.DataCallback;
import com.learn.language.loader.DataLoadTask;
import com.learn.language.loader.LoadType;
import com.learn.language.model.Category;
import com.learn.language.model.ListItem;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The start screen: the grid of categories. A tap shows the category's lessons; the menu opens
 * the search, the favourites, the alphabet, the settings and the upgrade offer.
 */
public class MainActivity extends BaseActivity implements DataCallback, HomeAdapter.HomeListener,
        UpgradeDialogFragment.UpgradeListener {
    private RecyclerView recyclerView;
    private HomeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.home_screen);
            showToolbar();
            initAdContainer();
            recyclerView = (RecyclerView) findViewById(R.id.recycleView);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            // The task shuts the executor down after its one run, so each load needs its own.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            DataLoadTask dataLoadTask = new DataLoadTask(this, executorService);
            dataLoadTask.setListener(LoadType.CATEGORY);
            executorService.execute(dataLoadTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the title to the app name and hides the up arrow, which is the toolbar state the grid
     * uses.
     */
    private void showToolbar() {
        setToolbarTitle(getString(R.string.app_name));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public void onWordsLoaded(ArrayList<? extends ListItem> items) {
        // Null means the load failed, and the grid then stays empty. The cast assumes the CATEGORY
        // load yields Category items.
        if (items != null) {
            adapter = new HomeAdapter(this, (ArrayList<Category>) items);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The names follow a language chosen in the settings.
        if (adapter != null && prefs.isSettingsChanged()) {
            // The flag is cleared before redrawing, so a later resume does not redraw again
            // without a new change.
            prefs.setSettingsChanged(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.action_favorite:
                startActivity(new Intent(this, FavoriteActivity.class));
                break;
            case R.id.action_alphabet:
                startActivity(new Intent(this, HangulActivity.class));
                break;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            // The dialog calls onUpgradeClick through the listener set here.
            case R.id.action_upgrade:
                UpgradeDialogFragment dialog = UpgradeDialogFragment.newInstance(getString(R.string.app_name));
                dialog.setListener(this);
                dialog.show(getSupportFragmentManager(), "upgrade");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(Category item) {
        // Using replace with addToBackStack lets Back remove the lessons and return to the grid.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, LessonFragment.newInstance(item))
                .addToBackStack(null).commit();
    }

    @Override
    public void onItemLongClick(Category item) {
    }

    @Override
    public void onBackPressed() {
        // This is read before super.onBackPressed(), which pops the entry. With one lesson
        // fragment shown, the count is 1 here but 0 afterwards, so checking later would miss it.
        boolean lessonsShown = getSupportFragmentManager().getBackStackEntryCount() > 0;
        super.onBackPressed();
        // The lessons had put their own toolbar in the action bar's place.
        if (lessonsShown) {
            showToolbar();
        }
    }

    @Override
    public void onUpgradeClick() {
        // Opens the store page of this app's own package through a market: URI.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }
}

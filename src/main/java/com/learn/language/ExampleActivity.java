/*
 * Shows the example phrases for one word as a list. onCreate sets the layout, setupViews reads the
 * "wordId" and "title" extras and binds views, and loadData runs a DataLoadTask of type EXAMPLE,
 * queried by wordId, on a new single-thread executor. The task reports back through onWordsLoaded,
 * which appends the results to the inherited phrases list and attaches a DetailAdapter in copy
 * mode, or shows the empty view when nothing came back. In the options menu the action_quiz entry
 * is hidden, and action_quiz1 opens ExampleTestActivity for the same wordId once phrases exist.
 */
package com.learn.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.language.learnchinese.R;
import com.learn.language.adapter.DetailAdapter;
import com.learn.language.model.ListItem;
import com.learn.language.model.Word;
import com.learn.language.loader.DataCallback;
import com.learn.language.loader.DataLoadTask;
import com.learn.language.loader.LoadType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExampleActivity extends BaseActivity implements View.OnClickListener, DataCallback {
    /**
     * Taken from the "wordId" extra; used as the load query and forwarded unchanged to
     * ExampleTestActivity, which loads the same phrases.
     */
    private String wordId;
    private String titleExtra;
    private TextView emptyView;


    @Override
    public void onWordsLoaded(ArrayList<? extends ListItem> entries) {
        if (entries != null && entries.size() > 0) {
            // The cast is unchecked, so the EXAMPLE load must deliver Word items; nothing here
            // verifies the element type.
            phrases.addAll((Collection<? extends Word>) entries);
            // A new adapter is built over the whole phrases list on each successful callback, so
            // any earlier items in phrases are shown as well.
            wordAdapter = new DetailAdapter(this, phrases);
            wordAdapter.setCopyMode(true);
            listView.setAdapter(wordAdapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Runs on both branches, so the spinner stops whether or not any phrase arrived.
        progressBar.setVisibility(View.GONE);
    }

    public void setupViews() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            wordId = extras.getString("wordId");
            titleExtra = extras.getString("title");
        }

        // titleExtra stays null when the intent carries no extras.
        setToolbarTitle(titleExtra);
        initAdContainer();
        initViews();
        btnExample.setVisibility(View.GONE);
        // Bound before loadData starts the load, because onWordsLoaded uses it, as it uses the
        // progress bar that initViews binds.
        emptyView = (TextView) findViewById(R.id.tvEmpty);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception from layout, view setup or starting the load is printed and swallowed, so
        // the activity stays open with whatever was set up before the failure.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.lesson_detail_screen);
            setupViews();
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lesson_menu, menu);
        // Only action_quiz1 remains reachable on this screen.
        menu.findItem(R.id.action_quiz).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_quiz1:
                // The quiz is opened only after at least one phrase has loaded; before the
                // callback, or after an empty load, the toast is shown instead.
                if (phrases != null && phrases.size() > 0) {
                    Intent intent = new Intent(this, ExampleTestActivity.class);
                    intent.putExtra("wordId", wordId);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "This section has too few phrases.", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        // The superclass result is returned for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }


    public void loadData() {
        // Each call creates its own executor; onCreate calls loadData once, after setupViews has
        // set wordId.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        DataLoadTask dataLoadTask = new DataLoadTask(this, executorService);
        dataLoadTask.setListener(LoadType.EXAMPLE);
        dataLoadTask.setQuery(wordId);
        dataLoadTask.setCallback(this);
        executorService.execute(dataLoadTask);
    }


}

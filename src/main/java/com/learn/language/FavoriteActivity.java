/*
 * Lists the words saved as favorites. onCreate sets the layout, setupViews sets the title and
 * binds views, and loadData runs a DataLoadTask of type FAV, with no query, on a new single-thread
 * executor. onWordsLoaded appends the results to the inherited phrases list and attaches a
 * DetailAdapter. Both quiz entries of the options menu go through startQuiz, which needs at least
 * four loaded words and passes "favId" set to "1" and the inherited title as "cateName".
 */
package com.learn.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

public class FavoriteActivity extends BaseActivity implements DataCallback {

    /**
     * Needs four or more loaded words; with three favorites, or before the load finishes, only the
     * toast appears and nothing is started. The chosen activity is launched with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private void startQuiz(Class<?> quizClass) {
        if (phrases == null || phrases.size() < 4) {
            Toast.makeText(this, "This section has too few words.", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        Intent intent = new Intent(this, quizClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("favId", "1");
        intent.putExtra("cateName", title);
        startActivity(intent);
    }

    @Override
    public void onWordsLoaded(ArrayList<? extends ListItem> entries) {
        // Unlike ExampleActivity, a non-null empty result still attaches an adapter, and there is
        // no empty view.
        if (entries != null) {
            phrases.addAll((Collection<? extends Word>) entries);
            wordAdapter = new DetailAdapter(this, phrases);
            listView.setAdapter(wordAdapter);
        }
        // Hidden on every callback, even when entries is null.
        progressBar.setVisibility(View.GONE);
    }

    public void setupViews() {
        setToolbarTitle("Favorites");
        initAdContainer();
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_quiz:
                // Both quiz types share the same minimum-size check and the same extras.
                startQuiz(WordTestActivity.class);
                break;
            case R.id.action_quiz1:
                startQuiz(QuizActivity.class);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadData() {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        DataLoadTask dataLoadTask = new DataLoadTask(this, executorService);
        // No setQuery call; the FAV load is not scoped to a word or category.
        dataLoadTask.setListener(LoadType.FAV);
        dataLoadTask.setCallback(this);
        executorService.execute(dataLoadTask);
    }

}

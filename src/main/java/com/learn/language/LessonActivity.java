/*
 * Loads one lesson's words in the background and shows them in the list, and its menu starts one
 * of two quizzes on the same lesson. onCreate hands the lesson id from the "subId" extra to a
 * DataLoadTask. The task calls onWordsLoaded back on the main thread, because this activity is a
 * DataCallback.
 */
package com.learn.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.language.learnchinese.R;
import com.learn.language.adapter.DetailAdapter;
import com.learn.language.loader.DataCallback;
import com.learn.language.loader.DataLoadTask;
import com.learn.language.loader.LoadType;
import com.learn.language.model.ListItem;
import com.learn.language.model.Word;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The words of one lesson, from the "subId" and "title" extras; its quiz actions test them.
 */
public class LessonActivity extends BaseActivity implements DataCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure here, such as missing extras, is only printed. If it happens before the task
        // is queued, no load runs and onWordsLoaded is never called.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.lesson_detail_screen);
            Bundle extras = getIntent().getExtras();
            setToolbarTitle(extras.getString("title"));
            initAdContainer();
            initViews();
            // Each load gets its own single-thread executor, because the task shuts the executor
            // down when it finishes.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            DataLoadTask dataLoadTask = new DataLoadTask(this, executorService);
            dataLoadTask.setListener(LoadType.LESSON);
            dataLoadTask.setPage(extras.getInt("subId"));
            executorService.execute(dataLoadTask);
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
                startQuiz(WordTestActivity.class);
                break;
            case R.id.action_quiz1:
                startQuiz(QuizActivity.class);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startQuiz(Class<?> quizClass) {
        Intent intent = new Intent(this, quizClass);
        // The quiz gets the lesson id this screen was started with, or 0 if the extra is absent.
        intent.putExtra("subId", getIntent().getIntExtra("subId", 0));
        intent.putExtra("cateName", title);
        startActivity(intent);
    }

    @Override
    public void onWordsLoaded(ArrayList<? extends ListItem> entries) {
        // A null list means the load failed, and the progress bar is hidden either way. New words
        // are appended to phrases rather than replacing it.
        if (entries != null) {
            phrases.addAll((Collection<? extends Word>) entries);
            wordAdapter = new DetailAdapter(this, phrases);
            listView.setAdapter(wordAdapter);
        }
        progressBar.setVisibility(View.GONE);
    }
}

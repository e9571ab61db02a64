/*
 * Performs one background read from WordDatabase and delivers it to a DataCallback on the main
 * thread. A caller sets the type and, as needed, the page or query, then submits the task to the
 * executor it passed in. run opens the database, reads, closes it, shuts the executor down and
 * posts the result. A failed read posts null.
 */
package com.learn.language.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.learn.language.dao.WordDatabase;
import com.learn.language.model.ListItem;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Reads from WordDatabase on the executor's thread and hands the result to the callback on the
 * main thread. Without a callback, the context gets it when it is a DataCallback.
 */
public class DataLoadTask implements Runnable {
    private final Context context;
    private final ExecutorService executor;
    private LoadType type;
    private String query;
    private int page;
    private DataCallback callback;

    public DataLoadTask(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
        if (context instanceof DataCallback) {
            callback = (DataCallback) context;
        }
    }

    public void setListener(LoadType type) {
        this.type = type;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Stays null if any step throws, so the callback learns of the failure by receiving null.
        ArrayList<? extends ListItem> result = null;
        WordDatabase db = new WordDatabase(context);
        try {
            db.createDatabase();
            db.openDatabase();
            result = load(db);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            db.closeDatabase();
            // The executor serves only this task: shutdown lets the running task finish but
            // accepts no more.
            executor.shutdown();
        }
        final ArrayList<? extends ListItem> items = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The callback is read on the main thread, so one set after submitting still
                // receives the result.
                if (callback != null) {
                    callback.onWordsLoaded(items);
                }
            }
        });
    }

    private ArrayList<? extends ListItem> load(WordDatabase db) {
        // An unset type makes this switch throw, which run catches, giving null.
        switch (type) {
            case CATEGORY:
                return db.getAllCateItems();
            case HOME:
                return db.getSubCateItems(page);
            case LESSON:
            case SEARCH:
                return db.getWordItems(page);
            case LESSON_MORE:
                return db.getWordItemsBySubIds(query);
            case FAV:
                return db.getFavoriteWordItems();
            case EXAMPLE:
                return db.getExampleItemsByWordIds(query);
        }
        return null;
    }
}

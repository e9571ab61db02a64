package com.learn.language.loader;

import com.learn.language.model.ListItem;

import java.util.ArrayList;

public interface DataCallback {
    /** Called on the main thread with what was loaded, or null when loading failed. */
    void onWordsLoaded(ArrayList<? extends ListItem> items);
}

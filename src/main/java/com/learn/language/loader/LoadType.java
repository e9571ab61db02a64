package com.learn.language.loader;

/**
 * What a DataLoadTask reads: CATEGORY the categories, HOME a category's lessons, LESSON a lesson's
 * words, LESSON_MORE the words of several lessons, FAV the favourites, EXAMPLE the examples of
 * some words, SEARCH every word.
 */
public enum LoadType {
    CATEGORY, HOME, LESSON, LESSON_MORE, FAV, EXAMPLE, SEARCH
}

/*
 * A category: its names in every language column plus its cateId.
 */
package com.learn.language.model;

public class Category extends ListItem {
    public int cateId;
}

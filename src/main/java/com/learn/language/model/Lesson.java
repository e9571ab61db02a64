/*
 * A lesson of category cateId, with its subId, percent and total.
 */
package com.learn.language.model;

public class Lesson extends ListItem {
    public int cateId;
    public int subId;
    public int percent;
    public int total;
}

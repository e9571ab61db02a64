package com.learn.language.model;

/**
 * A word of the korean table or an example phrase. parentId is the lesson's subId for a word and
 * the word's id for an example.
 */
public class Word extends ListItem {
    public int id;
    public int cateId;
    public int parentId;
    public String pinyin;
    public String audio;
    public int favorite;
    public int isRead;
    /** Quiz pages: the page of this word's sound, counted from the current page. */
    public int offset;
    public String italian1, norwegian1, polish1, romanian1, turkish1, vietnamese1, portuguese1,
            hungarian1, finnish1;
}

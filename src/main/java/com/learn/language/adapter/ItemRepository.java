package com.learn.language.adapter;

import com.learn.language.model.Phrase;

import java.util.ArrayList;

/**
 * The items of the alphabet pages: type 0 is the pinyin initials, each with the syllable it is
 * read in and its sound.
 */
public class ItemRepository {
    private static final String[][] INITIALS = {
            {"b", "bō"}, {"p", "pō"}, {"m", "mō"}, {"f", "fó"}, {"d", "dé"}, {"t", "tè"},
            {"n", "nè"}, {"l", "lè"}, {"g", "gē"}, {"k", "kē"}, {"h", "hē"}, {"j", "jī"},
            {"q", "qī"}, {"x", "xī"}, {"zh", "zhī"}, {"ch", "chī"}, {"sh", "shī"}, {"r", "rì"},
            {"z", "zī"}, {"c", "cī"}, {"s", "sī"}, {"y", "yī"}, {"w", "wū"}};

    public ArrayList<Phrase> getItems(int type) {
        ArrayList<Phrase> items = new ArrayList<>();
        if (type == 0) {
            for (String[] initial : INITIALS) {
                items.add(new Phrase(initial[0], initial[1], "zh_a_" + initial[0]));
            }
        }
        return items;
    }
}

package com.learn.language.model;

import java.io.Serializable;

/**
 * What the data loader delivers: a category, a lesson or a word, each named in every language
 * column of the bundled database.
 */
public class ListItem implements Serializable {
    public String korean, english, japan, french, german, italian, indonesian, russian, spanish,
            swahili, danish, dutch, norwegian, persian, polish, romanian, turkish, vietnamese, hebrew,
            hindi, portuguese, swedish, thailand, chinese, afrikaans, arabic, urdu, cantonese, czech,
            filipino, hungarian, bulgarian, finnish, greek;
}

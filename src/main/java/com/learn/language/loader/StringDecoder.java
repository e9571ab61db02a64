package com.learn.language.loader;

/**
 * Stand-in: the real decoder of the app's hidden strings is not part of this project, and this one
 * decodes nothing. toString() gives the encoded longs' own digits, one after another, so the
 * package check never sees a package name and the database key is a string of digits.
 */
public class StringDecoder {
    private final long[] encoded;

    public StringDecoder(long[] encoded) {
        this.encoded = encoded;
    }

    @Override
    public String toString() {
        StringBuilder digits = new StringBuilder();
        for (long value : encoded) {
            digits.append(value);
        }
        return digits.toString();
    }
}

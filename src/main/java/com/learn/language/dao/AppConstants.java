package com.learn.language.dao;

/**
 * Encoded constants for StringDecoder. The package name's key is hidden and not part of this
 * project, so it holds none and the database stays shut.
 */
public class AppConstants {
    public static class Encoded {
        public static final long[] PACKAGE_NAME = {};
    }
}

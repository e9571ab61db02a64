package keys;

/**
 * The package name the app must run under, encoded for StringDecoder. The key is hidden and not
 * part of this project, so it holds none and the package check refuses.
 */
public class AppKeys {
    public static final long[] encodedPackageName = {};
}

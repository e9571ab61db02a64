package com.learn.language;

import com.learn.language.dao.WordDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Test-only: lets the tests of com.learn.language begin behind the package check, which refuses
 * in the app because its key is hidden (see the test in com.language.learnchinese).
 */
public class PackageCheckShadows {

    @Implements(BaseActivity.class)
    public static class Screens extends ShadowActivity {
        @Implementation
        protected boolean isPackageValid() {
            return true;
        }
    }

    @Implements(WordDatabase.class)
    public static class Database {
        @Implementation
        protected boolean isPackageNameValid() {
            return true;
        }
    }
}

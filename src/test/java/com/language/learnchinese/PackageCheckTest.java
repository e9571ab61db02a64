package com.language.learnchinese;

import com.learn.language.MainActivity;
import com.learn.language.dao.WordDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Outside com.learn.language's tests no shadow passes the check: it refuses, as in the app. */
@RunWith(RobolectricTestRunner.class)
public class PackageCheckTest {
    @Test
    public void checkRefusesTheScreensAndTheDatabase() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());

        WordDatabase db = new WordDatabase(RuntimeEnvironment.getApplication());
        db.createDatabase();
        db.openDatabase();
        try {
            db.getAllCateItems();
            throw new AssertionError("the database opened");
        } catch (NullPointerException shut) {
            // no database: the check kept it shut
        } finally {
            db.closeDatabase();
        }
    }
}

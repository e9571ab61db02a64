/*
 * Reads a bundled SQLite vocabulary database of categories, lessons, words and example sentences,
 * and writes back learner progress such as favorites, read flags and lesson percentages. A caller
 * runs createDatabase and then openDatabase, which fills the shared database field that every
 * query and update method uses. Word and example rows become Word objects through
 * cursorToWordItem, which asks setWordField to fill the app language, the language chosen in
 * preferences and English, decrypting encrypted columns with the cipher built in the constructor.
 * Category and lesson rows are copied column by column as plain text.
 */
package com.learn.language.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.language.learnchinese.R;
import com.learn.language.model.Category;
import com.learn.language.model.Lesson;
import com.learn.language.model.Word;
import com.learn.language.loader.AppPreferences;
import com.learn.language.loader.StringDecoder;
import com.learn.language.loader.TripleDesCipher;

import java.io.IOException;
import java.util.ArrayList;

public class WordDatabase {

    /**
     * Built once in the constructor; if that step throws, it stays null and every decrypt call in
     * setWordField throws, which cursorToWordItem catches, leaving the Word only partly filled.
     */
    private TripleDesCipher textCipher;
    private final Context context;
    private DatabaseHelper dbHelper;
    /**
     * Null until openDatabase passes the package check; all query methods call rawQuery or execSQL
     * on it directly.
     */
    private SQLiteDatabase database;
    /**
     * Supplies the learner's chosen second language, which cursorToWordItem reads for each word
     * row.
     */
    private AppPreferences prefs;

    public WordDatabase(Context context)
    {
        this.context = context;

        this.dbHelper = new DatabaseHelper(this.context);

        // Preferences and the cipher share one try block, so a failure in either is printed and
        // the object is still built with the remaining field left null.
        try {
            this.prefs = new AppPreferences(context);
            // The cipher key is never stored as text; StringDecoder rebuilds it from these four
            // longs at run time.
            String key = new StringDecoder(
                            new long[] {
                                            -9097456487593171800L,
                                            8705991675029356366L,
                                            -4401284720398639570L,
                                            2232586488302765566L })
                            .toString();

            this.textCipher = new TripleDesCipher(key);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Copies the id and each language name column of a cate row without decrypting. If a column is
     * absent, getColumnIndex gives -1 and the read fails; the catch then returns the Category with
     * only the fields read before the failure.
     */
    private Category cursorToCateItem(Cursor cursor)
    {
        Category category = new Category();

        try {
            category.cateId = cursor.getInt(cursor
                    .getColumnIndex("cateId"));

            category.korean = cursor.getString(cursor
                    .getColumnIndex("korean"));

            category.english = cursor.getString(cursor
                    .getColumnIndex("english"));

            category.japan = cursor.getString(cursor
                    .getColumnIndex("japan"));

            category.french = cursor.getString(cursor
                    .getColumnIndex("french"));

            category.german = cursor.getString(cursor
                    .getColumnIndex("german"));

            category.italian = cursor.getString(cursor
                    .getColumnIndex("italian"));

            category.indonesian = cursor.getString(cursor
                    .getColumnIndex("indonesian"));

            category.norwegian = cursor.getString(cursor
                    .getColumnIndex("norwegian"));

            category.persian = cursor.getString(cursor
                    .getColumnIndex("persian"));

            category.polish = cursor.getString(cursor
                    .getColumnIndex("polish"));

            category.romanian = cursor.getString(cursor
                    .getColumnIndex("romanian"));

            category.russian = cursor.getString(cursor
                    .getColumnIndex("russian"));

            category.turkish = cursor.getString(cursor
                    .getColumnIndex("turkish"));

            category.swahili = cursor.getString(cursor
                    .getColumnIndex("swahili"));

            category.afrikaans = cursor.getString(cursor
                    .getColumnIndex("afrikaans"));

            category.cantonese = cursor.getString(cursor
                    .getColumnIndex("cantonese"));

            category.czech = cursor.getString(cursor
                    .getColumnIndex("czech"));

            category.filipino = cursor.getString(cursor
                    .getColumnIndex("filipino"));

            category.hungarian = cursor.getString(cursor
                    .getColumnIndex("hungarian"));

            category.hebrew = cursor.getString(cursor
                    .getColumnIndex("hebrew"));

            category.finnish = cursor.getString(cursor
                    .getColumnIndex("finnish"));

            category.vietnamese = cursor.getString(cursor
                    .getColumnIndex("vietnamese"));

            category.hindi = cursor.getString(cursor
                    .getColumnIndex("hindi"));

            category.spanish = cursor.getString(cursor
                    .getColumnIndex("spanish"));

            category.portuguese = cursor.getString(cursor
                    .getColumnIndex("portuguese"));

            category.chinese = cursor.getString(cursor
                    .getColumnIndex("chinese"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return category;
    }

    /**
     * The name tells which table the cursor row comes from, and so which parent columns exist. Any
     * failure is printed, and the Word is returned with whatever fields were set before it.
     */
    private Word cursorToWordItem(Cursor cursor, String name)
    {
        Word phrase = new Word();
        try
        {
            // Rows of the korean table carry their category and lesson ids. Example rows instead
            // link to their word through wordId, which goes into parentId, and their cateId keeps
            // its default.
            if ("korean".equals(name)) {
                phrase.cateId = cursor.getInt(cursor.getColumnIndex("cateId"));
                phrase.parentId = cursor.getInt(cursor.getColumnIndex("subId"));
            } else {
                phrase.parentId = cursor.getInt(cursor.getColumnIndex("wordId"));
            }

            phrase.id = cursor.getInt(cursor.getColumnIndex("id"));
            phrase.pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
            phrase.audio = cursor.getString(cursor.getColumnIndex("audio"));
            phrase.favorite = cursor.getInt(
                            cursor.getColumnIndex("favorite"));
            phrase.isRead = cursor.getInt(cursor.getColumnIndex("is_read"));

            // The app's own language, taken from the string resource, is always decrypted.
            setWordField(
                            phrase,
                            cursor,
                            context.getString(
                                            R.string.lang),
                            true, name);
            // The second read is skipped when the chosen language equals the app language.
            // Otherwise the read with decode false could store the raw column over the decrypted
            // value for a language outside the five listed in setWordField. Example: app language
            // chinese and preference spanish gives chinese decrypted, then spanish read as plain
            // text.
            if (!context.getString(
                            R.string.lang).equals(
                            this.prefs.getLanguageList())) {
                setWordField(
                                phrase,
                                cursor,
                                this.prefs.getLanguageList(),
                                false, name);
            }
            // English is read last and always decrypted, so it is set even when neither earlier
            // call named it.
            setWordField(phrase, cursor, "english",
                    true, name);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return phrase;
    }

    /**
     * The language string is both the column name and the switch key. A name that matches no case
     * is still read from the cursor, but the value is discarded and the Word is unchanged. For
     * nine languages a row from the korean table also fills a second field from a column named
     * with a trailing 1, read without decrypting.
     */
    private void setWordField(Word word, Cursor cursor,
                              String language, boolean decode, String tableName) {
        // Holds the column value, decrypted or raw, until the switch stores it in the field for
        // that language.
        String translation = "";
        // Plain columns are read as they are; requested and base-language columns are decrypted
        if (!decode && !"korean".equals(language) && !"japan".equals(language)
                && !"french".equals(language) && !"german".equals(language)
                && !"english".equals(language)) {
            translation = cursor.getString(cursor
                    .getColumnIndex(language));
        } else {
            translation = this.textCipher.decrypt(cursor.getString(cursor
                    .getColumnIndex(language)));
        }
        switch (language) {
            case "french":
                word.french = translation;
                break;
            case "korean":
                word.korean = translation;
                break;
            case "japan":
                word.japan = translation;
                break;
            case "german":
                word.german = translation;
                break;
            case "english":
                word.english = translation;
                break;
            case "italian":
                word.italian = translation;

                // The extra column is read only for korean table rows, since example rows are
                // never passed with that table name.
                if ("korean".equals(tableName))
                    word.italian1 = cursor.getString(cursor.getColumnIndex("italian1"));
                break;
            case "indonesian":
                word.indonesian = translation;
                break;
            case "russian":
                word.russian = translation;
                break;
            case "spanish":
                word.spanish = translation;
                break;
            case "swahili":
                word.swahili = translation;
                break;
            case "danish":
                word.danish = translation;
                break;
            case "dutch":
                word.dutch = translation;
                break;
            case "norwegian":
                word.norwegian = translation;

                if ("korean".equals(tableName))
                    word.norwegian1 = cursor.getString(cursor.getColumnIndex("norwegian1"));
                break;
            case "persian":
                word.persian = translation;
                break;
            case "polish":
                word.polish = translation;

                if ("korean".equals(tableName))
                    word.polish1 = cursor.getString(cursor.getColumnIndex("polish1"));
                break;
            case "romanian":
                word.romanian = translation;

                if ("korean".equals(tableName))
                    word.romanian1 = cursor.getString(cursor.getColumnIndex("romanian1"));
                break;
            case "turkish":
                word.turkish = translation;

                if ("korean".equals(tableName))
                    word.turkish1 = cursor.getString(cursor.getColumnIndex("turkish1"));
                break;
            case "vietnamese":
                word.vietnamese = translation;

                if ("korean".equals(tableName))
                    word.vietnamese1 = cursor.getString(cursor.getColumnIndex("vietnamese1"));
                break;
            case "hebrew":
                word.hebrew = translation;
                break;
            case "hindi":
                word.hindi = translation;
                break;
            case "portuguese":
                word.portuguese = translation;

                if ("korean".equals(tableName))
                    word.portuguese1 = cursor.getString(cursor.getColumnIndex("portuguese1"));
                break;
            case "swedish":
                word.swedish = translation;
                break;
            case "thailand":
                word.thailand = translation;
                break;
            case "chinese":
                word.chinese = translation;
                break;
            case "afrikaans":
                word.afrikaans = translation;
                break;
            case "arabic":
                word.arabic = translation;
                break;
            case "urdu":
                word.urdu = translation;
                break;
            case "cantonese":
                word.cantonese = translation;
                break;
            case "czech":
                word.czech = translation;
                break;
            case "filipino":
                word.filipino = translation;
                break;
            case "hungarian":
                word.hungarian = translation;

                if ("korean".equals(tableName))
                    word.hungarian1 = cursor.getString(cursor.getColumnIndex("hungarian1"));
                break;
            case "bulgarian":
                word.bulgarian = translation;
                break;
            case "finnish":
                word.finnish = translation;

                if ("korean".equals(tableName))
                    word.finnish1 = cursor.getString(cursor.getColumnIndex("finnish1"));
                break;
            case "greek":
                word.greek = translation;
                break;
        }
    }

    /**
     * Example rows go through the same mapping, with the name "example" so parentId comes from
     * wordId.
     */
    private Word cursorToExampleItem(Cursor cursor)
    {
        return cursorToWordItem(cursor, "example");
    }

    /**
     * Rows of the korean table, the main word list, keep cateId and subId.
     */
    private Word cursorToWordRow(Cursor cursor)
    {
        return cursorToWordItem(cursor, "korean");
    }

    // Compares the running package with the encoded expected package name
    private boolean isPackageNameValid()
    {
        // Any exception while decoding or comparing leaves this false, so openDatabase then skips
        // opening the database.
        boolean isPackageNameValid = false;
        try
        {
            String pName = (
                            new StringDecoder(AppConstants.Encoded.PACKAGE_NAME))
                            .toString();

            if (this.context.getPackageName().equals(pName)) {
                isPackageNameValid = true;
            }
        } catch (Exception localException) {
        }
        return isPackageNameValid;
    }

    /**
     * An IOException from the helper is turned into an Error, which the catch (Exception) blocks
     * elsewhere do not catch. Returns this so a caller can chain openDatabase next.
     */
    public WordDatabase createDatabase()
    {
        try
        {
            this.dbHelper.createDatabase();
        } catch (IOException mIOException) {
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    /**
     * Lists the lessons of one category, with their per-language names and the percent and total
     * progress columns. An SQLException is swallowed, and the list holds whatever rows were added
     * before it, possibly none.
     */
    public ArrayList<Lesson> getSubCateItems(int cateId)
    {
        ArrayList<Lesson> lstCate = new ArrayList<Lesson>();
        try
        {
            Lesson mSubCateItem = null;

            // The int id is placed straight into the SQL text, e.g. cateId 4 gives WHERE cateId =
            // 4.
            String sql = "SELECT * FROM subCate WHERE cateId = " + cateId;
            Cursor cursor = this.database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    mSubCateItem = new Lesson();
                    mSubCateItem.cateId = cursor.getInt(cursor
                            .getColumnIndex("cateId"));

                    mSubCateItem.subId = cursor.getInt(cursor
                            .getColumnIndex("subId"));

                    mSubCateItem.korean = cursor.getString(cursor
                            .getColumnIndex("korean"));

                    mSubCateItem.english = cursor.getString(cursor
                            .getColumnIndex("english"));

                    mSubCateItem.japan = cursor.getString(cursor
                            .getColumnIndex("japan"));

                    mSubCateItem.french = cursor.getString(cursor
                            .getColumnIndex("french"));

                    mSubCateItem.german = cursor.getString(cursor
                            .getColumnIndex("german"));

                    mSubCateItem.italian = cursor.getString(cursor
                            .getColumnIndex("italian"));

                    mSubCateItem.indonesian = cursor.getString(cursor
                            .getColumnIndex("indonesian"));

                    mSubCateItem.norwegian = cursor.getString(cursor
                            .getColumnIndex("norwegian"));

                    mSubCateItem.persian = cursor.getString(cursor.getColumnIndex("persian"));

                    mSubCateItem.polish = cursor.getString(cursor.getColumnIndex("polish"));

                    mSubCateItem.romanian = cursor.getString(cursor
                            .getColumnIndex("romanian"));

                    mSubCateItem.russian = cursor.getString(cursor
                            .getColumnIndex("russian"));

                    mSubCateItem.turkish = cursor.getString(cursor
                            .getColumnIndex("turkish"));

                    mSubCateItem.swahili = cursor.getString(cursor
                            .getColumnIndex("swahili"));

                    mSubCateItem.afrikaans = cursor.getString(cursor
                            .getColumnIndex("afrikaans"));

                    mSubCateItem.cantonese = cursor.getString(cursor
                            .getColumnIndex("cantonese"));

                    mSubCateItem.czech = cursor.getString(cursor
                            .getColumnIndex("czech"));

                    mSubCateItem.filipino = cursor.getString(cursor
                            .getColumnIndex("filipino"));

                    mSubCateItem.hungarian = cursor.getString(cursor
                            .getColumnIndex("hungarian"));

                    mSubCateItem.hebrew = cursor.getString(cursor
                            .getColumnIndex("hebrew"));

                    mSubCateItem.finnish = cursor.getString(cursor
                            .getColumnIndex("finnish"));

                    mSubCateItem.vietnamese = cursor.getString(cursor
                            .getColumnIndex("vietnamese"));

                    mSubCateItem.hindi = cursor.getString(cursor
                            .getColumnIndex("hindi"));

                    mSubCateItem.spanish = cursor.getString(cursor
                            .getColumnIndex("spanish"));

                    mSubCateItem.portuguese = cursor.getString(cursor
                            .getColumnIndex("portuguese"));

                    mSubCateItem.chinese = cursor.getString(cursor
                            .getColumnIndex("chinese"));

                    mSubCateItem.percent = cursor.getInt(cursor
                            .getColumnIndex("percent"));

                    mSubCateItem.total = cursor.getInt(cursor
                            .getColumnIndex("total"));

                    lstCate.add(mSubCateItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        catch (SQLException localSQLException)
        {
        }

        return lstCate;
    }

    /**
     * subIds is a comma-separated id list placed inside IN (...), e.g. "3,5,8" fetches the words
     * of lessons 3, 5 and 8 in one query.
     */
    public ArrayList<Word> getWordItemsBySubIds(String subIds)
    {
        ArrayList<Word> lstPhrases = new ArrayList<Word>();
        try
        {
            String sql = "SELECT * FROM korean  where subId in (" + subIds + ")";
            System.out.println("sql " + sql);
            Cursor cursor = this.database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    lstPhrases.add(cursorToWordRow(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        catch (SQLException mSQLException) {
            throw mSQLException;
        }
        return lstPhrases;
    }

    /**
     * Sets the favorite flag of one word in the korean table; getFavoriteWordItems later selects
     * rows whose value is 1. Returns false if execSQL throws.
     */
    public boolean setFavorite(int favorite, int id)
    {
        String sql = "UPDATE korean SET favorite=" + favorite + " WHERE id=" + id;
        boolean result = true;
        try {
            this.database.execSQL(sql);
        } catch (Exception ex) {
            ex.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * The table name comes from the caller, so the same update serves both word and example rows,
     * which both have is_read and id columns.
     */
    public boolean setReadStatus(int read, int id, String tblName) {
        System.out.println("tableName " + tblName);
        System.out.println("id " + id);

        String sql = "UPDATE " + tblName + " SET is_read=" + read + " WHERE id = " + id;
        boolean result = true;
        try
        {
            this.database.execSQL(sql);
        } catch (Exception ex) {
            ex.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Adds per to the stored progress of a lesson and returns false if any step throws. With name
     * "example", id is taken as a row of the korean table and replaced by that row's subId; with
     * any other name it already is the lesson id.
     */
    public boolean addPercent(String name, int per, int id)
    {
        boolean result = true;
        try {
            if ("example".equals(name))
            {
                String sql = "SELECT subId from korean WHERE id = " + id;
                Cursor cursor = this.database.rawQuery(sql, null);
                // If no row of the korean table matches, id keeps its value and is then used as a
                // lesson id.
                if (cursor.moveToFirst()) {
                    id = cursor.getInt(cursor.getColumnIndex("subId"));
                }
                cursor.close();

            }

            String sql = "SELECT percent from subCate WHERE subId = " + id;
            Cursor cursor = this.database.rawQuery(sql, null);
            // Reads and rewrites the value in two statements, with no upper bound: stored 40 with
            // per 10 becomes 50, and per may be negative. With no matching lesson nothing is
            // written and the result stays true.
            if (cursor.moveToFirst()) {
                int percent = cursor.getInt(cursor.getColumnIndex("percent"));

                String sqlUpdate = "UPDATE subCate SET percent=" + (percent + per) + " WHERE subId=" + id;
                this.database.execSQL(sqlUpdate);
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            result = false;
        }

        return result;
    }

    // The database is only opened when the package name check passes
    public WordDatabase openDatabase()
    {
        // When the package check fails, nothing is opened and database keeps its previous value,
        // null on the first call.
        try
        {
            if (isPackageNameValid())
            {
                // The helper's own open is followed by close before a fresh handle from
                // getReadableDatabase is stored, and that handle serves the updates as well as the
                // reads.
                this.dbHelper.openDatabase();
                this.dbHelper.close();

                this.database = this.dbHelper.getReadableDatabase();

            }

        }
        catch (SQLException mSQLException)
        {
            throw mSQLException;
        }

        return this;
    }

    /**
     * A subId of -1 returns every word of every lesson; any other value returns the words of that
     * one lesson.
     */
    public ArrayList<Word> getWordItems(int subId)
    {
        ArrayList<Word> lstPhrases = new ArrayList();
        String sql = null;
        try
        {
            if (subId != -1)
                sql = "SELECT * FROM korean where subId=" + subId;
            else {
                sql = "SELECT * FROM korean";
            }

            Cursor cursor = this.database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    lstPhrases.add(cursorToWordRow(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        catch (SQLException mSQLException) {
            throw mSQLException;
        }
        return lstPhrases;
    }

    /**
     * wordIds is a comma-separated id list, as in getWordItemsBySubIds, matched against the wordId
     * column of the example table.
     */
    public ArrayList<Word> getExampleItemsByWordIds(String wordIds)
    {
        ArrayList<Word> lstExamples = new ArrayList();
        try {
            String sql = "SELECT * FROM example where wordId in (" + wordIds + ")";
            Cursor cursor = this.database.rawQuery(sql, null);
            if (cursor.moveToFirst())
                do {
                    lstExamples.add(cursorToExampleItem(cursor));
                } while (cursor.moveToNext());
            cursor.close();
        }
        catch (SQLException mSQLException)
        {
            throw mSQLException;
        }
        return lstExamples;
    }

    /**
     * Builds a label such as "Food - Fruit" from the English names of the category and the lesson.
     * With -1, the first row of subCate is used. If the category lookup throws, the prefix is left
     * out; if no row matches, the result is "".
     */
    public String getSubCateName(int subId)
    {
        String categoryName = "";
        String sql = null;
        try {
            if (subId != -1)
                sql = "SELECT * FROM subCate where subId=" + subId;
            else {
                sql = "SELECT * FROM subCate";
            }

            Cursor cursor = this.database.rawQuery(sql, null);
            if (cursor.moveToFirst())
            {
                try
                {
                    int cateId = cursor.getInt(cursor.getColumnIndex("cateId"));
                    // getCateName rethrows SQLException, but the catch below takes any Exception,
                    // so a failed lookup only drops the prefix.
                    categoryName = getCateName(cateId) + " - ";
                } catch (Exception localException) {
                }

                categoryName = categoryName + cursor.getString(cursor
                        .getColumnIndex("english"));
            }

            cursor.close();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }

        return categoryName;
    }

    /**
     * Closes through the helper; the database field keeps its old handle, so openDatabase must run
     * again before further queries.
     */
    public void closeDatabase()
    {
        this.dbHelper.close();
    }

    /**
     * Returns the English name of one category, of the first category when given -1, or "" when no
     * row matches.
     */
    public String getCateName(int cateId) {
        String categoryName = "";
        String sql = null;
        try {
            if (cateId != -1)
                sql = "SELECT * FROM cate where cateId=" + cateId;
            else {
                sql = "SELECT * FROM cate";
            }

            Cursor cursor = this.database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                categoryName = cursor.getString(cursor
                        .getColumnIndex("english"));
            }

            cursor.close();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }

        return categoryName;
    }

    /**
     * Lists every category in table order, each mapped by cursorToCateItem, and prints the count.
     */
    public ArrayList<Category> getAllCateItems() {
        ArrayList<Category> lstItem = new ArrayList();
        try
        {
            String sql = "SELECT * FROM cate";
            Cursor cursor = this.database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    lstItem.add(cursorToCateItem(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
            System.out.println("lstItem " + lstItem.size());
        }
        catch (SQLException mSQLException) {
            throw mSQLException;
        }
        return lstItem;
    }

    /**
     * Gathers favorites across all lessons, matching the value 1 that setFavorite writes.
     */
    public ArrayList<Word> getFavoriteWordItems()
    {
        ArrayList<Word> lstPhrases = new ArrayList();
        try {
            String sql = "SELECT * FROM korean where favorite=1";
            Cursor cursor = this.database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    lstPhrases.add(cursorToWordRow(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        catch (SQLException mSQLException) {
            throw mSQLException;
        }
        return lstPhrases;
    }
}

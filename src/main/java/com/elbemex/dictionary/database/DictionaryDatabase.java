/*
 * Copies a prepackaged SQLite file from the app's assets into the app's databases directory, then
 * reads and updates dictionary words and quotes in it. Call createDatabase first so the file
 * exists, then openDatabase, which opens the static connection that every query and update method
 * uses; close shuts that connection and the helper's own. Each query builds a SELECT, stores the
 * result in the shared cursor field, maps rows by column position into a model object, then closes
 * the cursor. onUpgrade copies the asset over the file again when the helper version rises.
 */
package com.elbemex.dictionary.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.elbemex.dictionary.model.DictionaryWord;
import com.elbemex.dictionary.model.FavoriteWord;
import com.elbemex.dictionary.model.Idiom;
import com.elbemex.dictionary.model.Word;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DictionaryDatabase extends SQLiteOpenHelper {

    /**
     * The constructor replaces this with the parent directory of getDatabasePath plus
     * File.separator, so appending databaseName gives the full file path.
     */
    private static String databasePath = "/data/data/com.elbemex.dictionary/databases/";
    private static String databaseName = "database.sqlite";
    /**
     * One connection shared by every instance; it stays null until openDatabase runs, so a query
     * or update made before that throws a NullPointerException.
     */
    private static SQLiteDatabase database;
    private static String tableName = "table_eng_pa";
    private final Context context;

    /**
     * Reassigned by every query method, which closes it once its rows are read.
     */
    Cursor cursor;

    public DictionaryDatabase(Context context) {
        // SQLiteOpenHelper compares version 4 with the file's stored version when it opens the
        // file through getReadableDatabase or getWritableDatabase; a lower stored version leads to
        // onUpgrade.
        super(context, databaseName, null, 4);
        this.context = context;
        DictionaryDatabase.databasePath = this.context.getDatabasePath(DictionaryDatabase.databaseName).getParent() + File.separator;
    }

    /**
     * Checks only that the file is present, not that it holds the expected tables.
     */
    private boolean databaseExists() {
        String myPath = databasePath + databaseName;
        File file = new File(myPath);
        return file.exists();
    }

    /**
     * Streams the asset of the same name over the target file in 1024-byte chunks, replacing its
     * content; read returns -1 at the end of the asset, which ends the loop.
     */
    private void copyDatabase() throws IOException {

        InputStream myInput = context.getAssets().open(databaseName);
        String outFileName = databasePath + databaseName;
        OutputStream myOutput = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * The int id goes straight into the SQL text. Columns are read by position as id, tableid,
     * word, meaning and favorite, matching the Word constructor, and an empty list comes back when
     * no row matches.
     */
    public ArrayList<Word> getWordsById(int id) {
        String selectQuery = null;
        try {
            selectQuery = "SELECT  * FROM dictionary where id = " + id;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DB ERROR", e.toString());
        }

        ArrayList<Word> wordList = new ArrayList<Word>();
        cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                wordList.add(new Word(cursor.getInt(0), cursor.getInt(1),
                        cursor.getString(2), cursor.getString(3), cursor.getInt(4)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return wordList;
    }

    /**
     * Prefix search with both values bound as arguments: searchWord "ab" becomes the pattern
     * "ab%", which matches "about" and "able" but not "cab", among rows whose tableid equals
     * tableId. A % or _ inside searchWord still acts as a LIKE wildcard.
     */
    public ArrayList<Word> searchWords(CharSequence searchWord, int tableId) {
        String selectQuery = null;
        ArrayList<Word> wordList = new ArrayList<Word>();

        try {
            selectQuery = "SELECT * FROM dictionary WHERE tableid = ? and word LIKE ?";
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DB ERROR", e.toString());
        }

        cursor = database.rawQuery(selectQuery,
                new String[]{String.valueOf(tableId), searchWord + "%"});

        if (cursor.moveToFirst()) {
            do {
                wordList.add(new Word(cursor.getInt(0), cursor.getInt(1),
                        cursor.getString(2), cursor.getString(3), cursor.getInt(4)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return wordList;
    }

    /**
     * Binds cat as an argument and passes the first four columns of each quote row, in order, to
     * the Idiom constructor.
     */
    public ArrayList<Idiom> getQuotesByCategory(String cat) {
        String selectQuery = null;
        try {
            selectQuery = "SELECT * FROM quote where cat = ?";
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DB ERROR", e.toString());
        }

        ArrayList<Idiom> quotesList = new ArrayList<Idiom>();
        cursor = database.rawQuery(selectQuery, new String[]{cat});

        if (cursor.moveToFirst()) {
            do {
                quotesList.add(new Idiom(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3)));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return quotesList;
    }

    /**
     * Must run before openDatabase. When the file is missing, the helper first creates an empty
     * one in the databases directory, then the asset is copied over it.
     */
    public void createDatabase() throws IOException {
        boolean dbExist = databaseExists();
        if (dbExist) {
            //database already exists, do nothing
            Log.d("DBTest", "DB already exists");
        } else {
            //By calling this method an empty database will be created into the default system path
            this.getReadableDatabase();
            // Closed again, so that no journal of the empty file is left over the copy.
            super.close();

            try {
                copyDatabase();
                Log.d("DBTEST", "DB copied");
            } catch (IOException e) {
                // Rethrown as an Error, so callers that catch IOException do not catch a failed
                // copy.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Writes fav into the favorite column of the row with this id; getFavoriteWords lists only
     * rows where the value is 1, so 1 marks a word and any other value leaves it out.
     */
    public void setFavorite(int id, int fav) {
        ContentValues values = new ContentValues();
        values.put("favorite", fav);

        database.update("dictionary", values,
                "id ='" + id + "'", null);
    }

    /**
     * Same as setFavorite for the quote table; getBookmarkedQuotes lists rows with bookmark =
     * 1.
     */
    public void setIdiomFavorite(String id, int fav) {
        ContentValues values = new ContentValues();
        values.put("bookmark", fav);

        database.update("quote", values, "id ='" + id + "'", null);
    }

    /**
     * Returns null when no row has this id; otherwise it returns the first matching row, read in
     * the same column order as getWordsById.
     */
    public DictionaryWord getWord(int id) {
        String selectQuery = "SELECT  * FROM dictionary where id = " + id;


        cursor = database.rawQuery(selectQuery, null);

        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }

        DictionaryWord word;
        if (cursor.moveToFirst()) {
            word = new DictionaryWord(cursor.getInt(0), cursor.getInt(1),
                    cursor.getString(2), cursor.getString(3), cursor.getInt(4));
            cursor.close();

            return word;
        }
        return null;
    }

    /**
     * id goes into the SQL text unquoted, so it has to form a valid SQL value on its own.
     */
    public ArrayList<Idiom> getIdiom(String id) {
        String selectQuery = null;
        try {
            selectQuery = "SELECT  * FROM quote where id = " + id;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DB ERROR", e.toString());
        }

        ArrayList<Idiom> quotesList = new ArrayList<Idiom>();
        cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                quotesList.add(new Idiom(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3)));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return quotesList;
    }


    /**
     * Opens the copied file read-write into the shared static field; OPEN_READWRITE without
     * CREATE_IF_NECESSARY does not create a missing file, so createDatabase has to run first.
     */
    public synchronized void openDatabase() {
        String myPath = databasePath + DictionaryDatabase.databaseName;
        database = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * ORDER BY RANDOM() LIMIT 1 picks one row at random. On an empty table moveToNext returns
     * false and reading the columns throws; an SQLException is logged and rethrown.
     */
    public DictionaryWord getRandomWord() {
        try {

            cursor = database.rawQuery("SELECT * FROM dictionary ORDER BY RANDOM() LIMIT 1", null);

            if (cursor != null) {
                cursor.moveToNext();
                DictionaryWord word = new DictionaryWord(cursor.getInt(0), cursor.getInt(1),
                        cursor.getString(2), cursor.getString(3), cursor.getInt(4));
                cursor.close();

                return word;
            } else {
                this.getRandomWord();
                return null;
            }
        } catch (SQLException e) {
            Log.e("TAG", "getTestData >>" + e.toString());
            throw e;
        }

    }


    @Override
    public void close() {
        // Closes the shared static connection and the helper's own; queries need openDatabase
        // again after this.
        database.close();
        super.close();
    }

    /**
     * Left empty because the tables come from the copied asset, not from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Returns rows with favorite = 1 as FavoriteWord objects, read in the same column order as
     * Word.
     */
    public ArrayList<FavoriteWord> getFavoriteWords() {
        String selectQuery = null;

        try {
            selectQuery = "SELECT  * FROM dictionary where favorite = 1";
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DB ERROR", e.toString());
        }

        ArrayList<FavoriteWord> wordList = new ArrayList<FavoriteWord>();
        cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                wordList.add(new FavoriteWord(cursor.getInt(0), cursor.getInt(1),
                        cursor.getString(2), cursor.getString(3), cursor.getInt(4)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return wordList;

    }

    /**
     * Returns quotes with bookmark = 1, mapped the same way as in getQuotesByCategory.
     */
    public ArrayList<Idiom> getBookmarkedQuotes() {
        String selectQuery = null;
        try {
            selectQuery = "SELECT  * FROM quote where bookmark = 1";
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DB ERROR", e.toString());
        }

        ArrayList<Idiom> quotesList = new ArrayList<Idiom>();
        cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                quotesList.add(new Idiom(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3)));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return quotesList;
    }

    /**
     * Copies the asset over the file only when the version rises. A failed copy is printed and
     * swallowed, so the upgrade finishes without an exception.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {

            try {
                copyDatabase();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

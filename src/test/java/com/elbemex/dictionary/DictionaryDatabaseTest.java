/*
 * Checks DictionaryDatabase's prefix search and id lookups against the database the app copies on
 * launch.
 */
package com.elbemex.dictionary;

import com.elbemex.dictionary.database.DictionaryDatabase;
import com.elbemex.dictionary.model.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.elbemex.dictionary.StartApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The bundled database as the app copies and opens it. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryDatabaseTest {

    @Test
    public void searchMatchesThePrefixWithinOneTable() throws Exception {
        DictionaryDatabase database = new DictionaryDatabase(launch());
        // Table 1 holds English words: the prefix "BO" finds three rows, all starting with
        // lower-case "bo", so the match ignores case.
        List<Word> english = database.searchWords("BO", 1);
        assertEquals(3, english.size());
        for (Word word : english) {
            assertTrue(word.getWord().startsWith("bo"));
        }
        // Table 2 is Pashto, so an English prefix finds nothing there, while a Pashto letter finds
        // nothing in table 1 but five rows in table 2.
        assertEquals(0, database.searchWords("bo", 2).size());
        assertEquals(0, database.searchWords("آ", 1).size());
        assertEquals(5, database.searchWords("آ", 2).size());
    }

    @Test
    public void aMissingIdGivesNoWord() throws Exception {
        DictionaryDatabase database = new DictionaryDatabase(launch());
        // An unknown id gives null for the single-word lookup and empty lists for the list
        // lookups.
        assertNull(database.getWord(9999));
        assertEquals(0, database.getWordsById(9999).size());
        assertEquals(0, database.getIdiom("9999").size());
    }
}

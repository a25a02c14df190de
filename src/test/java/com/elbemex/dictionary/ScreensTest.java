/*
 * Tests the screens reached from the main screen: a word's meaning, favorite words, idioms by
 * letter and bookmarked idioms. Each test starts from a fresh main screen and a DictionaryDatabase
 * over the same file. It taps views, uses next to start the activity each tap asked for, and
 * checks the flags in the database. The list screens share the favwordlist id, so list() reads any
 * of them, and comeBack pauses and resumes a screen so that its list reloads from the database.
 */
package com.elbemex.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elbemex.dictionary.database.DictionaryDatabase;
import com.elbemex.dictionary.helper.Settings;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;

import static com.elbemex.dictionary.StartApp.idle;
import static com.elbemex.dictionary.StartApp.launch;
import static com.elbemex.dictionary.StartApp.next;
import static com.elbemex.dictionary.StartApp.releasesSpeech;
import static com.elbemex.dictionary.StartApp.spoken;
import static com.elbemex.dictionary.StartApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens the main screen opens: meanings, favorites and idioms. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private MainActivity main;
    private DictionaryDatabase database;

    @Before
    public void start() throws Exception {
        main = launch();
        database = new DictionaryDatabase(main);
    }

    private ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.favwordlist);
    }

    /** Taps the delete button of a row of the screen's list. */
    private void delete(Activity activity, int position) {
        ListView list = list(activity);
        // Builds the row view through the adapter, so its delete button can be tapped without the
        // list laying the row out.
        list.getAdapter().getView(position, null, list).findViewById(R.id.delete).performClick();
    }

    /** Leaves the screen and comes back to it, which reloads its list. */
    private void comeBack(Activity activity) {
        // Pausing and then resuming runs the screen's resume path, which reloads the list; idling
        // lets the reload reach the view.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
    }

    @Test
    public void theMeaningScreenTogglesTheFavoriteSharesAndSpeaksTheWord() throws Exception {
        main.findViewById(R.id.cardViewWordDetail).performClick();
        Activity meaning = next(main);
        // A meaning screen opened from the card shows the word of the day, so its id comes from
        // Settings.
        int id = new Settings(main).getValue("wordID");
        meaning.findViewById(R.id.bottomfav).performClick();
        assertEquals(1, database.getWord(id).getFavorite());
        meaning.findViewById(R.id.bottomfav).performClick();
        assertEquals("Remove from favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(0, database.getWord(id).getFavorite());

        meaning.findViewById(R.id.bottomshare).performClick();
        // The share tap starts a chooser, and the intent it wraps under EXTRA_INTENT carries the
        // text and subject.
        Intent share = shadowOf(meaning).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the word and its meaning on two labelled lines.
        assertEquals("WORD : " + text(meaning, R.id.word) + "\nMEANING : " + text(meaning, R.id.meaning),
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("English Pashto Dictionary", share.getStringExtra(Intent.EXTRA_SUBJECT));
        meaning.findViewById(R.id.bottomspeaker).performClick();
        assertEquals(text(meaning, R.id.word), spoken());
        assertTrue(releasesSpeech(meaning));
    }

    @Test
    public void favoritesListOpenAndDelete() throws Exception {
        main.findViewById(R.id.toolfav).performClick();
        next(main);
        // With no favorites yet, the favorites screen opens but only shows this toast.
        assertEquals("No Favorite Added", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.addtofav).performClick();
        main.findViewById(R.id.toolfav).performClick();
        Activity favorites = next(main);
        assertEquals(1, list(favorites).getAdapter().getCount());
        // A row from favorites opens MeaningFavActivity, not the card's MeaningActivity.
        list(favorites).performItemClick(null, 0, 0);
        Activity meaning = next(favorites);
        assertTrue(meaning instanceof MeaningFavActivity);
        assertEquals(text(main, R.id.wordoftheday), text(meaning, R.id.word));
        assertTrue(releasesSpeech(meaning));

        // Deleting a row clears it from both the list and the database.
        delete(favorites, 0);
        assertEquals("Deleted From Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(favorites).getAdapter().getCount());
        assertEquals(0, database.getFavoriteWords().size());

        // The last favorite, removed elsewhere, leaves no old row to tap once the list reloads.
        main.findViewById(R.id.addtofav).performClick();
        // Once the card adds the word again, coming back shows one row. After the flag is cleared
        // straight in the database, the next reload finds none and hides the list instead of
        // showing it empty.
        comeBack(favorites);
        assertEquals(1, list(favorites).getAdapter().getCount());
        database.setFavorite(new Settings(main).getValue("wordID"), 0);
        comeBack(favorites);
        assertEquals(View.GONE, list(favorites).getVisibility());
    }

    @Test
    public void idiomsByLetterOpenBookmarkShareAndSpeak() throws Exception {
        main.findViewById(R.id.cardViewPashtoIdioms).performClick();
        Activity idioms = next(main);
        // The idioms screen opens on a letter with three idioms; the first child of the horizontal
        // list holds one view per letter.
        assertEquals(3, list(idioms).getAdapter().getCount());
        ViewGroup letters = (ViewGroup) ((ViewGroup) idioms.findViewById(R.id.hListView1)).getChildAt(0);

        // The second letter has two idioms, and the third has none.
        letters.getChildAt(1).performClick();
        idle();
        assertEquals(2, list(idioms).getAdapter().getCount());
        letters.getChildAt(2).performClick();
        idle();
        assertEquals("a letter without idioms hides the list", View.GONE, list(idioms).getVisibility());

        // Going back to the first letter shows the list again; its first row is the first idiom
        // that getQuotesByCategory("آ") returns.
        letters.getChildAt(0).performClick();
        idle();
        assertEquals(View.VISIBLE, list(idioms).getVisibility());
        list(idioms).performItemClick(null, 0, 0);
        Activity idiom = next(idioms);
        String id = database.getQuotesByCategory("آ").get(0).getId();
        assertEquals(database.getIdiom(id).get(0).getText(), text(idiom, R.id.word));
        idiom.findViewById(R.id.bottomfav).performClick();
        // Idiom bookmarks are stored as the text "1" or "0", unlike a word's int favorite.
        assertEquals("1", database.getIdiom(id).get(0).getFavorite());
        idiom.findViewById(R.id.bottomfav).performClick();
        assertEquals("0", database.getIdiom(id).get(0).getFavorite());
        idiom.findViewById(R.id.bottomshare).performClick();
        Intent share = shadowOf(idiom).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // An idiom is shared as its text alone.
        assertEquals(text(idiom, R.id.word), share.getStringExtra(Intent.EXTRA_TEXT));
        idiom.findViewById(R.id.bottomspeaker).performClick();
        assertEquals(text(idiom, R.id.word), spoken());
        assertTrue(releasesSpeech(idiom));
    }

    @Test
    public void bookmarkedIdiomsListOpenAndDelete() throws Exception {
        // Bookmarking idiom "2" straight in the database gives the bookmarks screen exactly one
        // row.
        database.setIdiomFavorite("2", 1);
        main.findViewById(R.id.nav_idioms).performClick();
        Activity bookmarks = next(main);
        assertEquals(1, list(bookmarks).getAdapter().getCount());
        list(bookmarks).performItemClick(null, 0, 0);
        Activity idiom = next(bookmarks);
        assertTrue(idiom instanceof IdiomsFavDetailActivity);
        assertEquals(database.getIdiom("2").get(0).getText(), text(idiom, R.id.word));
        assertTrue(releasesSpeech(idiom));

        delete(bookmarks, 0);
        assertEquals(0, list(bookmarks).getAdapter().getCount());
        assertEquals(0, database.getBookmarkedQuotes().size());

        database.setIdiomFavorite("2", 1);
        // Bookmarking it again and coming back restores the row, and clearing it hides the list.
        comeBack(bookmarks);
        assertEquals(1, list(bookmarks).getAdapter().getCount());
        database.setIdiomFavorite("2", 0);
        comeBack(bookmarks);
        assertEquals(View.GONE, list(bookmarks).getVisibility());
    }

    @Test
    public void screensShowABannerWhereAdsAreEnabled() throws Exception {
        // With ads_enabled on, the favorites screen shows its adsview container with an AdView as
        // its first child.
        main.findViewById(R.id.toolfav).performClick();
        LinearLayout ads = (LinearLayout) next(main).findViewById(R.id.adsview);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertTrue(ads.getChildAt(0) instanceof AdView);
    }
}

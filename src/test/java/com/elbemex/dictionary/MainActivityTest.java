/*
 * Drives the main screen in Robolectric after launching the app as a launcher would. It covers the
 * word-of-the-day card, favorites, English and Pashto search, voice search, the drawer and the
 * exit dialog. Each test launches its own screen. The helpers read the card's word id back from
 * Settings, and they type into a search field and then idle the main looper so results reach the
 * list. Checks read the database through fresh DictionaryDatabase instances, so they see what the
 * screen wrote to the file.
 */
package com.elbemex.dictionary;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.elbemex.dictionary.database.DictionaryDatabase;
import com.elbemex.dictionary.helper.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static com.elbemex.dictionary.StartApp.idle;
import static com.elbemex.dictionary.StartApp.launch;
import static com.elbemex.dictionary.StartApp.next;
import static com.elbemex.dictionary.StartApp.releasesSpeech;
import static com.elbemex.dictionary.StartApp.spoken;
import static com.elbemex.dictionary.StartApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    /**
     * The card's word id is stored under "wordID"; Settings gives 0 if none was stored.
     */
    private int wordOfTheDayId() {
        return new Settings(main).getValue("wordID");
    }

    private ListView results() {
        return (ListView) main.findViewById(R.id.searchlistword);
    }

    private void search(int field, String text) {
        ((EditText) main.findViewById(field)).setText(text);
        // Idling lets the field's text watcher run the search and update the list before the test
        // looks.
        idle();
    }

    @Test
    public void startHandsOverToTheMainScreenWithAWordOfTheDayFromTheDatabase() throws Exception {
        main = launch();
        assertEquals("English to Pashto", text(main, R.id.toolheading));
        // The card must show the word and meaning of the row whose id was stored in Settings.
        assertEquals(new DictionaryDatabase(main).getWord(wordOfTheDayId()).getWord(), text(main, R.id.wordoftheday));
        assertEquals(new DictionaryDatabase(main).getWord(wordOfTheDayId()).getMeaning(), text(main, R.id.wordofthedaymeaning));
        // Opening the file directly and read-only proves the copy sits at the app's database path
        // with rows in its dictionary table.
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(main.getDatabasePath("database.sqlite").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        assertTrue("the bundled file is copied where the app keeps its database",
                DatabaseUtils.queryNumEntries(copy, "dictionary") > 0);
        copy.close();
        // Leaving the screen must shut down its text-to-speech engine.
        assertTrue(releasesSpeech(main));
    }

    @Test
    public void theWordOfTheDayIsSpokenAndOpensItsMeaning() throws Exception {
        main = launch();
        main.findViewById(R.id.wordofthedayspeak).performClick();
        assertEquals(text(main, R.id.wordoftheday), spoken());
        main.findViewById(R.id.cardViewWordDetail).performClick();
        Activity meaning = next(main);
        assertTrue(meaning instanceof MeaningActivity);
        assertEquals(text(main, R.id.wordoftheday), text(meaning, R.id.word));
    }

    @Test
    public void theStarOnTheCardAddsThenRemovesTheFavorite() throws Exception {
        main = launch();
        // The same star toggles the word: the first tap sets favorite to 1 and the second sets it
        // back to 0, each with its own toast.
        main.findViewById(R.id.addtofav).performClick();
        assertEquals("Added to favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new DictionaryDatabase(main).getWord(wordOfTheDayId()).getFavorite());
        main.findViewById(R.id.addtofav).performClick();
        assertEquals("Remove from favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new DictionaryDatabase(main).getWord(wordOfTheDayId()).getFavorite());
    }

    @Test
    public void favoritesOutliveARestart() throws Exception {
        main = launch();
        main.findViewById(R.id.addtofav).performClick();
        int id = wordOfTheDayId();
        // Launching again builds new activities over the same database file, so the flag set
        // before is still 1.
        main = launch();
        assertEquals(1, new DictionaryDatabase(main).getWord(id).getFavorite());
    }

    @Test
    public void englishSearchListsWordsAndOpensTheTappedOne() throws Exception {
        main = launch();
        // "bo" matches three words; the result list replaces the scroll view of cards.
        search(R.id.tooledengsearch, "bo");
        assertEquals(View.VISIBLE, results().getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.scrollView).getVisibility());
        assertEquals(3, results().getAdapter().getCount());
        // Position 1 of the three matches is "book", and its detail screen shows its Pashto
        // meaning.
        results().performItemClick(null, 1, 0);
        Activity meaning = next(main);
        assertEquals("book", text(meaning, R.id.word));
        assertEquals("کتاب", text(meaning, R.id.meaning));
    }

    @Test
    public void pashtoSearchListsPashtoWords() throws Exception {
        main = launch();
        ((RadioButton) main.findViewById(R.id.toolradiourdu)).setChecked(true);
        // Checking the Pashto radio button changes the heading and shows the Pashto search field.
        assertEquals("Pashto to English", text(main, R.id.toolheading));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tooledurdusearch).getVisibility());
        // Two Pashto words start with this prefix; the first one means "horse".
        search(R.id.tooledurdusearch, "آس");
        assertEquals(2, results().getAdapter().getCount());
        assertEquals("horse", ((com.elbemex.dictionary.model.Word) results().getAdapter().getItem(0)).getMeaning());
    }

    @Test
    public void clearingTheSearchBringsBackTheCards() throws Exception {
        main = launch();
        search(R.id.tooledengsearch, "b");
        // Emptying the field hides the results and shows the cards again; the clear icon below
        // does the same and also empties the field.
        search(R.id.tooledengsearch, "");
        assertEquals(View.GONE, results().getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.cardViewWordDetail).getVisibility());

        search(R.id.tooledengsearch, "b");
        main.findViewById(R.id.toolsearchiv).performClick();
        idle();
        assertEquals("", text(main, R.id.tooledengsearch));
        assertEquals(View.GONE, results().getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.scrollView).getVisibility());
    }

    @Test
    public void voiceSearchSearchesTheRecognisedEnglishText() throws Exception {
        main = launch();
        main.findViewById(R.id.toolvoicesearch).performClick();
        // The voice button starts speech recognition for a result, and the test answers as a
        // recognizer would, with two candidates.
        Intent speech = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        shadowOf(main).receiveResult(speech, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("book", "boo"))));
        idle();
        // Only the first candidate goes into the English field and is searched, giving one match.
        assertEquals("book", text(main, R.id.tooledengsearch));
        assertEquals(1, results().getAdapter().getCount());

        ((RadioButton) main.findViewById(R.id.toolradiourdu)).setChecked(true);
        // With Pashto chosen, voice search is refused with a toast.
        main.findViewById(R.id.toolvoicesearch).performClick();
        assertEquals("available for english only", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        main = launch();
        main.findViewById(R.id.toolnavigatorview).performClick();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawerLayout);
        // Robolectric never draws, so the drawer's slide is driven here.
        for (int i = 0; i < 50 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            // Each pass moves the clock 20 ms and lets the drawer step its slide; 50 passes allow
            // about a second before the assert.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // getNextStartedActivity takes each intent off the queue, so every check sees only the
        // screen the tapped item started.
        main.findViewById(R.id.nav_favourit).performClick();
        assertEquals(FavoritesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.nav_idiomsp).performClick();
        assertEquals(IdiomsListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.nav_idioms).performClick();
        assertEquals(IdiomsFavoritesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // "More apps" opens this app's page on the store website.
        main.findViewById(R.id.nav_moreapps).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.elbemex.dictionary",
                shadowOf(main).getNextStartedActivity().getDataString());

        search(R.id.tooledengsearch, "b");
        // The word-of-the-day item clears a running search and shows the cards again.
        main.findViewById(R.id.nav_wordoftheday).performClick();
        idle();
        assertEquals("", text(main, R.id.tooledengsearch));
        assertEquals(View.VISIBLE, main.findViewById(R.id.scrollView).getVisibility());

        // Exit does not finish the screen at once; it shows the confirm dialog.
        main.findViewById(R.id.nav_exit).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backAsksBeforeExitingAndOffersRating() throws Exception {
        main = launch();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Rate us first tries the market scheme, and the dialog stays open afterwards.
        dialog.findViewById(R.id.textViewDialogRateUs).performClick();
        assertEquals("market://details?id=com.elbemex.dictionary", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(dialog.isShowing());
        // Without a market app, the store's web page opens.
        shadowOf(main.getApplication()).checkActivities(true);
        // With checkActivities on, an intent starts only if some activity resolves it. Here a
        // browser that handles https VIEW is registered, but nothing handles market links, so the
        // tap falls back to the web page.
        ComponentName browser = new ComponentName("browser", "browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);
        dialog.findViewById(R.id.textViewDialogRateUs).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.elbemex.dictionary",
                shadowOf(main).getNextStartedActivity().getDataString());
        // No closes the dialog and keeps the screen running; Yes, after the next back press,
        // finishes it.
        dialog.findViewById(R.id.textViewDialogNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        dialog.findViewById(R.id.textViewDialogYes).performClick();
        assertTrue(main.isFinishing());
    }
}

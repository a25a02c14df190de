/*
 * Runs the main dictionary screen. It opens the word database, shows a random word of the day with
 * favorite and speech controls, and turns each change in the active search field into a database
 * query whose matches replace the cards with a result list. The activity registers itself as the
 * listener for clicks, text changes, radio and switch changes, list taps and keyboard callbacks,
 * so most behavior is routed through onClick, onTextChanged and the two onCheckedChanged
 * overloads. onCreate must open the database and create Settings before either setup method runs,
 * because both end in loadWordOfTheDay, which reads the database and writes the word id to
 * settings. The stored custom-keyboard flag picks the setup path, and toggling the switch saves
 * the flag and restarts the activity so the other path runs.
 */
package com.elbemex.dictionary;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.elbemex.dictionary.adapter.WordMeaningAdapter;
import com.elbemex.dictionary.database.DictionaryDatabase;
import com.elbemex.dictionary.model.Word;
import com.elbemex.dictionary.model.DictionaryWord;
import com.elbemex.dictionary.listener.KeyboardListener;
import com.elbemex.dictionary.view.CustomKeyboard;
import com.elbemex.dictionary.view.RateDialog;
import com.elbemex.dictionary.util.AdManager;
import com.elbemex.dictionary.helper.Settings;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements
        RadioGroup.OnCheckedChangeListener,
        View.OnClickListener,
        TextWatcher,
        AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener,
        KeyboardListener {

    /**
     * Captured from getIntent in onResume and read only there, for its "fromfav" extra.
     */
    Intent currentIntent;
    private ImageView favToolButton, navigatorButton, searchButton;
    private TextView heading, wordOfDayDate, wordOfDayMeaning, wordOfDayText, switchText;
    private LinearLayout exitNav, favouritesNav, idiomsFavoritesNav, idiomsNav, moreAppsNav, wordOfDayNav,
            wordOfDayLayout, keyboardNav;
    private DrawerLayout drawerLayout;
    private EditText englishSearch, pashtoSearch;
    private RadioGroup languageGroup;
    private View wordOfDayInclude, wordOfDayView;
    private ListView searchResultList;
    private ImageView favoriteButton, speakButton;
    private CardView wordDetailCard, idiomsCard;
    /**
     * Current search matches. ResultsTask wraps this field in the adapter and onItemClick indexes
     * it by list position, so it has to stay the same list the adapter shows; onTextChanged
     * replaces it with the list returned by searchWords.
     */
    private ArrayList<Word> results;
    private ScrollView scrollView;
    private WordMeaningAdapter resultAdapter;
    private DictionaryDatabase wordDatabase;
    private TextToSpeech textToSpeech;
    private RateDialog exitHandler;
    private ImageView voiceSearchButton;

    private Switch keyboardSwitch;
    /**
     * Read once from settings in onCreate and never changed afterwards; the keyboard switch
     * restarts the activity instead of updating it. customKeyboard exists only when this is true,
     * which is why every use of customKeyboard is guarded by this flag.
     */
    private boolean customKeyboardEnabled;
    private Settings settings;
    private CustomKeyboard customKeyboard;

    /**
     * 1 means the English radio button and search field, 2 the other field; the value is passed to
     * searchWords and gates voice search.
     */
    private int currentLanguage = 1;

    /**
     * Stores the word id in settings first, so the word-detail card and the favorite button later
     * act on this same word through the "wordID" setting. A favorite flag of 1 shows the selected
     * icon; any other value shows the plain one.
     */
    private void showWord(DictionaryWord word) {
        settings.setWordId(word.getId());
        wordOfDayText.setText(word.getWord());
        wordOfDayMeaning.setText(word.getMeaning());
        if (word.getFavorite() == 1) {
            favoriteButton.setImageResource(R.drawable.favorite_selected);
        } else {
            favoriteButton.setImageResource(R.drawable.favorite);
        }
    }


    /**
     * A non-empty list hides the scroll view and both cards, shows the list and starts a
     * ResultsTask to rebuild the adapter. The task reads the results field, not this argument, so
     * the two only match because every caller passes results. An empty list hides the list and
     * brings the cards back.
     */
    private void showResults(ArrayList<Word> words) {
        if (words.size() > 0) {
            scrollView.setVisibility(View.GONE);
            wordDetailCard.setVisibility(View.GONE);
            idiomsCard.setVisibility(View.GONE);
            searchResultList.setVisibility(View.VISIBLE);
            new ResultsTask().execute();
        } else {
            searchResultList.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            wordDetailCard.setVisibility(View.VISIBLE);
            idiomsCard.setVisibility(View.VISIBLE);
        }
    }


    /**
     * createDatabase runs before openDatabase; an IOException from either step is printed and not
     * rethrown, so onCreate goes on to set up the views.
     */
    private void initDatabase() {
        wordDatabase = new DictionaryDatabase(MainActivity.this);
        try {
            wordDatabase.createDatabase();
            wordDatabase.openDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void setupViews() {
        exitHandler = new RateDialog(MainActivity.this);
        results = new ArrayList<>();
        // The speech engine reports readiness through onInit, which sets US English on the field
        // once it holds the engine; the word-of-day speak button uses this engine.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (textToSpeech != null) {
                    textToSpeech.setLanguage(Locale.US);
                }
            }
        });

        searchResultList = (ListView) findViewById(R.id.searchlistword);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        wordDetailCard = (CardView) findViewById(R.id.cardViewWordDetail);
        wordDetailCard.setOnClickListener(MainActivity.this);
        idiomsCard = (CardView) findViewById(R.id.cardViewPashtoIdioms);
        idiomsCard.setOnClickListener(MainActivity.this);

        heading = (TextView) findViewById(R.id.toolheading);
        /** cards **/

        keyboardSwitch = (Switch) findViewById(R.id.keyswitch);
        switchText = (TextView) findViewById(R.id.switchtext);
        // The saved state is applied before the listener is attached, so restoring it here does
        // not fire onCheckedChanged, which would save the setting and restart the activity.
        keyboardSwitch.setChecked(customKeyboardEnabled);
        // On this path the label reads "On Custom Keyboard"; setupViewsWithKeyboard sets the
        // opposite wording.
        switchText.setText("On Custom Keyboard");
        keyboardSwitch.setOnCheckedChangeListener(MainActivity.this);
        /** custom keyboard **/

        keyboardNav = (LinearLayout) findViewById(R.id.nav_keyboard);
        keyboardNav.setOnClickListener(MainActivity.this);
        wordOfDayNav = (LinearLayout) findViewById(R.id.nav_wordoftheday);
        wordOfDayNav.setOnClickListener(MainActivity.this);
        idiomsNav = (LinearLayout) findViewById(R.id.nav_idiomsp);
        idiomsNav.setOnClickListener(MainActivity.this);
        favouritesNav = (LinearLayout) findViewById(R.id.nav_favourit);
        favouritesNav.setOnClickListener(MainActivity.this);
        idiomsFavoritesNav = (LinearLayout) findViewById(R.id.nav_idioms);
        idiomsFavoritesNav.setOnClickListener(MainActivity.this);
        moreAppsNav = (LinearLayout) findViewById(R.id.nav_moreapps);
        moreAppsNav.setOnClickListener(MainActivity.this);
        exitNav = (LinearLayout) findViewById(R.id.nav_exit);
        exitNav.setOnClickListener(MainActivity.this);
        /** nav bar **/

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // Returning false declines every drag event delivered to the drawer layout.
        drawerLayout.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                return false;
            }
        });
        drawerLayout.setOnClickListener(MainActivity.this);
        navigatorButton = (ImageView) findViewById(R.id.toolnavigatorview);
        navigatorButton.setOnClickListener(MainActivity.this);
        favToolButton = (ImageView) findViewById(R.id.toolfav);
        favToolButton.setOnClickListener(MainActivity.this);
        searchButton = (ImageView) findViewById(R.id.toolsearchiv);
        searchButton.setOnClickListener(MainActivity.this);
        voiceSearchButton = (ImageView) findViewById(R.id.toolvoicesearch);
        voiceSearchButton.setOnClickListener(MainActivity.this);
        /** tool bar **/

        englishSearch = (EditText) findViewById(R.id.tooledengsearch);
        englishSearch.addTextChangedListener(MainActivity.this);
        pashtoSearch = (EditText) findViewById(R.id.tooledurdusearch);
        pashtoSearch.addTextChangedListener(MainActivity.this);
        languageGroup = (RadioGroup) findViewById(R.id.toolradiogroup);
        languageGroup.setOnCheckedChangeListener(MainActivity.this);
        /** search **/

        wordOfDayInclude = findViewById(R.id.wordofthedayinclude);
        wordOfDayLayout = (LinearLayout) findViewById(R.id.wordofthedaylayout);
        wordOfDayText = (TextView) findViewById(R.id.wordoftheday);
        wordOfDayView = findViewById(R.id.wordofthedayview);
        wordOfDayView.setOnClickListener(MainActivity.this);
        wordOfDayMeaning = (TextView) findViewById(R.id.wordofthedaymeaning);
        favoriteButton = (ImageView) findViewById(R.id.addtofav);
        favoriteButton.setOnClickListener(MainActivity.this);
        wordOfDayDate = (TextView) findViewById(R.id.wordofthedaydate);
        // Shows the current device date in yyyy-MM-dd form, formatted with the US locale so the
        // digits do not depend on the device language.
        wordOfDayDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        speakButton = (ImageView) findViewById(R.id.wordofthedayspeak);
        speakButton.setOnClickListener(MainActivity.this);
        // Runs last because showWord writes into wordOfDayText, wordOfDayMeaning and
        // favoriteButton, which must already be bound.
        loadWordOfTheDay();
    }

    /**
     * Performs the same wiring as setupViews, except for the switch label and the CustomKeyboard
     * attached at the end, so a change to either method usually needs the same change in the
     * other.
     */
    private void setupViewsWithKeyboard() {
        exitHandler = new RateDialog(MainActivity.this);
        results = new ArrayList<>();
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (textToSpeech != null) {
                    textToSpeech.setLanguage(Locale.US);
                }
            }
        });

        searchResultList = (ListView) findViewById(R.id.searchlistword);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        wordDetailCard = (CardView) findViewById(R.id.cardViewWordDetail);
        wordDetailCard.setOnClickListener(MainActivity.this);
        idiomsCard = (CardView) findViewById(R.id.cardViewPashtoIdioms);
        idiomsCard.setOnClickListener(MainActivity.this);

        heading = (TextView) findViewById(R.id.toolheading);
        /** cards **/

        keyboardSwitch = (Switch) findViewById(R.id.keyswitch);
        switchText = (TextView) findViewById(R.id.switchtext);
        // As in setupViews, the checked state is set before the listener, so no restart is
        // triggered here.
        keyboardSwitch.setChecked(customKeyboardEnabled);
        switchText.setText("Off Custom Keyboard");
        keyboardSwitch.setOnCheckedChangeListener(MainActivity.this);
        /** custom keyboard **/

        keyboardNav = (LinearLayout) findViewById(R.id.nav_keyboard);
        keyboardNav.setOnClickListener(MainActivity.this);
        wordOfDayNav = (LinearLayout) findViewById(R.id.nav_wordoftheday);
        wordOfDayNav.setOnClickListener(MainActivity.this);
        idiomsNav = (LinearLayout) findViewById(R.id.nav_idiomsp);
        idiomsNav.setOnClickListener(MainActivity.this);
        favouritesNav = (LinearLayout) findViewById(R.id.nav_favourit);
        favouritesNav.setOnClickListener(MainActivity.this);
        idiomsFavoritesNav = (LinearLayout) findViewById(R.id.nav_idioms);
        idiomsFavoritesNav.setOnClickListener(MainActivity.this);
        moreAppsNav = (LinearLayout) findViewById(R.id.nav_moreapps);
        moreAppsNav.setOnClickListener(MainActivity.this);
        exitNav = (LinearLayout) findViewById(R.id.nav_exit);
        exitNav.setOnClickListener(MainActivity.this);
        /** nav bar **/

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        drawerLayout.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                return false;
            }
        });
        drawerLayout.setOnClickListener(MainActivity.this);
        navigatorButton = (ImageView) findViewById(R.id.toolnavigatorview);
        navigatorButton.setOnClickListener(MainActivity.this);
        favToolButton = (ImageView) findViewById(R.id.toolfav);
        favToolButton.setOnClickListener(MainActivity.this);
        searchButton = (ImageView) findViewById(R.id.toolsearchiv);
        searchButton.setOnClickListener(MainActivity.this);
        voiceSearchButton = (ImageView) findViewById(R.id.toolvoicesearch);
        voiceSearchButton.setOnClickListener(MainActivity.this);
        /** tool bar **/

        englishSearch = (EditText) findViewById(R.id.tooledengsearch);
        englishSearch.addTextChangedListener(MainActivity.this);
        pashtoSearch = (EditText) findViewById(R.id.tooledurdusearch);
        pashtoSearch.addTextChangedListener(MainActivity.this);
        languageGroup = (RadioGroup) findViewById(R.id.toolradiogroup);
        languageGroup.setOnCheckedChangeListener(MainActivity.this);
        /** search **/

        wordOfDayInclude = findViewById(R.id.wordofthedayinclude);
        wordOfDayLayout = (LinearLayout) findViewById(R.id.wordofthedaylayout);
        wordOfDayText = (TextView) findViewById(R.id.wordoftheday);
        wordOfDayView = findViewById(R.id.wordofthedayview);
        wordOfDayView.setOnClickListener(MainActivity.this);
        wordOfDayMeaning = (TextView) findViewById(R.id.wordofthedaymeaning);
        favoriteButton = (ImageView) findViewById(R.id.addtofav);
        favoriteButton.setOnClickListener(MainActivity.this);
        wordOfDayDate = (TextView) findViewById(R.id.wordofthedaydate);
        wordOfDayDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        speakButton = (ImageView) findViewById(R.id.wordofthedayspeak);
        speakButton.setOnClickListener(MainActivity.this);
        // The word of the day is loaded before the keyboard is created; neither depends on the
        // other.
        loadWordOfTheDay();
        /** Activate custom keyboard for both search fields **/
        customKeyboard = new CustomKeyboard(this, MainActivity.this, R.id.keyboardview, R.xml.english_capital_view);
        customKeyboard.registerEditText(R.id.tooledengsearch);
        customKeyboard.registerEditText(R.id.tooledurdusearch);
    }

    /**
     * Opens the app's store listing with an ACTION_VIEW intent on a web link.
     */
    private void openPlayStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.elbemex.dictionary")));
        } catch (ActivityNotFoundException exception) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.elbemex.dictionary")));
        }
    }

    /**
     * Voice input is offered only while currentLanguage is 1. The recognizer is launched with
     * request code 1, which onActivityResult matches. If no activity handles the intent, a toast
     * is shown instead.
     */
    private void startVoiceSearch() {

        if (currentLanguage == 1) {
            try {
                Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak now");
                startActivityForResult(speechIntent, 1);
            } catch (ActivityNotFoundException exception) {
                Toast.makeText(getApplicationContext(),
                        "Feature not available in your phone",
                        Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(),
                    "available for english only",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called at the end of each setup method, so the restart triggered by the keyboard switch also
     * loads a word from getRandomWord again.
     */
    private void loadWordOfTheDay() {
        showWord(wordDatabase.getRandomWord());
    }

    /**
     * Keyboard callback with no action on this screen.
     */
    @Override
    public void onEditTextClicked() {

    }

    @Override
    public void onEnterPressed() {

    }

    /**
     * Called by the custom keyboard when its language key changes the language; it does nothing
     * while the system keyboard is in use. Checking a radio button that was not already checked
     * also fires onCheckedChanged(RadioGroup), which sets currentLanguage and clears both fields.
     * This method then sets the layout and heading itself and clears the results.
     */
    @Override
    public void onLanguageChanged(boolean isEnglish) {
        if (customKeyboardEnabled) {
            if (isEnglish) {
                ((RadioButton) findViewById(R.id.toolradioeng)).setChecked(true);
                customKeyboard.setLayout(R.xml.english_view);
                heading.setText(R.string.dictionary);
            } else {
                ((RadioButton) findViewById(R.id.toolradiourdu)).setChecked(true);
                customKeyboard.setLayout(R.xml.pashto_view);
                heading.setText(R.string.dictionarypa);
            }
            // Clearing and then showing the empty list hides the result list and restores the
            // cards.
            results.clear();
            showResults(results);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Called for every edit in either search field, including the setText("") calls made by the
     * radio handler and the search button.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty query clears the previous results, so showResults brings back the cards.
        if (s.length() != 0) {
            results.clear();
            // Queries the database in the language of the visible field, for example
            // currentLanguage 2 for the second field. The list that comes back becomes the new
            // results, which showResults then displays.
            results = wordDatabase.searchWords(s, currentLanguage);
        } else {
            results.clear();
            // Restores the cards directly; showResults with the now-empty list sets the same
            // visibility again.
            scrollView.setVisibility(View.VISIBLE);
            wordDetailCard.setVisibility(View.VISIBLE);
            idiomsCard.setVisibility(View.VISIBLE);
        }
        showResults(results);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The position indexes results, the list the current adapter wraps. The word's id is passed to
     * MeaningActivity as the "id" extra, and an ad is shown after the activity starts.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent word = new Intent(MainActivity.this, MeaningActivity.class);
        word.putExtra("id", results.get(position).getId());
        startActivity(word);
        AdManager.showAd();
    }

    /**
     * Saves the new flag and then restarts with the same intent, so onCreate reads the flag again
     * and takes the other setup path. Calling setChecked with the value it already has does not
     * change the state, so it does not fire this method again.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        keyboardSwitch.setChecked(isChecked);
        settings.setCustomKeyboardEnabled(isChecked);
        Log.d("value", "hello: " + isChecked);
        // The current instance finishes and a new one is started, so the view wiring is rebuilt
        // from scratch instead of being patched in place.
        finish();
        startActivity(getIntent());
    }

    /**
     * Switches the visible search field, the language code, the keyboard layout and the heading to
     * match the checked radio button, and hides the result list in favor of the cards.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (checkedId == R.id.toolradioeng) {
            results.clear();
            searchResultList.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            wordDetailCard.setVisibility(View.VISIBLE);
            currentLanguage = 1;
            englishSearch.setVisibility(View.VISIBLE);
            pashtoSearch.setVisibility(View.GONE);
            // Focusing the newly shown field sends typing, and the custom keyboard when enabled,
            // to the right field.
            englishSearch.requestFocus();
            if (customKeyboardEnabled)
                customKeyboard.setLayout(R.xml.english_view);
            heading.setText(R.string.dictionary);
        } else if (checkedId == R.id.toolradiourdu) {
            results.clear();
            searchResultList.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            wordDetailCard.setVisibility(View.VISIBLE);
            currentLanguage = 2;
            englishSearch.setVisibility(View.GONE);
            pashtoSearch.setVisibility(View.VISIBLE);
            pashtoSearch.requestFocus();
            if (customKeyboardEnabled)
                customKeyboard.setLayout(R.xml.pashto_view);
            heading.setText(R.string.dictionarypa);
        }
        // Clearing both fields runs onTextChanged for each of them with empty text, which restores
        // the cards, including the idioms card that this method does not touch.
        englishSearch.setText("");
        pashtoSearch.setText("");
    }

    /**
     * Dispatches on the id of the clicked view. Each navigation target opens its activity and then
     * shows an ad, except the more-apps and exit entries.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.cardViewWordDetail:
                intent = new Intent(MainActivity.this, MeaningActivity.class);
                // Reads the id that showWord stored, so the card opens the word of the day
                // currently shown.
                intent.putExtra("id", settings.getValue("wordID"));
                startActivity(intent);
                AdManager.showAd();
                break;
            case R.id.toolnavigatorview:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.toolfav:
                intent = new Intent(MainActivity.this, FavoritesActivity.class);
                startActivity(intent);
                AdManager.showAd();
                break;
            case R.id.wordofthedayview:
                results.clear();
                showResults(results);
                break;
            case R.id.toolsearchiv:
                ((currentLanguage == 1) ? englishSearch : pashtoSearch).setText("");
                results.clear();
                showResults(results);
                break;
            case R.id.toolvoicesearch:
                if (customKeyboardEnabled)
                    customKeyboard.hide();
                startVoiceSearch();
                break;
            case R.id.wordofthedayspeak:
                // API 21 and above use the four-argument speak with a null utterance id; older
                // versions use the three-argument form. QUEUE_FLUSH drops any speech still
                // playing.
                if (textToSpeech == null) return;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textToSpeech.speak(wordOfDayText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
                } else {
                    textToSpeech.speak(wordOfDayText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                }
                break;
            case R.id.addtofav:
                // The word is reloaded by its stored id, so the toggle reads the flag currently
                // saved in the database rather than the one shown earlier. For example, a stored
                // flag of 1 is set to 0 and the plain icon is shown, while 0 becomes 1 with the
                // selected icon.
                DictionaryWord word = wordDatabase.getWord(settings.getValue("wordID"));
                if (word.getFavorite() == 0) {
                    wordDatabase.setFavorite(word.getId(), 1);
                    favoriteButton.setImageResource(R.drawable.favorite_selected);
                    Toast.makeText(getApplicationContext(),
                            "Added to favorite",
                            Toast.LENGTH_LONG).show();
                } else {
                    wordDatabase.setFavorite(word.getId(), 0);
                    favoriteButton.setImageResource(R.drawable.favorite);
                    Toast.makeText(getApplicationContext(),
                            "Remove from favorite",
                            Toast.LENGTH_LONG).show();
                }
                break;
            // Returns to the word-of-day view from the drawer. It closes the drawer, restores the
            // cards, hides the custom keyboard and empties both search fields.
            case R.id.nav_wordoftheday:
                drawerLayout.closeDrawer(GravityCompat.START);
                results.clear();
                searchResultList.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                wordDetailCard.setVisibility(View.VISIBLE);
                idiomsCard.setVisibility(View.VISIBLE);
                if (customKeyboardEnabled)
                    customKeyboard.hide();
                englishSearch.setText("");
                pashtoSearch.setText("");
                break;
            case R.id.cardViewPashtoIdioms:
                intent = new Intent(MainActivity.this, IdiomsListActivity.class);
                startActivity(intent);
                AdManager.showAd();
                break;
            case R.id.nav_idiomsp:
                intent = new Intent(MainActivity.this, IdiomsListActivity.class);
                startActivity(intent);
                AdManager.showAd();
                break;
            case R.id.nav_favourit:
                intent = new Intent(MainActivity.this, FavoritesActivity.class);
                startActivity(intent);
                AdManager.showAd();
                break;
            case R.id.nav_idioms:
                intent = new Intent(MainActivity.this, IdiomsFavoritesActivity.class);
                startActivity(intent);
                AdManager.showAd();
                break;
            case R.id.nav_moreapps:
                openPlayStore();
                break;
            case R.id.nav_exit:
                exitHandler.show();
                break;
        }
    }

    /**
     * Handles the recognizer result for request code 1. Any other code, or a result that is not
     * RESULT_OK, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Only the first entry of the returned list is used.
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Voice input is only started when currentLanguage is 1, so the text goes into the
            // English search field.
            englishSearch.setText(result.get(0));
            // Setting the text runs the search through onTextChanged, and moving the cursor to the
            // end lets the user keep typing after the spoken word.
            englishSearch.setSelection(englishSearch.length());
        }
    }

    /**
     * Back first closes the custom keyboard when it is showing; otherwise it opens the exit dialog
     * instead of finishing the activity.
     */
    @Override
    public void onBackPressed() {
        if (customKeyboardEnabled && customKeyboard.isShowing())
            customKeyboard.hide();
        else
            exitHandler.show();
    }

    /**
     * Order matters here. The layout must be inflated before views are looked up, and the database
     * and settings must exist before setup, because loadWordOfTheDay queries the database and
     * showWord writes to settings.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initDatabase();
        AdManager.init(this);

        settings = new Settings(this);
        // The stored flag decides once, for this instance, which setup method runs and whether
        // customKeyboard exists.
        customKeyboardEnabled = settings.isCustomKeyboardEnabled();
        Log.d("value", "onCheckedChanged: " + customKeyboardEnabled);
        if (customKeyboardEnabled) {
            setupViewsWithKeyboard();
        } else {
            // The system-keyboard path starts in English and asks the window to keep the soft
            // keyboard hidden when it gains focus.
            currentLanguage = 1;
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            setupViews();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine that setupViews or setupViewsWithKeyboard started.
        textToSpeech.shutdown();
        // The engine is shut down before super.onDestroy runs.
        super.onDestroy();
    }

    /**
     * On every resume, reads the "fromfav" boolean extra of the launching intent (default false)
     * and calls openFromFavorites when it is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        currentIntent = getIntent();
        if (currentIntent.getBooleanExtra("fromfav", false)) {
            openFromFavorites();
        }
    }

    /**
     * Called from onResume when the launch intent carries "fromfav"; its body is empty.
     */
    public void openFromFavorites() {

    }

    /**
     * Keyboard callback with no action on this screen.
     */
    @Override
    public void onTextLengthChanged(int size) {

    }

    /**
     * Builds a WordMeaningAdapter over the results field in doInBackground and attaches it on the
     * UI thread in onPostExecute. Each call to showResults with a non-empty list starts a new
     * task.
     */
    public class ResultsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void loadResults(Void... unused) {
            // The adapter wraps the results field as it stands when the task runs, not a copy
            // taken when showResults was called.
            resultAdapter = new WordMeaningAdapter(MainActivity.this, R.layout.list_item, results);
            return null;
        }

        /**
         * Sets the new adapter and this activity as the item-click handler, which is how list taps
         * reach onItemClick.
         */
        protected void showLoadedResults(Void unused) {
            searchResultList.setAdapter(resultAdapter);
            searchResultList.setOnItemClickListener(MainActivity.this);
            resultAdapter.notifyDataSetChanged();
            super.onPostExecute(unused);
        }

        @Override
        protected Void doInBackground(Void... params) {
            return loadResults(params);
        }

        @Override
        protected void onPostExecute(Void unused) {
            showLoadedResults(unused);
        }

    }
}

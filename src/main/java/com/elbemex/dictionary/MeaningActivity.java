/*
 * Shows one dictionary word and its meaning, chosen by the "id" integer extra of the starting
 * intent, and lets the user toggle its favorite flag, share it as plain text or hear it spoken.
 * onCreate sets the layout, shows a banner when ads are enabled, initializes AdManager, then calls
 * initViews, which starts the speech engine, opens DictionaryDatabase, wires the four buttons to
 * onClick and loads the word through showWord. The words field holds the rows loaded for the id,
 * and only its first element is read. The tts engine created in initViews is shut down in
 * onDestroy.
 */
package com.elbemex.dictionary;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elbemex.dictionary.util.AdManager;
import com.elbemex.dictionary.util.AdsConfig;
import com.elbemex.dictionary.database.DictionaryDatabase;
import com.elbemex.dictionary.model.Word;

import java.util.ArrayList;
import java.util.Locale;

public class MeaningActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView wordView;
    private TextView meaningView;

    private ImageView backButton;
    private ImageView favButton;
    private ImageView shareButton;
    private ImageView speakerButton;

    private TextToSpeech tts;

    private Intent intent;
    /**
     * Id taken from the "id" intent extra, or 0 when the extra is absent.
     */
    private int wordId;

    private DictionaryDatabase db;
    /**
     * Rows returned by getWordsById for the shown id; index 0 is the displayed word, and the
     * favorite case reloads this list after each write so its flag matches the database.
     */
    private ArrayList<Word> words;

    private LinearLayout adsLayout;


    /**
     * Loads the rows for the id and puts the first row's word and meaning into the text views; the
     * "" + prefix turns each value into a String. A flag of exactly 1 selects the filled favorite
     * icon, and any other value selects the outline icon.
     */
    private void showWord(int wordId) {
        words = db.getWordsById(wordId);
        wordView.setText("" + words.get(0).getWord());
        meaningView.setText("" + words.get(0).getMeaning());

        if (words.get(0).getFavorite()==1) {
            favButton.setImageResource(R.drawable.ic_bottom_favorite_white_24dp);
        } else {
            favButton.setImageResource(R.drawable.ic_bottom_unfavorite_white_24dp);
        }

    }

    private void initViews() {
        intent = getIntent();
        wordId = intent.getIntExtra("id", 0);

        // The listener runs once the engine has finished binding, after the constructor has
        // returned and tts is assigned; it sets US English without looking at the status argument.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (tts != null) {
                    tts.setLanguage(Locale.US);
                }
            }
        });


        // The database is opened before showWord, which queries it.
        db = new DictionaryDatabase(this);

        backButton = (ImageView) findViewById(R.id.back);
        favButton = (ImageView) findViewById(R.id.bottomfav);
        shareButton = (ImageView) findViewById(R.id.bottomshare);
        speakerButton = (ImageView) findViewById(R.id.bottomspeaker);

        wordView = (TextView) findViewById(R.id.word);
        meaningView = (TextView) findViewById(R.id.meaning);

        backButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);

        // Runs last because it needs db and both text views assigned.
        showWord(wordId);
    }

    @Override
    public void onClick(View v) {
        // All four buttons share this activity as their listener, so the clicked view's id selects
        // the action.
        switch (v.getId()) {
            case R.id.back:
                // finish only schedules the activity's end, so AdManager.release still runs within
                // this click.
                finish();
                AdManager.release();
                break;

            case R.id.bottomfav:
                // The flag is read from the list loaded in showWord, which is reloaded after the
                // write, so a second tap in the same visit undoes the first.
                if (words.get(0).getFavorite() == 0) {
                    // Example: a flag of 0 writes 1, shows the filled icon and "Added to
                    // favorite"; the next tap reads the reloaded flag of 1 and writes 0.
                    db.setFavorite(words.get(0).getId(), 1);
                    favButton.setImageResource(R.drawable.ic_bottom_favorite_white_24dp);
                    Toast.makeText(getApplicationContext(), "Added to favorite", Toast.LENGTH_LONG).show();
                } else {
                    db.setFavorite(words.get(0).getId(), 0);
                    favButton.setImageResource(R.drawable.ic_bottom_unfavorite_white_24dp);
                    Toast.makeText(getApplicationContext(), "Remove from favorite", Toast.LENGTH_LONG).show();
                }
                words = db.getWordsById(words.get(0).getId());
                break;

            case R.id.bottomshare:
                // Example: word "apple" with meaning "a fruit" gives "WORD : apple\nMEANING : a
                // fruit".
                String sharetext = "WORD : " + words.get(0).getWord() + "\nMEANING : " + words.get(0).getMeaning();
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The subject is the app name.
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, sharetext);
                // The chooser asks the user to pick the receiving app, under the title "share
                // via".
                startActivity(Intent.createChooser(shareIntent, "share via"));
                break;

            case R.id.bottomspeaker:
                if (tts == null) {
                    return;
                } else {
                    // Lollipop and later use the speak overload that takes a Bundle and an
                    // utterance id, and older versions use the HashMap overload. QUEUE_FLUSH drops
                    // any speech still playing, so a repeated tap restarts the word.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tts.speak(wordView.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
                    } else {
                        tts.speak(wordView.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call in this class.
        setContentView(R.layout.activity_meaning);

        // Show the ads layout if ads are enabled
        if (AdsConfig.isAdsEnabled(this)) {
            adsLayout = (LinearLayout) findViewById(R.id.adsview);
            adsLayout.setVisibility(View.VISIBLE);
            AdManager.showBanner(this, adsLayout);
        }

        // Runs whether or not ads are enabled, after the banner setup.
        AdManager.init(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine that initViews started.
        tts.shutdown();
        // The engine is shut down before the superclass teardown.
        super.onDestroy();
    }

}

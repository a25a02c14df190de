/*
 * Shows one idiom chosen by the "id" extra and lets the user toggle it as a favourite, hear it
 * spoken or share it. onCreate sets up ads and the title, then initViews reads the id, starts a
 * TextToSpeech engine, wires the four buttons to onClick and calls showWord. showWord caches the
 * database rows for the id in idioms, and every action then reads idioms.get(0). The favourite
 * toggle writes the new flag and refreshes that cache, and onDestroy shuts the speech engine down.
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

import com.elbemex.dictionary.database.DictionaryDatabase;
import com.elbemex.dictionary.model.Idiom;
import com.elbemex.dictionary.util.AdManager;
import com.elbemex.dictionary.util.AdsConfig;

import java.util.ArrayList;
import java.util.Locale;

public class IdiomsDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton, favoriteButton, shareButton, speakerButton;
    private TextView titleView, wordView, meaningView;
    private Intent intent;
    private String wordId;
    private ArrayList<Idiom> idioms;
    private DictionaryDatabase database;
    private TextToSpeech tts;
    private LinearLayout adsContainer;
    /**
     * Needs getIdiom to return at least one row for the id. The favourite flag is a string, and
     * any value containing "1" shows the filled icon.
     */
    private void showWord(String id) {
        idioms = database.getIdiom(id);
        wordView.setText(idioms.get(0).getText() + "");

        if (idioms.get(0).getFavorite().contains("1"))
            favoriteButton.setImageResource(R.drawable.ic_bottom_favorite_white_24dp);
        else
            favoriteButton.setImageResource(R.drawable.ic_bottom_unfavorite_white_24dp);
    }

    private void initViews() {
        intent = getIntent();
        wordId = intent.getStringExtra("id");

        // The engine binds asynchronously; US English is set in its init callback once it is
        // ready.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (tts != null)
                    tts.setLanguage(Locale.US);
            }
        });

        database = new DictionaryDatabase(this);

        backButton = (ImageView) findViewById(R.id.back);
        favoriteButton = (ImageView) findViewById(R.id.bottomfav);
        shareButton = (ImageView) findViewById(R.id.bottomshare);
        speakerButton = (ImageView) findViewById(R.id.bottomspeaker);

        wordView = (TextView) findViewById(R.id.word);
        meaningView = (TextView) findViewById(R.id.meaning);

        backButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);

        showWord(wordId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // finish only schedules the close, so the interstitial can still be shown after
                // it.
                finish();
                AdManager.showInterstitial();
                break;
            case R.id.bottomspeaker:
                // From LOLLIPOP on, the speak overload with a Bundle and an utterance id is used,
                // and older versions use the three-argument form. QUEUE_FLUSH drops any speech
                // still queued. The spoken text is what is on screen.
                if (tts != null)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        tts.speak(wordView.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
                    else
                        tts.speak(wordView.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                break;
            case R.id.bottomfav:
                // The cached idiom is reloaded after the toggle, so a second tap undoes the first.
                if (idioms.get(0).getFavorite().contains("0")) {
                    // Only a flag containing "0" counts as not favourite; any other value goes to
                    // the removal branch.
                    database.setIdiomFavorite(idioms.get(0).getId(), 1);
                    favoriteButton.setImageResource(R.drawable.ic_bottom_favorite_white_24dp);
                    Toast.makeText(getApplicationContext(), "Added to favorite", Toast.LENGTH_LONG).show();
                } else {
                    database.setIdiomFavorite(idioms.get(0).getId(), 0);
                    favoriteButton.setImageResource(R.drawable.ic_bottom_unfavorite_white_24dp);
                    Toast.makeText(getApplicationContext(), "Remove from favorite", Toast.LENGTH_LONG).show();
                }
                // The cache is refreshed with the cached row's own id rather than wordId.
                idioms = database.getIdiom(idioms.get(0).getId());
                break;
            case R.id.bottomshare:
                shareText(idioms.get(0).getText());
                break;
            default:
                break;
        }
    }

    /**
     * Sends plain text through the system chooser, with the app's idioms string resource as the
     * subject.
     */
    private void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.pashtoidioms));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, "share via"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idiomsdetail);

        if (AdsConfig.isAdsEnabled(this)) {
            adsContainer = (LinearLayout) findViewById(R.id.adsview);
            adsContainer.setVisibility(View.VISIBLE);
            AdManager.showBanner(this, adsContainer);
        }
        AdManager.loadInterstitial(this);

        titleView = (TextView) findViewById(R.id.title);
        // The title is set before initViews, which does not touch it.
        titleView.setText("Pashto Idioms");
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine that initViews started.
        tts.shutdown();
        super.onDestroy();
    }
}

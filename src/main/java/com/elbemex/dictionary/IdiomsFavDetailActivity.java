/*
 * Read-only detail screen for a bookmarked idiom, opened from the bookmarked idioms list: it shows
 * the idiom for the "id" extra and offers back, speech and share, with no favourite toggle.
 * onCreate sets up ads and the title, then initViews reads the id, starts a TextToSpeech engine,
 * wires the three buttons and calls showWord. showWord caches the rows for the id in idioms, which
 * sharing reads. onDestroy shuts down the engine.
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

import com.elbemex.dictionary.database.DictionaryDatabase;
import com.elbemex.dictionary.model.Idiom;
import com.elbemex.dictionary.util.AdManager;
import com.elbemex.dictionary.util.AdsConfig;

import java.util.ArrayList;
import java.util.Locale;

public class IdiomsFavDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton,  shareButton, speakerButton;
    private TextView titleView, wordView, meaningView;
    private Intent intent;
    private String wordId;
    private ArrayList<Idiom> idioms;
    private DictionaryDatabase database;
    private TextToSpeech tts;
    private LinearLayout adsContainer;

    private void showWord(String id) {
        // Needs at least one row for the id, because the text and sharing read element 0.
        idioms = database.getIdiom(id);
        wordView.setText(idioms.get(0).getText() + "");

    }

    private void initViews() {
        intent = getIntent();
        wordId = intent.getStringExtra("id");

        // The engine is created each time initViews runs. Here that happens once, from onCreate,
        // which matches the single shutdown in onDestroy.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (tts != null)
                    tts.setLanguage(Locale.US);
            }
        });

        database = new DictionaryDatabase(this);

        backButton = (ImageView) findViewById(R.id.back);

        shareButton = (ImageView) findViewById(R.id.bottomshare);
        speakerButton = (ImageView) findViewById(R.id.bottomspeaker);

        wordView = (TextView) findViewById(R.id.word);
        meaningView = (TextView) findViewById(R.id.meaning);

        backButton.setOnClickListener(this);

        shareButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);

        showWord(wordId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // finish only schedules the close, so the interstitial is shown after it.
                finish();
                AdManager.showInterstitial();
                break;
            case R.id.bottomspeaker:
                // From LOLLIPOP on, the speak overload with an utterance id is used. QUEUE_FLUSH
                // replaces any speech still playing.
                if (tts != null)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        tts.speak(wordView.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
                    else
                        tts.speak(wordView.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                break;

            case R.id.bottomshare:
                // Sharing sends the cached idiom text, while speech reads the text shown on
                // screen.
                shareText(idioms.get(0).getText());
                break;
            default:
                break;
        }
    }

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
        setContentView(R.layout.activity_idiomsdetailfav);

        if (AdsConfig.isAdsEnabled(this)) {
            adsContainer = (LinearLayout) findViewById(R.id.adsview);
            adsContainer.setVisibility(View.VISIBLE);
            AdManager.showBanner(this, adsContainer);
        }
        AdManager.loadInterstitial(this);

        titleView = (TextView) findViewById(R.id.title);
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

/*
 * Read-only screen for one word, chosen by the "id" integer extra: it shows the word and its
 * meaning and offers back, share and speak buttons, with no favorite toggle. onCreate sets the
 * layout, shows a banner when ads are enabled, initializes AdManager, then calls initViews, which
 * starts the speech engine, opens DictionaryDatabase, wires the three buttons to onClick and loads
 * the word through showWord. The words field keeps the loaded rows for the share action, and the
 * speaker reads the text view instead. The tts engine is shut down in onDestroy.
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

import com.elbemex.dictionary.util.AdManager;
import com.elbemex.dictionary.util.AdsConfig;
import com.elbemex.dictionary.database.DictionaryDatabase;
import com.elbemex.dictionary.model.Word;

import java.util.ArrayList;
import java.util.Locale;

public class MeaningFavActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView wordView;
    private TextView meaningView;

    private ImageView backButton;
    private ImageView shareButton;
    private ImageView speakerButton;

    private TextToSpeech tts;

    private Intent intent;
    /**
     * Id from the "id" intent extra, or 0 when it is absent.
     */
    private int wordId;

    private DictionaryDatabase db;
    private ArrayList<Word> words;

    private LinearLayout adsLayout;


    /**
     * Loads the rows for the id and shows the first row's word and meaning; "" + turns each value
     * into a String.
     */
    private void showWord(int wordId) {
        words = db.getWordsById(wordId);
        wordView.setText("" + words.get(0).getWord());
        meaningView.setText("" + words.get(0).getMeaning());
    }

    private void initViews() {
        intent = getIntent();
        wordId = intent.getIntExtra("id", 0);

        // Sets US English once the engine reports initialization, by which time tts is assigned;
        // the status argument is not checked.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (tts != null) {
                    tts.setLanguage(Locale.US);
                }
            }
        });


        db = new DictionaryDatabase(this);

        backButton = (ImageView) findViewById(R.id.back);

        shareButton = (ImageView) findViewById(R.id.bottomshare);
        speakerButton = (ImageView) findViewById(R.id.bottomspeaker);

        wordView = (TextView) findViewById(R.id.word);
        meaningView = (TextView) findViewById(R.id.meaning);

        backButton.setOnClickListener(this);

        shareButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);

        // Runs last because it needs db and both text views assigned.
        showWord(wordId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // finish only schedules the activity's end, so AdManager.release still runs within
                // this click.
                finish();
                AdManager.release();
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
                startActivity(Intent.createChooser(shareIntent, "share via"));
                break;

            case R.id.bottomspeaker:
                if (tts == null) {
                    return;
                } else {
                    // Lollipop and later use the Bundle and utterance-id overload; older versions
                    // use the HashMap one. QUEUE_FLUSH cuts off speech still playing.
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
        // The layout must be set before any findViewById call.
        setContentView(R.layout.activity_meaningfav);
        if (AdsConfig.isAdsEnabled(this)) {
            adsLayout = (LinearLayout) findViewById(R.id.adsview);
            adsLayout.setVisibility(View.VISIBLE);
            AdManager.showBanner(this, adsLayout);
        }

        // Runs whether or not ads are enabled.
        AdManager.init(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine that initViews started.
        tts.shutdown();
        super.onDestroy();
    }
}

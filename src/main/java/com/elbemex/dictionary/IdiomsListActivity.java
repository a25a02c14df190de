/*
 * Browses idioms letter by letter. A horizontal strip built from Alphabet.letters sets
 * currentLetter, and each pick starts an IdiomsListLoadTask that fetches that letter's idioms
 * through getQuotesByCategory and fills the vertical list. onCreate builds everything once through
 * initViews, which also starts the first load for the default letter. Loads run on the serial
 * executor, so letter taps queue up and finish in tap order, with the last one setting idioms and
 * the adapter. Tapping a row opens IdiomsDetailActivity, and the favourites button opens the
 * bookmarked idioms list.
 */
package com.elbemex.dictionary;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elbemex.dictionary.adapter.SimpleWordAdapter;
import com.elbemex.dictionary.adapter.StringListAdapter;
import com.elbemex.dictionary.database.DictionaryDatabase;
import com.elbemex.dictionary.model.Idiom;
import com.elbemex.dictionary.util.AdManager;
import com.elbemex.dictionary.util.AdsConfig;
import com.elbemex.dictionary.util.Alphabet;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

public class IdiomsListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Replaced by each finished load. Row taps index into it, so it always matches the list the
     * adapter was built from.
     */
    ArrayList<Idiom> idioms;
    private ImageView backButton;
    private ImageView favoriteButton;
    private TextView titleView;
    private DictionaryDatabase database;
    private ListView wordList;
    private ProgressBar progressBar;
    private HListView horizontalList;
    private StringListAdapter adapter;
    private LinearLayout adsContainer;
    /**
     * Letter used by the next load. It is written on the main thread and read by doInBackground on
     * a background thread.
     */
    String currentLetter = "آ";

    private void initViews() {
        database = new DictionaryDatabase(this);

        horizontalList = (HListView) findViewById(R.id.hListView1);

        favoriteButton = (ImageView) findViewById(R.id.idiomsfav);
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IdiomsListActivity.this, IdiomsFavoritesActivity.class));
            }
        });

        backButton = (ImageView) findViewById(R.id.back);

        backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        AdManager.showInterstitial();
                    }
                }
        );

        wordList = (ListView) findViewById(R.id.favwordlist);
        wordList.setOnItemClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The first load uses the default currentLetter before any letter is tapped.
        new IdiomsListLoadTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

        // The strip and the lookups below share Alphabet.letters, so a strip position maps
        // straight to its letter.
        adapter = new StringListAdapter(this, R.layout.item_hlist, R.id.textView, Alphabet.letters);
        horizontalList.setAdapter(adapter);

        // Picking a letter reloads the idioms starting with it
        horizontalList.setOnItemClickListener(new it.sephiroth.android.library.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping position 3 sets currentLetter to Alphabet.letters.get(3) before
                // the task is built, so that load queries the new letter.
                currentLetter = Alphabet.letters.get(position);
                new IdiomsListLoadTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idiomslist);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("Pashto Idioms");
        adsContainer = (LinearLayout) findViewById(R.id.adsview);

        if (AdsConfig.isAdsEnabled(this)) {
            adsContainer = (LinearLayout) findViewById(R.id.adsview);
            adsContainer.setVisibility(View.VISIBLE);
            AdManager.showBanner(this, adsContainer);
        }
        AdManager.loadInterstitial(this);

        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, IdiomsDetailActivity.class);
        // The id extra is what IdiomsDetailActivity reads to load the row.
        intent.putExtra("id", idioms.get(position).getId());
        startActivity(intent);
    }

    private class IdiomsListLoadTask extends AsyncTask<Void, Void, ArrayList<Idiom>> {
        IdiomsListLoadTask() {
            // Created on the main thread, from initViews or the strip's click handler, so it can
            // show the progress bar.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<Idiom> doInBackground(Void... voids) {
            // Reads currentLetter when the task runs, not when it was queued. A letter tapped
            // while earlier loads wait is used by those waiting loads too.
            return database.getQuotesByCategory(currentLetter);
        }

        @Override
        protected void onPostExecute(ArrayList<Idiom> loaded) {
            idioms = loaded;
            progressBar.setVisibility(View.INVISIBLE);
            // With no idioms for the letter, the list is hidden so that rows from the previous
            // letter cannot be tapped.
            if (idioms.size() > 0) {
                wordList.setVisibility(View.VISIBLE);
                wordList.setAdapter(new SimpleWordAdapter(IdiomsListActivity.this,
                        R.layout.idioms_list_fav_item, idioms));
            } else {
                wordList.setVisibility(View.GONE);
                ToastHelper.showToast(IdiomsListActivity.this, "No Favorite Added");
            }
            // An interstitial is shown after every load, including the first one and each letter
            // change.
            AdManager.showInterstitial();
        }
    }
}

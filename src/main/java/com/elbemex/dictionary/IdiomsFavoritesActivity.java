/*
 * Lists bookmarked idioms and opens IdiomsFavDetailActivity for a tapped row. onCreate only sets
 * the layout and ads; onResume runs initViews, which sets the title, a fresh DictionaryDatabase
 * and listeners, and starts an IdiomsFavoritesLoadTask on the serial executor. The task shows the
 * progress bar when built, reads the bookmarks in the background and, on the main thread, stores
 * them in favorites and then shows the list or hides it with a toast. Because loading happens on
 * every resume, changes made elsewhere appear on return.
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

import com.elbemex.dictionary.adapter.DeletableWordAdapter;
import com.elbemex.dictionary.database.DictionaryDatabase;
import com.elbemex.dictionary.model.Idiom;
import com.elbemex.dictionary.util.AdManager;
import com.elbemex.dictionary.util.AdsConfig;

import java.util.ArrayList;

public class IdiomsFavoritesActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Set on the main thread when a load task finishes; it stays null until the first load
     * finishes.
     */
    ArrayList<Idiom> favorites;
    private ImageView backButton;
    private TextView titleView;
    private DictionaryDatabase database;
    private ListView favoritesList;
    private ProgressBar progressBar;
    private LinearLayout adsContainer;


    private void initViews() {
        database = new DictionaryDatabase(this);

        titleView = (TextView) findViewById(R.id.title);
        // The title is set in code because this screen's layout text is set at run time.
        titleView.setText("Bookmark Idioms");

        backButton = (ImageView) findViewById(R.id.back);

        backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        // finish only schedules the close, so the interstitial still shows after
                        // it.
                        AdManager.showInterstitial();
                    }
                }
        );

        favoritesList = (ListView) findViewById(R.id.favwordlist);
        favoritesList.setOnItemClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The serial executor makes a load started on a quick second resume wait for the first one
        // to finish.
        new IdiomsFavoritesLoadTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idiomsfavorites);
        adsContainer = (LinearLayout) findViewById(R.id.adsview);

        if (AdsConfig.isAdsEnabled(this)) {
            adsContainer = (LinearLayout) findViewById(R.id.adsview);
            adsContainer.setVisibility(View.VISIBLE);
            AdManager.showBanner(this, adsContainer);
        }
        AdManager.loadInterstitial(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, IdiomsFavDetailActivity.class);
        // Row positions follow favorites because the adapter is built from the same list. A tap
        // before the first load finishes would find favorites still null.
        intent.putExtra("id", favorites.get(position).getId());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initViews();
    }

    private class IdiomsFavoritesLoadTask extends AsyncTask<Void, Void, ArrayList<Idiom>> {
        IdiomsFavoritesLoadTask() {
            // Built on the main thread in initViews, so the progress bar can be shown here.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<Idiom> doInBackground(Void... voids) {
            // Runs on a background thread and uses only the database.
            return database.getBookmarkedQuotes();
        }

        @Override
        protected void onPostExecute(ArrayList<Idiom> loaded) {
            favorites = loaded;
            progressBar.setVisibility(View.INVISIBLE);
            // If nothing is found, the list is hidden, so no old row stays on screen.
            if (favorites.size() > 0) {
                favoritesList.setVisibility(View.VISIBLE);
                favoritesList.setAdapter(new DeletableWordAdapter(IdiomsFavoritesActivity.this,
                        R.layout.idioms_list_item, favorites));
            } else {
                favoritesList.setVisibility(View.GONE);
                ToastHelper.showToast(IdiomsFavoritesActivity.this, "No Favorite Added");
            }
        }
    }
}

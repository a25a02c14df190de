/*
 * Lists the user's favourite words and opens MeaningFavActivity for a tapped row. onCreate only
 * sets the layout and ads; views, listeners and a fresh DictionaryDatabase are set up in onResume,
 * so every return to the screen reloads the list. Each load is a FavoritesLoadTask on the serial
 * executor, so loads run one after another. The task shows the progress bar when it is built,
 * reads favourites on a background thread and, back on the main thread, stores them in favorites
 * and fills or hides the list.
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

import com.elbemex.dictionary.adapter.FavoriteAdapter;
import com.elbemex.dictionary.database.DictionaryDatabase;
import com.elbemex.dictionary.model.FavoriteWord;
import com.elbemex.dictionary.util.AdManager;
import com.elbemex.dictionary.util.AdsConfig;

import java.util.ArrayList;

public class FavoritesActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Set on the main thread when a load task finishes; it stays null until the first load
     * completes.
     */
    ArrayList<FavoriteWord> favorites;
    private ImageView backButton;
    private DictionaryDatabase database;
    private ListView favoritesList;
    private ProgressBar progressBar;
    private LinearLayout adsContainer;

    private void initViews() {
        // A new database helper is made on every resume and replaces the one from the previous
        // resume.
        database = new DictionaryDatabase(this);

        backButton = (ImageView) findViewById(R.id.back);

        backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );

        favoritesList = (ListView) findViewById(R.id.favwordlist);
        favoritesList.setOnItemClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Runs on every resume, so favourites changed on a detail screen show up when the user
        // comes back.
        new FavoritesLoadTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        adsContainer = (LinearLayout) findViewById(R.id.adsview);

        if (AdsConfig.isAdsEnabled(this)) {
            adsContainer = (LinearLayout) findViewById(R.id.adsview);
            adsContainer.setVisibility(View.VISIBLE);
            AdManager.showBanner(this, adsContainer);
        }
        // The interstitial is loaded whether or not banner ads are enabled.
        AdManager.loadInterstitial(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MeaningFavActivity.class);
        // position indexes favorites directly, which matches the rows because the adapter is built
        // from this same list.
        intent.putExtra("id", favorites.get(position).getId());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initViews();
    }

    private class FavoritesLoadTask extends AsyncTask<Void, Void, ArrayList<FavoriteWord>> {
        /**
         * The constructor runs where the task is created, on the main thread in initViews, so it
         * may touch the progress bar.
         */
        FavoritesLoadTask() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<FavoriteWord> doInBackground(Void... voids) {
            // Runs off the main thread, so it uses only the database and no views.
            return database.getFavoriteWords();
        }

        @Override
        protected void onPostExecute(ArrayList<FavoriteWord> loaded) {
            favorites = loaded;
            progressBar.setVisibility(View.INVISIBLE);
            // An empty result hides the list, so no row of an old adapter is left to tap, and
            // shows a toast.
            if (favorites.size() > 0) {
                favoritesList.setVisibility(View.VISIBLE);
                favoritesList.setAdapter(new FavoriteAdapter(FavoritesActivity.this,
                        R.layout.fav_list_item, favorites));
            } else {
                favoritesList.setVisibility(View.GONE);
                ToastHelper.showToast(FavoritesActivity.this, "No Favorite Added");
            }
        }
    }
}

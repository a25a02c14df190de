/*
 * Lists Idiom items by their word, each with a delete button. Tapping the button sets the idiom's
 * favorite flag to 0 in DictionaryDatabase, removes the item from the list passed to the
 * constructor and refreshes the view. Rows are recycled through a WordHolder stored as the view's
 * tag, so child views are looked up only when a row is first inflated.
 */
package com.elbemex.dictionary.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbemex.dictionary.R;
import com.elbemex.dictionary.database.DictionaryDatabase;
import com.elbemex.dictionary.model.Idiom;

import java.util.ArrayList;

public class DeletableWordAdapter extends ArrayAdapter<Idiom> {

    private Context context;
    /**
     * The same list object given to super, so removing from it changes what the adapter shows.
     */
    private ArrayList<Idiom> words;

    private int layoutResId;

    private DictionaryDatabase db;

    public DeletableWordAdapter(Context context, int resource, ArrayList<Idiom> words) {
        super(context, resource, words);
        this.layoutResId = resource;
        this.words = words;
        this.context = context;
    }

    /**
     * Binds the row at position and attaches a new delete listener on every call, so a recycled
     * row's button acts on the position it currently shows.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        View rowView;
        WordHolder holder;

        if (convertView == null) {
            holder = new WordHolder();
            rowView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
            holder.deleteButton = (ImageView) rowView.findViewById(R.id.delete);
            holder.wordView = (TextView) rowView.findViewById(R.id.textView1);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (WordHolder) rowView.getTag();
        }
        try {
            // A new DictionaryDatabase is created for each bound row and stored in the shared
            // field; a click uses whichever instance that field holds at that moment.
            db = new DictionaryDatabase(this.context);
            holder.wordView.setText(words.get(position).getWord());

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("value id ", " " + words.get(position).getId());
                    db.setIdiomFavorite(words.get(position).getId(), 0);
                    // After the removal, later items move up one index, and notifyDataSetChanged
                    // rebinds their rows with the new positions.
                    words.remove(position);
                    notifyDataSetChanged();
                    Toast.makeText(context, "Deleted From Favorite", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowView;
    }

    /**
     * Caches a row's delete button and word view so that recycled rows skip findViewById.
     */
    private static class WordHolder {
        ImageView deleteButton;
        TextView wordView;
    }

}

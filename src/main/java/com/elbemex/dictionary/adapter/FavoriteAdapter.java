/*
 * Lists FavoriteWord items showing word and meaning, each with a delete button. Tapping the button
 * sets the word's favorite flag to 0 in DictionaryDatabase, removes the item from the list passed
 * to the constructor and refreshes the view. Rows are recycled through a FavoriteHolder stored as
 * the view's tag, so child views are looked up only when a row is first inflated.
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
import com.elbemex.dictionary.model.FavoriteWord;

import java.util.ArrayList;

public class FavoriteAdapter extends ArrayAdapter<FavoriteWord> {

    private Context context;
    /**
     * The same list object given to super, so removing an item also removes it from what the
     * adapter shows.
     */
    private ArrayList<FavoriteWord> words;

    private int layoutResId;

    private DictionaryDatabase db;

    public FavoriteAdapter(Context context, int resource, ArrayList<FavoriteWord> words) {
        super(context, resource, words);
        this.layoutResId = resource;
        this.context = context;
        this.words = words;
    }

    /**
     * Binds word and meaning for position and attaches a new delete listener on every call, so a
     * recycled row's button targets the item it currently shows.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        View rowView;
        FavoriteHolder holder;

        if (convertView == null) {
            holder = new FavoriteHolder();
            rowView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
            holder.deleteButton = (ImageView) rowView.findViewById(R.id.delete);
            holder.wordView = (TextView) rowView.findViewById(R.id.textView1);
            holder.meaningView = (TextView) rowView.findViewById(R.id.textView2);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (FavoriteHolder) rowView.getTag();
        }
        try {
            // A new DictionaryDatabase is created per bound row and stored in the shared field
            // that the click handler reads.
            db = new DictionaryDatabase(this.context);
            holder.wordView.setText(words.get(position).getWord());
            holder.meaningView.setText(words.get(position).getMeaning());


            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("value id ", " " + words.get(position).getId());
                    db.setFavorite(words.get(position).getId(), 0);
                    // Later items move up one index, and notifyDataSetChanged rebinds their rows
                    // with the new positions.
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
     * Caches a row's delete button and both text views for reuse.
     */
    private static class FavoriteHolder {
        ImageView deleteButton;
        TextView wordView;
        TextView meaningView;
    }

}

/*
 * Shows each Idiom of a list as one row holding only its word. getView inflates the layout given
 * to the constructor when no recycled view is offered, and otherwise reuses the recycled view and
 * the SimpleWordHolder stored in its tag. The list is the same one passed to super, so the item
 * count comes from it.
 */
package com.elbemex.dictionary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elbemex.dictionary.R;
import com.elbemex.dictionary.model.Idiom;

import java.util.ArrayList;

public class SimpleWordAdapter extends ArrayAdapter<Idiom> {

    private ArrayList<Idiom> words;

    private int layoutResId;


    public SimpleWordAdapter(Context context, int resource, ArrayList<Idiom> words) {
        super(context, resource, words);
        this.layoutResId = resource;
        this.words = words;
    }

    /**
     * Only textView1 is filled; the idiom's other fields are not shown.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView;
        SimpleWordHolder holder;

        // A new row is inflated only when there is no recycled view, and its holder is saved as
        // the tag for later reuse.
        if (convertView == null) {
            holder = new SimpleWordHolder();
            rowView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
            holder.wordView = (TextView) rowView.findViewById(R.id.textView1);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (SimpleWordHolder) rowView.getTag();
        }
        try {
            holder.wordView.setText(words.get(position).getWord());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowView;
    }

    private static class SimpleWordHolder {
        TextView wordView;
    }

}

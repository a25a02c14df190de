/*
 * Shows each Word of a list as a row with its word in textView1 and its meaning in textView2.
 * getView inflates the constructor's layout when no recycled view is offered, and otherwise reuses
 * that view and the WordMeaningHolder in its tag. The list is the one passed to super, so the row
 * count follows it.
 */
package com.elbemex.dictionary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elbemex.dictionary.R;
import com.elbemex.dictionary.model.Word;

import java.util.ArrayList;

public class WordMeaningAdapter extends ArrayAdapter<Word> {

    private ArrayList<Word> words;

    private int layoutResId;

    public WordMeaningAdapter(Context context, int resource, ArrayList<Word> words) {
        super(context, resource, words);
        this.layoutResId = resource;
        this.words = words;
    }

    /**
     * Fills both text views from the Word at position; a recycled row has its old text
     * overwritten.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        View rowView;
        WordMeaningHolder holder;

        // A holder is created and stored as the tag only for newly inflated rows.
        if (convertView == null) {
            holder = new WordMeaningHolder();
            rowView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
            holder.wordView = (TextView) rowView.findViewById(R.id.textView1);
            holder.meaningView = (TextView) rowView.findViewById(R.id.textView2);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (WordMeaningHolder) rowView.getTag();
        }
        try {
            holder.wordView.setText(words.get(position).getWord());
            holder.meaningView.setText(words.get(position).getMeaning());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowView;
    }

    /**
     * Caches the word and meaning views of one row.
     */
    private static class WordMeaningHolder {
        TextView wordView;
        TextView meaningView;
    }

}

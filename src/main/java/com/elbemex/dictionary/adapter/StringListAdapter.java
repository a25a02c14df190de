/*
 * Shows each string of a list in a given TextView inside a given row layout. Both ids come from
 * the constructor, so one adapter class serves any layout. Rows are reused when the list offers a
 * recycled view.
 */
package com.elbemex.dictionary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class StringListAdapter extends ArrayAdapter<String> {

    List<String> items;
    int layoutResId;
    int textViewId;
    LayoutInflater inflater;

    /**
     * The inflater is created once here rather than on every getView call.
     */
    public StringListAdapter(Context context, int layoutResId, int textViewId, List<String> items) {
        super(context, layoutResId, textViewId, items);
        this.inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        this.textViewId = textViewId;
        this.items = items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;

        if (convertView == null) {
            view = this.inflater.inflate(this.layoutResId, parent, false);
        } else {
            view = convertView;
        }

        // Looks the text view up on every call, with no holder caching.
        TextView textView = (TextView) view.findViewById(this.textViewId);

        // getItem reads from the list given to super, which is the same object as items.
        textView.setText(getItem(position));

        return view;

    }
}

/*
 * Base for spinner adapters that draw each entry as text in the app_dropdown_text layout;
 * subclasses supply the count and the text per position, and ArrayAdapter's own item list is never
 * read.
 */
package com.beltera.mcs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beltera.mcs.R;

abstract public class BaseTextArrayAdapter extends ArrayAdapter<String> {
    private LayoutInflater inflater;

    public abstract int itemCount();
    public abstract String getItemText(int position);

    @Override
    public int getCount() {
        // The count comes only from the subclass, so items added through ArrayAdapter.add do not
        // change what is shown.
        return itemCount();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; the convertView passed in is overwritten rather
        // than reused.
        convertView = inflater.inflate(R.layout.app_dropdown_text, parent, false);

        TextView textView = (TextView) convertView.findViewById(R.id.text1);

        textView.setText(getItemText(position));

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;

        if (Integer.parseInt("0") != 0) {
            textView = null;
        } else {
            convertView = inflater.inflate(R.layout.app_dropdown_text, parent, false);
        }

        // The TextView found inside the row, not the inflated root, is what getView returns.
        textView = (TextView) convertView.findViewById(R.id.text1);
        textView.setText(getItemText(position));

        return textView;
    }

    /**
     * resource goes only to ArrayAdapter; both view methods inflate app_dropdown_text regardless.
     */
    public BaseTextArrayAdapter(Context context, LayoutInflater inflater, int resource) {
        super(context, resource);
        this.inflater = inflater;
    }
}

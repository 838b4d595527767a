package com.beltera.mcs.spendinsights.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * The rows of the card hub's card and account lists: section headers, cards and accounts, each
 * row building its own view.
 */
public class CarouselAdapter extends BaseAdapter {

    /** One row of the list. */
    public abstract static class CardItem {

        /** A section header, which is not clickable. */
        public boolean isHeader() {
            return false;
        }

        /** A card row (else an account row or a header). */
        public boolean isCard() {
            return false;
        }

        public abstract View getView(ViewGroup parent);
    }

    private ArrayList<CardItem> items;

    public CarouselAdapter(ArrayList<CardItem> items) {
        this.items = items != null ? items : new ArrayList<CardItem>();
    }

    public void setItems(ArrayList<CardItem> items) {
        this.items = items != null ? items : new ArrayList<CardItem>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return !items.get(position).isHeader();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Headers and rows differ, so each row builds a fresh view.
        return items.get(position).getView(parent);
    }
}

package com.beltera.mcs.views.transaction;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The tags that a transaction can be given, one row each, in the tag popup of its details.
 */
public class TagListAdapter extends ArrayAdapter<String> {

    /** The popup's layout (popupLayout) holds the list; each tag is a plain text row. */
    public TagListAdapter(Context context, List<String> tags, int popupLayout) {
        super(context, android.R.layout.simple_list_item_1, tags);
    }
}

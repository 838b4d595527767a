/*
 * Deletes the name at index, saves the remaining list through PreferenceListStore, and calls
 * onAllRemoved with the tag once the list is empty.
 */
package com.beltera.mcs.views.fragment;

import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.utils.PreferenceListStore;

import java.util.List;

class CardRemoveAction extends SimpleListenerAdapter {

    final CardDetailFragment fragment;
    final List names;
    final int index;
    final String tag;

    public CardRemoveAction(CardDetailFragment fragment, List names, int index, String tag) {
        super();
        this.fragment = fragment;
        this.names = names;
        this.index = index;
        this.tag = tag;
    }

    @Override
    public void onStart() {

        // Removal shifts later entries down, so index must match the list as passed.
        names.remove(index);
        PreferenceListStore.getInstance(fragment.getApplicationContext()).setNames(names);
        if (names.isEmpty())
            fragment.onAllRemoved(tag);
    }

}

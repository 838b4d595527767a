/*
 * View callback that gets a list of strings, or a separate signal when the list is empty.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import java.util.List;

public interface ListCallback extends BaseDcsView {
    void onListLoaded(List<String> items);
    void onListEmpty();
}

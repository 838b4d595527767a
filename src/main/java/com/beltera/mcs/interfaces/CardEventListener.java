/*
 * Listener for card events: a raw data map, a selected card, refresh and completion signals, text
 * changes for title, subtitle, label and message, plus enable and visibility toggles.
 */
package com.beltera.mcs.interfaces;

import com.beltera.mcs.model.OndotCard;

import java.util.Map;

public interface CardEventListener {
    void onDataLoaded(Map data);
    void onCardSelected(OndotCard card);
    void onRefresh();
    void onComplete();
    void onMessage(String message);
    void onTitleChanged(String title);
    void onSubtitleChanged(String subTitle);
    void onLabelChanged(String label);
    void onDismiss();
    void setEnabled(boolean enabled);
    void setVisible(boolean visible);
}

package com.beltera.mcs.dynamicworkflow.views.formatters.core;

import android.text.TextWatcher;

/**
 * DWF Framework - Text Format Watcher
 */
public abstract class TextFormatWatcher implements TextWatcher {
    public abstract String getFormattedValue();
}

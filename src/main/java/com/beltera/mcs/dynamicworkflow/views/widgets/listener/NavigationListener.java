/*
 * Callback for a navigation tap, receiving the tapped view, its navigation type and a bundle of
 * generated data.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.listener;

import android.os.Bundle;
import android.view.View;

import com.beltera.mcs.dynamicworkflow.common.constant.NavigationType;

public interface NavigationListener {
    void onNavigationClick(View view , NavigationType navigationType , Bundle generatedData);
}

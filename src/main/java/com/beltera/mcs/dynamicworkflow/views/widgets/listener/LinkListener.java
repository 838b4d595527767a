/*
 * Callback for a link tap, receiving the tapped view, its link type and a bundle of generated
 * data.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.listener;

import android.os.Bundle;
import android.view.View;

import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;

public interface LinkListener {
    void onLinkClick(View view, LinkType linkType , Bundle generatedData);
}

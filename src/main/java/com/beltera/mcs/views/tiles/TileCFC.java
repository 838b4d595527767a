/*
 * Makes a dashboard tile that sets its title and image in init and reports itself enabled only
 * when two stored-preference checks both pass.
 */
package com.beltera.mcs.views.tiles;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.utils.PrefsMapListStore;
import com.beltera.mcs.utils.PreferenceListStore;

public class TileCFC extends Tile {
    @Override
    public Tile init() {
        setTitle(mContext.getString(R.string.tile_cfc_title));
        setImage(R.drawable.tile_cfc);
        return this;
    }

    @Override
    public boolean isEnable() {
        // Both keys are decoded at run time, and because && short-circuits, the second store is
        // queried only when the first check returns true.
        return PreferenceListStore.getInstance(mContext).hasEnabledFeature(XorStringDecoder.decryptString("EfzmLyihMncy", 6))
                && PrefsMapListStore.getInstance(mContext).hasEntry(XorStringDecoder.decryptString("GdtcN{onOl}g", 4));
    }
}

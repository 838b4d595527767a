// Stand-in for the outside remote deposit framework's screen factory (not the vendor's code): builds its deposit screen from the host's JSON.
package rdcfactory;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import rdcfragment.RdcFragment;

/** Builds the framework's deposit screen with the deposit settings, accounts and look the host gives. */
public final class RdcFragmentFactory {

    private RdcFragmentFactory() {
    }

    /** The deposit screen for the arguments; an IllegalArgumentException when they name no accounts. */
    public static RdcFragment create(Context context, JSONObject rdcFragmentArgs) {
        if (context == null || rdcFragmentArgs == null || !rdcFragmentArgs.has("accountSettings")) {
            throw new IllegalArgumentException("The deposit screen needs its account settings");
        }
        RdcFragment fragment = new RdcFragment();
        Bundle arguments = new Bundle();
        arguments.putString(RdcFragment.ARG_SETTINGS, rdcFragmentArgs.toString());
        fragment.setArguments(arguments);
        return fragment;
    }
}

// Stand-in for the outside remote deposit framework's deposit screen (not the vendor's code): shows the deposit accounts it was built with.
package rdcfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The framework's deposit screen. Its arguments hold the JSON it was built with under
 * {@link #ARG_SETTINGS}; without them (built bare) it shows only its title.
 */
public class RdcFragment extends Fragment {

    public static final String ARG_SETTINGS = "rdcFragmentArgs";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(describe(getArguments() == null ? null : getArguments().getString(ARG_SETTINGS)));
        return view;
    }

    /** The screen's title, then one line for each account a check may go to. */
    static String describe(String settings) {
        StringBuilder text = new StringBuilder("Deposit");
        if (settings == null) {
            return text.toString();
        }
        try {
            JSONObject args = new JSONObject(settings);
            JSONObject ui = args.optJSONObject("uiSchema");
            if (ui != null && ui.has("title")) {
                text = new StringBuilder(ui.getString("title"));
            }
            JSONObject accountSettings = args.optJSONObject("accountSettings");
            JSONArray accounts = accountSettings == null ? null : accountSettings.optJSONArray("accounts");
            for (int i = 0; accounts != null && i < accounts.length(); i++) {
                JSONObject account = accounts.getJSONObject(i);
                text.append('\n').append(account.optString("name")).append("  ").append(account.optString("balance"));
            }
        } catch (org.json.JSONException e) {
            return text.toString();
        }
        return text.toString();
    }
}

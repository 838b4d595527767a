// Stand-in for the Fiserv Zelle SDK (not the vendor's code): builds the SDK's Zelle screen.
package lf;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import mf.DatabaseHelper;

/**
 * Builds the Zelle screen of the SDK for the settings. The vendor's screen (send and request money
 * through the Zelle service) can't be had here; the stand-in screen says for which institution
 * and product Zelle was opened. An SDK that is not enabled refuses to build.
 */
public class ZelleFragmentBuilder {

    private final Context context;
    private final DatabaseHelper settings;

    public ZelleFragmentBuilder(Context context, DatabaseHelper settings) {
        this.context = context;
        this.settings = settings;
    }

    public Fragment build() {
        if (settings == null || !settings.isEnabled()) {
            throw new IllegalStateException("Zelle is not enabled");
        }
        ZelleScreen screen = new ZelleScreen();
        Bundle args = new Bundle();
        args.putString("institutionId", settings.getInstitutionId());
        args.putString("product", settings.getProduct());
        args.putString("applicationName", settings.getApplicationName());
        screen.setArguments(args);
        return screen;
    }

    /** The stand-in Zelle screen. */
    public static class ZelleScreen extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Context context = inflater.getContext();
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics());
            layout.setPadding(padding, padding, padding, padding);
            Bundle args = getArguments() == null ? new Bundle() : getArguments();
            TextView title = new TextView(context);
            title.setText("Zelle");
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            layout.addView(title);
            TextView detail = new TextView(context);
            detail.setText("Send and receive money with Zelle (" + args.getString("institutionId", "")
                    + ", " + args.getString("product", "") + ").");
            layout.addView(detail);
            return layout;
        }
    }
}

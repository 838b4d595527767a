package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of the biometric login page (fragment_biometric_login): the page, the row that starts
 * the prompt, its icon button and its label.
 */
public final class LoginBinding {

    public final View root;
    public final LinearLayout layout;
    public final Button icon;
    public final TextView text;

    public LoginBinding(View root, LinearLayout layout, Button icon, TextView text) {
        this.root = root;
        this.layout = layout;
        this.icon = icon;
        this.text = text;
    }
}

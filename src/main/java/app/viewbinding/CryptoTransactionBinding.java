/*
 * Inflates one row of the transactions list and finds its five text views once, so a holder can
 * fill them without repeated lookups. The fields are final references into that single inflated
 * row.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.nydig.R;

/**
 * The views of one row of the crypto transactions list (item_crypto_transaction).
 */
public final class CryptoTransactionBinding {

    public final View root;
    public final TextView headerTitleText;
    public final TextView headerValueText;
    public final TextView bodyPrimaryText;
    public final TextView bodySecondaryText;
    public final TextView noteText;

    public CryptoTransactionBinding(View root, TextView headerTitleText, TextView headerValueText,
            TextView bodyPrimaryText, TextView bodySecondaryText, TextView noteText) {
        this.root = root;
        this.headerTitleText = headerTitleText;
        this.headerValueText = headerValueText;
        this.bodyPrimaryText = bodyPrimaryText;
        this.bodySecondaryText = bodySecondaryText;
        this.noteText = noteText;
    }

    public static CryptoTransactionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the list attaches its rows itself; the parent is passed
        // only so that the row's layout parameters are resolved against it.
        View root = inflater.inflate(R.layout.item_crypto_transaction, parent, false);
        // Each findViewById returns null if the row has no view with that id, which leaves the
        // matching field null.
        return new CryptoTransactionBinding(root,
                root.findViewById(R.id.header_title_text),
                root.findViewById(R.id.header_value_text),
                root.findViewById(R.id.body_primary_text),
                root.findViewById(R.id.body_secondary_text),
                root.findViewById(R.id.note_text));
    }
}

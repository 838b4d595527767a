/*
 * Styles one crypto transaction row in a RecyclerView: the holder keeps the row's binding,
 * resolves colors through the row's own context, and applyRowStyle recolors the header, body and
 * note text, switching all of them to the void color and a bold italic note when the transaction
 * is void.
 */
package app.crypto;

import android.content.Context;
import android.graphics.Typeface;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.utils.Utils;
import com.banking.nydig.R;

import app.viewbinding.CryptoTransactionBinding;

import java.time.format.DateTimeFormatter;

public final class CryptoTransactionViewHolder extends RecyclerView.ViewHolder {

    /**
     * Built once when the class loads, using Utils.getLocale() for month names; the quoted 'ET' is
     * literal text added after the time and does not convert the zone of the value being
     * formatted.
     */
    public static final DateTimeFormatter DATE_FORMAT =
            DateTimeFormatter.ofPattern("MMM dd, yyyy h:mm a 'ET'", Utils.getLocale());

    public final CryptoTransactionBinding binding;

    public CryptoTransactionViewHolder(CryptoTransactionBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

    public final int getThemeColor(int resourceId) {
        Context context = binding.root.getContext();
        return androidx.core.content.ContextCompat.getColor(context, resourceId);
    }

    public final void applyRowStyle(CryptoTransactionBinding b, boolean isVoid) {
        // Both branches set every color and the note style, so a holder reused for another row
        // takes on that row's look instead of keeping the last one.
        int headerColor = isVoid
                ? getThemeColor(R.color.crypto_transaction_void)
                : getThemeColor(R.color.crypto_transaction_header_normal);
        int bodyColor = isVoid
                ? getThemeColor(R.color.crypto_transaction_void)
                : getThemeColor(R.color.crypto_transaction_body_normal);

        b.headerTitleText.setTextColor(headerColor);
        b.headerValueText.setTextColor(headerColor);
        b.bodyPrimaryText.setTextColor(bodyColor);
        b.bodySecondaryText.setTextColor(bodyColor);

        b.noteText.setTextColor(bodyColor);
        // Passing the current typeface keeps its family and changes only the style.
        b.noteText.setTypeface(b.noteText.getTypeface(), isVoid ? Typeface.BOLD_ITALIC : Typeface.ITALIC);
    }
}

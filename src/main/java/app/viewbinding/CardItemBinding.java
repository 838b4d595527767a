package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;

/**
 * Binding of one card of a card list (item_card_list): only its root view, which the holder uses
 * as its item view.
 */
public final class CardItemBinding {

    public final View root;

    private CardItemBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public static CardItemBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new CardItemBinding(view);
    }

    public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.item_card_list, parent, attachToParent));
    }
}

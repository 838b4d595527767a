package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;

/**
 * The views of account_preferences_view, inflated into the view that hosts them: the accounts
 * list.
 */
public final class AccountPreferencesViewBinding {

    public final ViewGroup rootView;
    public final RecyclerView accountsList;

    public AccountPreferencesViewBinding(ViewGroup rootView, RecyclerView accountsList) {
        this.rootView = rootView;
        this.accountsList = accountsList;
    }

    /** Inflates the layout into parent and binds its views. */
    public static AccountPreferencesViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.account_preferences_view, parent, true);
        RecyclerView accountsList = parent.findViewById(R.id.accounts_list);
        if (accountsList == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + parent.getResources().getResourceName(R.id.accounts_list));
        }
        return new AccountPreferencesViewBinding(parent, accountsList);
    }

    public ViewGroup getRoot() {
        return rootView;
    }
}

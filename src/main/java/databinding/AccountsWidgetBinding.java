/*
 * Holds the accounts widget's views exactly as passed in. It inflates and looks up nothing itself,
 * so the caller must supply every view. The root is the loading view rather than a separate
 * container.
 */
package databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.banking.accounts.ui.AccountsWidgetLoadingView;
import com.banking.accounts.ui.TextCardView;
import com.banking.accounts.ui.VerticalIconTitleDescriptionView;

/**
 * The views of accounts_widget_view: the loading view, the favourite, external and other account lists with their grouping rows, the cards and the message view.
 */
public final class AccountsWidgetBinding {

    public final View rootView;
    public final AccountsWidgetLoadingView loadingView;
    /**
     * The grouping rows are nested bindings, so their header views are reached through them, for
     * example externalAccountsGroupingRow.title.
     */
    public final GroupingRowBinding externalAccountsGroupingRow;
    public final RecyclerView externalAccountsList;
    public final RecyclerView favoriteAccountsList;
    public final GroupingRowBinding otherAccountsGroupingRow;
    public final RecyclerView otherAccountsList;
    public final TextCardView regDDTextCardView;
    public final TextCardView utilityCardView;
    public final View utilityCardViewDivider;
    public final VerticalIconTitleDescriptionView verticalIconTitleDescriptionView;

    /**
     * No argument is checked, and a null loadingView leaves the root null too.
     */
    public AccountsWidgetBinding(AccountsWidgetLoadingView loadingView, GroupingRowBinding externalAccountsGroupingRow, RecyclerView externalAccountsList, RecyclerView favoriteAccountsList, GroupingRowBinding otherAccountsGroupingRow, RecyclerView otherAccountsList, TextCardView regDDTextCardView, TextCardView utilityCardView, View utilityCardViewDivider, VerticalIconTitleDescriptionView verticalIconTitleDescriptionView) {
        this.loadingView = loadingView;
        this.externalAccountsGroupingRow = externalAccountsGroupingRow;
        this.externalAccountsList = externalAccountsList;
        this.favoriteAccountsList = favoriteAccountsList;
        this.otherAccountsGroupingRow = otherAccountsGroupingRow;
        this.otherAccountsList = otherAccountsList;
        this.regDDTextCardView = regDDTextCardView;
        this.utilityCardView = utilityCardView;
        this.utilityCardViewDivider = utilityCardViewDivider;
        this.verticalIconTitleDescriptionView = verticalIconTitleDescriptionView;
        // The root is the loading view itself, so getRoot returns the same object as loadingView,
        // and anything done to the root acts on that view.
        this.rootView = loadingView;
    }

    public View getRoot() {
        return rootView;
    }
}

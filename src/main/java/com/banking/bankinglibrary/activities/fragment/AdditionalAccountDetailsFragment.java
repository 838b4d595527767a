/*
 * Builds a screen that lists an account's extra details as rows stacked in one LinearLayout.
 * onCreate takes the Account from the fragment arguments, or else from saved state, under
 * "ACCOUNT_KEY", and onSaveInstanceState writes it back. onCreateView inflates the layout and
 * caches the toolbar pieces and the row container in fields. onViewCreated then styles the toolbar
 * and, when an account is present, appends rows in a fixed order. First come the displayable extra
 * attributes, then an optional host-promotion block with a header, rows and a footer, then an
 * optional past-due warning. The two create methods inflate single rows, and the caller adds each
 * one to the container.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.AccountTitleView;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.JSON.userConfiguration.AccountsConfiguration;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.ColorConfig;
import com.banking.bankinglibrary.utils.Utils;
import com.di.cmf.accounts.NativeAccount;
import com.di.cmf.accounts.NativeAccountAttribute;
import com.di.cmf.accounts.NativeAccountAttributeKey;
import com.di.cmf.accounts.NativeAccountAttributes;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.appbar.AppBarLayout;

import app.banking.helpers.ViewFinder;
import app.theme.ColorResources;
import viewmodel.AccountViewModel;
import fonts.FontLoader;

import java.util.ArrayList;
import java.util.Objects;

public class AdditionalAccountDetailsFragment extends BaseBankingFragment {
    /**
     * Value of the past-due icon flag in onViewCreated when no SHOW_PAST_DUE_WARNING_ICON
     * attribute was seen. The check further down compares against the literal 0, so this must stay
     * 0.
     */
    public static final int NO_FLAG = 0;
    public LinearLayout detailsRoot;
    public AccountTitleView accountTitleView;
    public View logoutIcon;
    public Toolbar toolbar;
    public View notificationBadgeLayout;
    public Account account;
    public TextView titleView;

    /**
     * Inflates with root only to get matching layout params (attachToRoot is false), so the
     * returned row is not yet in the container and the caller must addView it. The label uses its
     * own text as its accessibility description, while the value's description comes from the
     * separate description argument.
     */
    public final LinearLayout createDetailRow(LinearLayout root, String header, String value, String description) {
        LayoutInflater layoutInfater = LayoutInflater.from(getActivity());
        LinearLayout detailRow = (LinearLayout) layoutInfater.inflate(R.layout.additional_account_details_row_layout, root, false);

        TextView headerTextView = (TextView) detailRow.findViewById(R.id.additional_account_details_label);
        headerTextView.setText(header);
        headerTextView.setContentDescription(header);

        TextView valueTextView = (TextView) detailRow.findViewById(R.id.additional_account_details_value);
        valueTextView.setText(value);
        String detailRowDescription = description;
        valueTextView.setContentDescription(detailRowDescription);
        return detailRow;
    }

    /**
     * Returns a detached row like createDetailRow. Only header rows get extra styling;
     * promotion-name rows and the footer keep the layout's default look.
     */
    public final LinearLayout createHeaderFooterRow(LinearLayout root, String text, Boolean isHeader) {
        LayoutInflater layoutInfater = LayoutInflater.from(getActivity());
        LinearLayout headerFooterRow = (LinearLayout)
                layoutInfater.inflate(R.layout.additional_account_details_header_footer, root, false);
        TextView headerFooterTextView = (TextView) headerFooterRow.findViewById(R.id.additional_account_details_header_footer_TextView);

        // Boolean.TRUE.equals makes a null isHeader behave like false rather than throwing on
        // unboxing.
        if (Boolean.TRUE.equals(isHeader)) {
            // header typeface, text size and bottom margin
            headerFooterTextView.setTypeface(FontLoader.getTypeface(2, getApplicationContext()));
            // COMPLEX_UNIT_PX is needed because getDimension already returns pixels, and the
            // default SP unit would scale the size a second time.
            headerFooterTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.host_promotion_header_text_size));
            headerFooterTextView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.host_promotion_header_margin));
        }

        // set text
        headerFooterTextView.setText(text);

        return headerFooterRow;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Inflates the layout for the list of additional account details
        rootView = wrapInflater(inflater).inflate(R.layout.additional_account_details_layout, container, false);
        // The toolbar, title, badge and logout views are kept in fields so onViewCreated can
        // configure them after this returns.
        AppBarLayout appbarLayout = (AppBarLayout) findViewById(R.id.account_additional_details_toolbar);
        // Added for action bar color
        toolbar = (Toolbar) appbarLayout.findViewById(R.id.account_details_toolbar);
        int color = ColorResources.getActionBarColor();
        toolbar.setBackgroundColor(color);
        titleView = appbarLayout.findViewById(R.id.toolbar_title);
        notificationBadgeLayout = appbarLayout.findViewById(R.id.notification_badge_layout);
        logoutIcon = appbarLayout.findViewById(R.id.logout_icon);
        this.detailsRoot = (LinearLayout) findViewById(R.id.account_details_root);
        this.accountTitleView = (AccountTitleView) findViewById(R.id.account_additional_details_title_view);
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments win over saved state. If neither holds the key, account stays null and
        // onViewCreated draws only the toolbar.
        if (getArguments() != null && getArguments().containsKey("ACCOUNT_KEY")) {
            this.account = getArguments().getParcelable("ACCOUNT_KEY");
        } else if (savedInstanceState != null && savedInstanceState.containsKey("ACCOUNT_KEY")) {
            this.account = savedInstanceState.getParcelable("ACCOUNT_KEY");
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current account so onCreate's saved-state branch can restore it after
        // recreation.
        outState.putParcelable("ACCOUNT_KEY", this.account);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.additional_account_details_screen_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextColor(ColorResources.getActionBarTextColor());
        notificationBadgeLayout.setVisibility(View.GONE);
        logoutIcon.setVisibility(View.GONE);
        toolbar.setNavigationContentDescription(R.string.action_bar_up_description);
        toolbar.setNavigationIcon(ColorConfig.getNavigationIcon(ColorResources.getActionBarTextColor()));
        toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 1));
        // Everything below runs only with an account. A null account leaves detailsRoot empty
        // apart from what the layout itself contains.
        final Account localAccount = this.account;
        if (localAccount != null) {
            AccountViewModel model = new AccountViewModel(localAccount);
            this.accountTitleView.setAccountViewModel(model);
            // Rows keep the order returned by getItems, filtered by
            // AccountViewModel.isDisplayable.
            ArrayList<AccountViewModel.AccountRow> accountRows = new ArrayList<>();
            NativeAccount nativeAccount = model.nativeAccount;
            NativeAccountAttributes additionalAttributes = nativeAccount.getAdditionalAttributes();
            // With no attributes or no items, no attribute rows are built, but the promotion and
            // past-due sections below still run.
            if (additionalAttributes != null && additionalAttributes.getItems() != null)
                for (NativeAccountAttribute nativeAccountAttribute : additionalAttributes.getItems()) {
                    if (AccountViewModel.isDisplayable(nativeAccountAttribute))
                        accountRows.add(model.new AccountRow(nativeAccountAttribute));
                }
            // Set to 1 when a SHOW_PAST_DUE_WARNING_ICON row appears. That row adds no view of its
            // own and only decides whether the warning's icon shows.
            int showPastDueFlag = NO_FLAG;
            for (AccountViewModel.AccountRow accountRow : accountRows) {
                // Separator attributes become a divider view, and every other kind except the icon
                // flag becomes a label/value row.
                if (NativeAccountAttributeKey.SEPARATOR == accountRow.attribute.getType()) {
                    LinearLayout linearLayout = this.detailsRoot;
                    LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                    View separatorLayout = layoutInflater.inflate(R.layout.additional_account_details_separator, linearLayout, false);
                    this.detailsRoot.addView(separatorLayout);
                } else if (accountRow.attribute.getType() == NativeAccountAttributeKey.SHOW_PAST_DUE_WARNING_ICON) {
                    showPastDueFlag = 1;
                } else {
                    LinearLayout detailsRow = createDetailRow(this.detailsRoot, accountRow.getLabel(), accountRow.getValue(), accountRow.getContentDescription());
                    this.detailsRoot.addView(detailsRow);
                }
            }

            final AccountsConfiguration accountsConfiguration = (AccountsConfiguration) ViewFinder.getConfiguration(AccountsConfiguration.class);
            // A null configuration turns the promotion block off.
            final boolean shouldShowHostPromotions = Objects.nonNull(accountsConfiguration) && accountsConfiguration.shouldShowHostPromotion();

            // Only display host promotions when the config is on and there is promotion data.
            if (shouldShowHostPromotions && !CollectionUtils.isEmpty(model.getHostPromotionRows())
                    && !model.getHostPromotionRows().isEmpty()) {
                // host promotions title
                final AccountsConfiguration headerConfiguration = (AccountsConfiguration) ViewFinder.getConfiguration(AccountsConfiguration.class);
                // The configuration is looked up again here. The string resource is used only if
                // this lookup returns null.
                String hostPromotionHeader = (Objects.nonNull(headerConfiguration)) ? headerConfiguration.getHostPromotionHeader() : Utils
                        .getString(R.string.account_details_host_promotion_header);

                // Passing true gives the block's title the header typeface, size and bottom
                // spacing.
                LinearLayout headerRowText = createHeaderFooterRow(this.detailsRoot, hostPromotionHeader, true);
                this.detailsRoot.addView(headerRowText);


                // host promotions name,
                for (AccountViewModel.AccountRow hostPromotionAccountRow : model.getHostPromotionRows()) {
                    if (NativeAccountAttributeKey.SEPARATOR == hostPromotionAccountRow.attribute.getType()) {
                        LinearLayout linearLayout = this.detailsRoot;
                        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                        View separatorLayout = layoutInflater.inflate(R.layout.additional_account_details_separator, linearLayout, false);
                        this.detailsRoot.addView(separatorLayout);
                    } else if (hostPromotionAccountRow.attribute.getType() == NativeAccountAttributeKey.HOST_PROMOTION_NAME) {
                        // Promotion-name rows show only their value, as plain header/footer text,
                        // and their label is not displayed.
                        LinearLayout headerRow = createHeaderFooterRow(this.detailsRoot, hostPromotionAccountRow.getValue(), false);
                        this.detailsRoot.addView(headerRow);
                    } else {
                        LinearLayout hostPromotionRow = createDetailRow(this.detailsRoot, hostPromotionAccountRow.getLabel(), hostPromotionAccountRow.getValue(), hostPromotionAccountRow.getContentDescription());
                        this.detailsRoot.addView(hostPromotionRow);

                    }
                }

                // host promotions footer
                final AccountsConfiguration footerConfiguration = (AccountsConfiguration) ViewFinder.getConfiguration(AccountsConfiguration.class);
                String hostPromotionFooter = (Objects.nonNull(footerConfiguration)) ? footerConfiguration.getHostPromotionFooter() : Utils
                        .getString(R.string.account_details_host_promotion_footer);

                // The footer uses the non-header style, the same as promotion-name rows.
                LinearLayout footerRowText = createHeaderFooterRow(this.detailsRoot, hostPromotionFooter, false);
                this.detailsRoot.addView(footerRowText);
            }


            // Whether the warning appears depends only on the account's past-due state.
            // showPastDueFlag controls just its icon. For example, a past-due account without the
            // icon attribute gets the warning with the image set to GONE.
            boolean showPastDue = nativeAccount != null && nativeAccount.getIsAccountPastDue();
            if (showPastDue) {
                final LayoutInflater layoutInflater = LayoutInflater.from(this.getActivity());
                final LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.account_past_due_warning_view, detailsRoot, false);
                final ImageView imageView = linearLayout.findViewById(R.id.account_past_due_warning_view_image_view);
                imageView.setVisibility(showPastDueFlag == 0 ? View.GONE : View.VISIBLE);
                this.detailsRoot.addView(linearLayout);
            }
        }
    }
}

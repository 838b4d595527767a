/*
 * Drives the navigation menu: each NavBarItem becomes a button, a spacer or a separator, and a tap
 * on a button opens the screen tied to that item. Items are classified by comparing their resolved
 * title text with the separator and no-item strings, and button rows use the item's icon resource
 * id as their view id, which onClick reads to pick the target activity. Selection and badges come
 * from PrefsStore: currentSelectedMenuId marks the highlighted entry, prOfferCount feeds the
 * offers title and screenId records the last screen opened. menuItems and navigationHandler must
 * be set before use, since getCount reads menuItems and onClick casts navigationHandler to
 * MenuNavigator.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.LocationActivity;
import com.banking.bankinglibrary.activities.MoreOptionsActivity;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.activities.PRListActivity;
import com.banking.bankinglibrary.activities.RDCGetStartedActivity;
import com.banking.bankinglibrary.activities.RDCNoCameraActivity;
import com.banking.bankinglibrary.activities.RegistrationActivity;
import com.banking.bankinglibrary.activities.TransferActivity;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.controller.LogOffController;
import com.banking.bankinglibrary.controller.ScreenController;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.utils.Utils;

import app.banking.helpers.NavBarItem;
import app.banking.helpers.PrefsStore;
import app.banking.helpers.ViewFinder;
import app.banking.helpers.DeviceFeatures;
import events.AppSession;
import menu.MenuActionHandler;
import navigation.MenuNavigator;

import java.util.List;
import java.util.Set;

public class MenuAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * The four view types are numbered 0 to 3, matching getViewTypeCount, so the list hands
     * getView only recycled views from rows of the same type.
     */
    public static final int TYPE_BUTTON = 0;
    private static final int TYPE_HSEP = 1;
    private static final int TYPE_VSEP = 2;
    private static final int TYPE_SPACE = 3;
    public final Context context;
    public MenuActionHandler navigationHandler;
    public List<NavBarItem> menuItems;
    public final int buttonHeight;
    public final int separatorHeight;

    public MenuAdapter(Context context) {
        this.context = context;
        // Row and separator heights are read once here; later changes in PrefsStore are not seen
        // by this adapter.
        buttonHeight = PrefsStore.getInt("buttonHeightv35");
        separatorHeight = PrefsStore.getInt("seperatorHeight");
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int index) {
        return menuItems.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public final int getViewTypeCount() {
        return 4;
    }

    @Override
    public final int getItemViewType(int position) {
        NavBarItem menuItem = menuItems.get(position);
        // Matching is on resolved text, so an item whose title equals the separator,
        // horizontal-separator or no-item string is drawn as that type; anything else is a button.
        String menuTitle = Utils.getString(menuItem.titleResId);

        if (menuTitle.equals(Utils.getString(R.string.Seperator))) {
            return TYPE_VSEP;
        } else if (menuTitle.equals(Utils.getString(R.string.noitem))) {
            return TYPE_SPACE;
        } else if (menuTitle.equals(Utils.getString(R.string.HSeperator))) {
            return TYPE_HSEP;
        } else {
            return TYPE_BUTTON;
        }
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        NavBarItem entry = (NavBarItem) getItem(index);
        int type = getItemViewType(index);
        View view = null;
        ViewHolder viewHolder = null;
        Context context = this.context;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A holder is made for every new view but only button rows fill it; because recycled
            // views come from rows of the same type, a reused button row finds its filled holder.
            viewHolder = new ViewHolder();

            switch (type) {
                case TYPE_BUTTON:
                    view = inflater.inflate(R.layout.button, null);

                    if(Utils.isTablet()){
                        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, buttonHeight));
                    }

                    // The freshly inflated background is kept so a row that loses selection can be
                    // given it back.
                    viewHolder.defaultBackground = view.getBackground();
                    viewHolder.container = (LinearLayout) view.findViewById(R.id.container);
                    viewHolder.imageView = (ImageView) view.findViewById(R.id.buttonImage);
                    viewHolder.textView = (TextView) view.findViewById(R.id.buttonText);
                    break;

                case TYPE_SPACE:
                    view = inflater.inflate(R.layout.button, null);
                    // Spacer rows reuse the button layout with a placeholder icon, are disabled
                    // and never get a click listener.
                    view.findViewById(R.id.buttonImage).setBackgroundResource(R.drawable.icon_no_item);
                    view.setEnabled(false);
                    if(Utils.isTablet()){
                        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, buttonHeight));
                    }
                    break;

                case TYPE_HSEP:
                    // Both branches inflate the same layout; only the non-default one forces a
                    // fixed size using the separator height from PrefsStore.
                    if (AppSession.getInstance().useDefaultSeparatorLayout) {
                        view = inflater.inflate(R.layout.horizontal_sap, null);
                    } else {
                        view = inflater.inflate(R.layout.horizontal_sap, null);
                        view.setLayoutParams(new AbsListView.LayoutParams(65, separatorHeight));
                    }
                    break;

                case TYPE_VSEP:
                    view = inflater.inflate(R.layout.vertical_sap, null);
                    break;
            }
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        if (type == TYPE_BUTTON) {
            // Selection is read from PrefsStore on every bind, so a change made in onClick shows
            // when the list is next redrawn.
            int currentSelectedId = PrefsStore.getInt("currentSelectedMenuId");
            int offerCount = PrefsStore.getInt("prOfferCount");
            String menuTitle = Utils.getString(entry.titleResId);

            if (menuTitle.equals(Utils.getString(R.string.NavBarTitle_Offers))) {
                // The offers title carries the count only when offers are enabled and the count is
                // positive: a count of 1 uses the singular resource, a count of 4 formats the
                // plural resource with 4.
                if (Utils.isOffersEnabled() && offerCount > 0) {
                    if (offerCount == 1) {
                        menuTitle = Utils.getFormattedString(R.string.NavBarTitle_Offer, String.valueOf(offerCount));
                        viewHolder.textView.setText(menuTitle);
                    } else {
                        menuTitle = Utils.getFormattedString(R.string.NavBarTitle_Offers, String.valueOf(offerCount));
                        viewHolder.textView.setText(menuTitle);
                    }
                } else {
                    // Without a count, the %s placeholder is removed from the title and
                    // surrounding spaces trimmed.
                    viewHolder.textView.setText(menuTitle.replaceAll("%s", "").trim());
                }
            } else {
                viewHolder.textView.setText(menuTitle.replaceAll("%s", "").trim());
            }

            // The selected entry shows its selected icon; others show the normal icon with white
            // text.
            if (currentSelectedId == entry.iconResId) {

                viewHolder.imageView.setBackgroundDrawable(context.getResources().getDrawable(entry.selectedIconResId));
            } else {
                viewHolder.imageView.setBackgroundDrawable(context.getResources().getDrawable(entry.iconResId));
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.white));
            }

            // The row, its text and its image all take the icon resource id, so onClick can
            // identify the entry whichever of them receives the tap.
            view.setId(entry.iconResId);
            if (PrefsStore.getInt("currentSelectedMenuId") == entry.iconResId) {
                // Unselected rows are reset to their saved background so a recycled row does not
                // carry the highlight to another entry.
                view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.slider_menu_selector_alt));
            } else {
                view.setBackgroundDrawable(viewHolder.defaultBackground);
            }
            view.setOnClickListener(this);

            viewHolder.textView.setId(entry.iconResId);
            viewHolder.imageView.setId(entry.iconResId);
            viewHolder.container.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        int currentSelectedMenuID = PrefsStore.getInt("currentSelectedMenuId");

        // Tapping the log-off entry while it is already selected does nothing.
        if (v.getId() == currentSelectedMenuID && v.getId() == R.drawable.icon_log) {
            return;
        }
        BillPayConfiguration billPayConfiguration = ViewFinder.getConfiguration(BillPayConfiguration.class);
        // The tapped id becomes the stored selection unless the bill pay shut-off switch is on;
        // this happens before routing, also for taps that end up opening no screen.
        if (!billPayConfiguration.isShutOffSwitch()) {
            PrefsStore.putInt(v.getId(), "currentSelectedMenuId");
        }

        MenuNavigator navigator = (MenuNavigator) this.navigationHandler;
        int id = v.getId();
        Context navigatorContext = navigator.context;
        Intent intent;

        // Menu entries are identified by their icon resource ids.
        if (id == R.drawable.icons_acc_72_tab || id == R.drawable.icon_accounts) {
            intent = new Intent(navigatorContext, AccountDetailActivity.class);
        } else if (id == R.drawable.icon_billpay || id == R.drawable.icons_bil_72_tab) {
            intent = new Intent(navigatorContext, BillPayActivity.class);
        } else if (id == R.drawable.icon_location) {
            intent = new Intent(navigatorContext, LocationActivity.class);
        } else if (id == R.drawable.icons_con_72_tab || id == R.drawable.icon_more) {
            intent = new Intent(navigatorContext, MoreOptionsActivity.class);
        } else if (id == R.drawable.icons_tra_72_tab || id == R.drawable.icon_transfers) {
            intent = new Intent(navigatorContext, TransferActivity.class);
        } else if (id == R.drawable.icon_web) {
            // The web entry opens the configured site in a browser and returns without the screen
            // bookkeeping below; with no URL configured the tap does nothing more.
            String url = app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class)
                    .getWebsite().getUrl();
            if (url != null) {
                if (!url.contains("http")) {
                    url = "http://".concat(url);
                }
                String queryParameters = app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class)
                        .getWebsite().getQueryParameters();
                if (queryParameters != null && queryParameters.trim().length() > 0) {
                    // Query parameters are joined with & when the URL already has a query,
                    // otherwise with ?; blank parameters are skipped.
                    if (url.contains("?")) {
                        url = url + "&" + queryParameters;
                    } else {
                        url = url + "?" + queryParameters;
                    }
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                navigatorContext.startActivity(browserIntent);
            }
            return;
        } else if (id == R.drawable.icon_log) {
            intent = LogOffController.getLogOffIntent(navigatorContext);
        } else if (id == R.drawable.icon_drawer_check_tab || id == R.drawable.icon_check_dp) {
            // Check deposit opens its start screen only on devices with a camera and a separate
            // screen otherwise.
            if (DeviceFeatures.hasCamera()) {
                intent = new Intent(navigatorContext, RDCGetStartedActivity.class);
            } else {
                intent = new Intent(navigatorContext, RDCNoCameraActivity.class);
            }
        } else if (id == R.drawable.icon_pr_72_tab || id == R.drawable.icon_pr) {
            intent = new Intent(navigatorContext, PRListActivity.class);
        } else if (id == R.drawable.icon_p2p) {
            intent = new Intent(navigatorContext, P2PActivity.class);
        } else if (id == 101) {
            intent = new Intent(navigatorContext, LocationActivity.class);
        } else if (id == 102) {
            intent = new Intent(navigatorContext, RegistrationActivity.class);
        } else {
            // Unknown ids open nothing.
            intent = null;
            return;
        }

        // The id rides along as the screenId extra and is read back below as the screen to record.
        intent.putExtra("screenId", id);
        IFSActivityController activity = (IFSActivityController) navigator.activity;
        if (activity instanceof LocationActivity) {
            ((LocationActivity) activity).menuNavigationStarted = true;
        }

        // Registered screens may handle the navigation themselves.
        boolean handled = false;
        // Controllers are asked in the map's key order, and the first one returning true ends the
        // loop and all further navigation.
        for (Integer key : (Set<Integer>) activity.screenControllers.keySet()) {
            handled = ((ScreenController) activity.screenControllers.get(key)).handleMenuIntent(intent);
            if (handled) {
                break;
            }
        }

        if (!handled) {
            // The stored screenId is overwritten before the comparison, which uses the previous
            // value read just before.
            long screenId = ((Integer) intent.getExtras().get("screenId")).intValue();
            long previousScreenId = PrefsStore.getLong("screenId");
            String currentClassName = activity.getClass().getName();
            String targetClassName = intent.getComponent().getClassName();
            PrefsStore.putLong(screenId, "screenId");
            // Only restart when the target screen is not the one already shown.
            if (screenId != previousScreenId || !currentClassName.equals(targetClassName)) {
                // CLEAR_TOP closes any activities above an existing instance of the target; the
                // current activity is prepared and finished after the start call.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.prepareForFinish();
                activity.finish();
            }
        }
    }

    /**
     * Filled only for button rows; defaultBackground holds the background each button had when
     * inflated.
     */
    public static final class ViewHolder {
        public TextView textView;
        public ImageView imageView;
        public LinearLayout container;
        public Drawable defaultBackground;
    }
}

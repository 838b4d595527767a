/*
 * Static flags plus helpers that read the navigation configuration held by NavigationManager. The
 * two type factories let JSON parsing pick Item and Widget subclasses from each object's "type"
 * field. The lookup helpers then walk the loaded items and widgets: they map an action label to an
 * item, read the "More" page's widgets, total notification counters recursively and find an item's
 * static counterpart. Every helper reads NavigationManager's current state when it is called.
 */
package app.navigation;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.adapters.ResultMapper;
import com.banking.bankinglibrary.model.JSON.RuntimeTypeAdapterFactory;
import com.banking.bankinglibrary.model.JSON.navigation.item.AppLinkItem;
import com.banking.bankinglibrary.model.JSON.navigation.item.CustomItem;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.navigation.item.PageItem;
import com.banking.bankinglibrary.model.JSON.navigation.item.PublicItem;
import com.banking.bankinglibrary.model.JSON.navigation.item.SSOItem;
import com.banking.bankinglibrary.model.JSON.navigation.item.SectionItem;
import com.banking.bankinglibrary.model.JSON.navigation.item.StandardItem;
import com.banking.bankinglibrary.model.JSON.navigation.widget.NavigationListWidget;
import com.banking.bankinglibrary.model.JSON.navigation.widget.NoteWidget;
import com.banking.bankinglibrary.model.JSON.navigation.widget.QuickActionBarWidget;
import com.banking.bankinglibrary.model.JSON.navigation.widget.Widget;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;

import events.AppSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class ConfigFlags {

    public static boolean enabled;

    /** Set while the navigation comes from the dynamic configuration; the action bar then shows home. */
    public static boolean dynamicConfigEnabled;

    /** Set while the screen is mirrored; the back key then asks for no logout. */
    public static boolean isMirroringEnabled;

    /**
     * Pairs a label string resource with the id of the navigation item an action opens;
     * resolveItem reads only itemId.
     */
    public static final class ItemTarget {
        public final int labelResId;
        public final String itemId;

        public ItemTarget(int labelResId, String itemId) {
            this.labelResId = labelResId;
            this.itemId = itemId;
        }
    }

    /**
     * Built once at class load from rows of {key, target}: ResultMapper gives each key and
     * EntryValueExtractor takes the target at index 1. Collectors.toMap throws on a duplicate key,
     * so each row needs a distinct key.
     */
    @SuppressWarnings("unchecked")
    public static final Map<String, ItemTarget> entriesByAction = (Map<String, ItemTarget>) Stream.of(
            new Object[][]{
                    {"TRANSFER".toUpperCase(), new ItemTarget(R.string.transfer_action_label, StaticNavigationItem.TRANSFERS.getId())}
            }
    ).collect(Collectors.toMap(new ResultMapper(1), new EntryValueExtractor()));

    /**
     * Reads each JSON object's "type" property and builds the subclass registered for that value;
     * SectionItem is registered under the MENU_GROUP value. A new Item subclass needs its own line
     * here to be parsed as that class.
     */
    public static RuntimeTypeAdapterFactory<Item> itemTypeFactory() {
        return RuntimeTypeAdapterFactory.of(Item.class, "type")
                .registerSubtype(StandardItem.class, Item.Type.STANDARD.getValue())
                .registerSubtype(PublicItem.class, Item.Type.PUBLIC.getValue())
                .registerSubtype(SSOItem.class, Item.Type.SSO.getValue())
                .registerSubtype(AppLinkItem.class, Item.Type.APPLINK.getValue())
                .registerSubtype(SectionItem.class, Item.Type.MENU_GROUP.getValue())
                .registerSubtype(CustomItem.class, Item.Type.CUSTOM.getValue())
                .registerSubtype(PageItem.class, Item.Type.PAGE.getValue());
    }

    /**
     * Same type-keyed dispatch for widgets: quick action bar, navigation list and note.
     */
    public static RuntimeTypeAdapterFactory<Widget> widgetTypeFactory() {
        return RuntimeTypeAdapterFactory.of(Widget.class, "type")
                .registerSubtype(QuickActionBarWidget.class, Widget.Type.QUICK_ACTION_BAR.getValue())
                .registerSubtype(NavigationListWidget.class, Widget.Type.NAVIGATION_LIST.getValue())
                .registerSubtype(NoteWidget.class, Widget.Type.NOTE.getValue());
    }

    /**
     * Upper-cases the label before both lookups, so "transfer" finds the "TRANSFER" entry and
     * returns the item with its itemId. A null or empty label, or one with no entry, gives null.
     */
    public static Item resolveItem(String label) {
        if (!TextUtils.isEmpty(label) && entriesByAction.containsKey(label.toUpperCase())) {
            final ItemTarget entry = entriesByAction.get(label.toUpperCase());
            return NavigationManager.getItem(entry.itemId);
        }

        return null;
    }

    /**
     * Chooses the widget map for the session's widget set, then scans the "More" page's widget ids
     * in order and returns the icon position of the first navigation list widget. "More" must be a
     * PageItem for the cast; null ids or no matching widget give null.
     */
    public static NavigationListWidget.IconPosition getMoreIconPosition() {
        Map<String, Widget> widgets = (AppSession.getInstance().useAlternateWidgets)
                ? NavigationManager.alternateWidgets
                : NavigationManager.defaultWidgets;
        List<String> widgetIds = ((PageItem) NavigationManager.getItem("More")).getWidgetIds();
        if (widgetIds != null) {
            for (String widgetId : widgetIds) {
                Widget widget = widgets.get(widgetId);
                if (widget instanceof NavigationListWidget) {
                    return ((NavigationListWidget) widget).getIconPosition();
                }
            }
        }
        return null;
    }

    /**
     * A null id list counts 0; the cast expects NavigationManager.getItems to return an ArrayList.
     */
    public static int countNotificationsIn(List<String> itemIds) {
        return itemIds != null
                ? ((ArrayList<Item>) NavigationManager.getItems(itemIds)).stream().mapToInt(ConfigFlags::countNotifications).sum()
                : 0;
    }

    /**
     * Recursive: a page sums the items listed by its quick action bar and navigation list widgets,
     * a section sums its children, any other item gives its own counter. Example: a section with
     * two items counting 2 and 3 gives 5.
     */
    public static int countNotifications(Item item) {
        int notifications = 0;
        if (item == null) {
            return 0;
        }

        if (item instanceof PageItem) {
            // Widgets come from the item found by the page's feature id, not from the page object
            // itself; a null list counts 0.
            List<Widget> pageWidgets = (List<Widget>) NavigationManager.getWidgets((PageItem) NavigationManager.getItem(((PageItem) item).getFeatureId()));
            notifications += (pageWidgets == null ? Stream.<Widget>empty() : pageWidgets.stream()).mapToInt(widget -> {
                if (widget == null) {
                    return 0;
                }

                // Note widgets and null widgets add 0.
                int widgetNotifications = 0;
                if (widget instanceof QuickActionBarWidget) {
                    widgetNotifications += countNotificationsIn(((QuickActionBarWidget) widget).getItemIds());
                }

                if (widget instanceof NavigationListWidget) {
                    widgetNotifications += countNotificationsIn(((NavigationListWidget) widget).getItemIds());
                }

                return widgetNotifications;
            }).sum();
        } else if (item instanceof SectionItem) {
            notifications += countNotificationsIn(((SectionItem) item).getItemIds());
        } else {
            notifications += item.getNotificationCounter();
        }

        return notifications;
    }

    /**
     * Standard and page items are keyed by feature id; every other type is keyed by its type
     * value, so all items of that type share one entry. Returns null when absent; item must be
     * non-null.
     */
    public static StaticNavigationItem findStaticItem(Item item) {
        HashMap<String, StaticNavigationItem> staticItems = NavigationManager.staticItems;
        if (item.getType().equals(Item.Type.STANDARD) || item.getType().equals(Item.Type.PAGE)) {
            String key = item.getFeatureId();
            return staticItems.containsKey(key) ? staticItems.get(key) : null;
        }

        return staticItems.containsKey(item.getType().getValue())
                ? staticItems.get(item.getType().getValue())
                : null;
    }

    /**
     * Returns the first non-null widget on the "More" page whose type equals the requested type's
     * value, else null.
     */
    public static Widget findMoreWidget(Widget.Type type) {
        List<Widget> widgets = (List<Widget>) NavigationManager.getWidgets((PageItem) NavigationManager.getItem("More"));
        if (widgets == null) {
            return null;
        }
        return widgets.stream()
                .filter(widget -> widget != null && widget.getType().equals(type.getValue()))
                .findFirst().orElse(null);
    }
}

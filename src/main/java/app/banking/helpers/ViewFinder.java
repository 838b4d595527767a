package app.banking.helpers;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import dagger.hilt.android.EntryPointAccessors;

import java.util.HashMap;

/**
 * Lookups shared by generated and hand-written code: child views of a bound layout, cursor
 * columns by name, the configuration section of each type, and Hilt entry points.
 */
public final class ViewFinder {

    /** The configuration sections read so far, by type. */
    public static final HashMap<Class<?>, Object> configurations = new HashMap<>();

    /** Whether the purchase-rewards list screen is showing. */
    public static boolean active;
    /** Whether the post-login data has arrived. */
    public static boolean dataReady;
    /** How many purchase rewards the user has. */
    public static int rewardsCount;

    private ViewFinder() {
    }

    /* Views */

    /**
     * The view with the id below the root's direct children (the root itself is not matched), or
     * null.
     */
    public static View findChildViewById(int id, View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(int id, View root) {
        return (T) findChildViewById(id, root);
    }

    public static <T extends View> T findChild(int id, View root) {
        return find(id, root);
    }

    public static <T extends View> T findChildView(int id, View root) {
        return find(id, root);
    }

    public static <T extends View> T findView(int id, View root) {
        return find(id, root);
    }

    /* Cursor columns */

    /**
     * The index of a column, also when the query returned it as `name`; -1 when it is absent.
     */
    public static int getColumnIndex(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        if (index >= 0) {
            return index;
        }
        index = cursor.getColumnIndex("`" + name + "`");
        if (index >= 0) {
            return index;
        }
        String[] columns = cursor.getColumnNames();
        String suffix = "." + name;
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].endsWith(suffix) || columns[i].endsWith(suffix + "`")) {
                return i;
            }
        }
        return -1;
    }

    public static int columnIndex(Cursor cursor, String name) {
        return getColumnIndex(cursor, name);
    }

    public static int columnIndexOf(Cursor cursor, String name) {
        return getColumnIndex(cursor, name);
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        int index = getColumnIndex(cursor, name);
        if (index >= 0) {
            return index;
        }
        throw new IllegalArgumentException("column '" + name + "' does not exist");
    }

    /* Configuration sections */

    /**
     * The configuration section of a type: the one stored with {@link #putConfiguration(Object)},
     * else a new one made with its no-argument constructor and kept.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getConfiguration(Class<T> type) {
        Object configuration = configurations.get(type);
        if (configuration == null) {
            try {
                configuration = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no configuration " + type.getName(), e);
            }
            configurations.put(type, configuration);
        }
        return (T) configuration;
    }

    /** Stores a configuration section read from the server, under its own type. */
    public static synchronized void putConfiguration(Object configuration) {
        configurations.put(configuration.getClass(), configuration);
    }

    public static <T> T getConfig(Class<T> type) {
        return getConfiguration(type);
    }

    public static <T> T get(Class<T> type) {
        return getConfiguration(type);
    }

    public static <T> T getAppContainer(Class<T> type) {
        return getConfiguration(type);
    }

    public static <T> T findViewInstance(Class<T> type) {
        return getConfiguration(type);
    }

    public static int getRewardsCount() {
        return rewardsCount;
    }

    /* Dependency injection */

    public static <T> T getEntryPoint(Context context, Class<T> entryPoint) {
        return EntryPointAccessors.fromApplication(context, entryPoint);
    }
}

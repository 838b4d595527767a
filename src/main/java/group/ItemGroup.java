package group;

import java.util.List;

/**
 * A titled group of rows in a grouped list, such as one tax id with its accounts.
 */
public interface ItemGroup<T> {

    String getTitle();

    List<T> getItems();

    int getItemCount();

    /** The picture shown beside the title; null for none. */
    String getIconUrl();
}

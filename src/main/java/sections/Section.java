package sections;

import java.util.List;

/**
 * A titled group of items in a sectioned list: its title, icon and items.
 *
 * @param <T> the type of the items
 */
public interface Section<T> {

    String getTitle();

    String getIconUrl();

    List<T> getItems();

    int getItemCount();
}

package items;

/**
 * A row of the app's item lists (scheduled transfers, payment activity ...), the type those lists
 * filter and hand on.
 */
public interface Item {
}

package listener;

/** Told the adapter position of the row the user tapped. */
public interface ItemClickListener {

    void onItemClick(int position);
}

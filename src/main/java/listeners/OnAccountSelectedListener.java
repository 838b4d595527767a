package listeners;

/** Told the position of the account the user picked. */
public interface OnAccountSelectedListener {

    void onAccountSelected(int index);
}

package ui;

/** Told which row of a list was tapped. */
public interface RowClickListener {

	void onRowClicked(int row);
}

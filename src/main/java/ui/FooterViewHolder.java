package ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The footer row at the end of a list; it shows its layout and binds nothing. */
public final class FooterViewHolder extends RecyclerView.ViewHolder {

	public FooterViewHolder(View itemView) {
		super(itemView);
	}
}

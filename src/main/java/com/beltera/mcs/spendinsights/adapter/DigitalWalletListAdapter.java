/*
 * Adapts a list of DigitalWalletModel entries to ListView rows, each showing a wallet logo, a card
 * type and number line, and either an add-to-wallet label with an arrow or an already-added label.
 * setVisibleCount can cap how many rows are shown. setItems and setVisibleCount refresh the list,
 * while setWallets and setSelectedIndex only store values.
 */
package com.beltera.mcs.spendinsights.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.spendinsights.model.DigitalWalletModel;

import java.util.ArrayList;
import java.util.List;

public class DigitalWalletListAdapter extends BaseAdapter {

	private Context context;
	private List<DigitalWalletModel> wallets = new ArrayList<DigitalWalletModel>();
	/**
	 * Stored for callers only; getView does not read it to style rows.
	 */
	private int selectedIndex;

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public List<DigitalWalletModel> getWallets() {
		return wallets;
	}

	public void setWallets(List<DigitalWalletModel> wallets) {
		try 
		{
			this.wallets = wallets;
		}
		catch(DigitalWalletListAdapter$ParseException ex)
		{
			
		}
	}

	public void setSelectedIndex(int selectedIndex) {
		try 
		{
			this.selectedIndex = selectedIndex;
		}
		catch(DigitalWalletListAdapter$ParseException ex)
		{
			
		}
	}

	private LayoutInflater inflater;

	public DigitalWalletListAdapter(Context context) {
		this.context = context;
		// The inflater is fetched once here from the context's system service named by
		// IntKeyXorDecoder, and every row reuses it.
		this.inflater = (LayoutInflater) this.context.getSystemService(IntKeyXorDecoder.decryptStringWithKey(173, ""));
	}

	@Override
	public int getCount() {
		try 
		{
			// A negative visibleCount means no cap. With five wallets, -1 gives 5 and 2 gives 2,
			// and a cap above the size, such as 9, still gives 5.
			return visibleCount >= 0 ? Math.min(visibleCount, wallets.size()) : wallets.size();
		}
		catch(DigitalWalletListAdapter$ParseException ex)
		{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		
		try 
		{
			return wallets.get(position);
		}
		catch(DigitalWalletListAdapter$ParseException ex)
		{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DigitalWalletModel walletModel = (DigitalWalletModel) wallets.get(position);
		// A new row is inflated on every call and convertView is not reused, so no state from an
		// earlier row carries over.
		View rowView = inflater.inflate(R.layout.row_transaction_digital_list, null);

		ImageView imageView = null;
		ImageView arrowImageView = null;
		TextView titleTxtView = null;
		TextView txnTypeTxtView= null;
		
		rowView.setTag(context.getString(R.string.PARAM_4));
		
		// Merchant Image Logo
		imageView = (ImageView) rowView.findViewById(R.id.merchant_icon);
		imageView.setImageResource(R.drawable.card_google_pay_logo);

		// Arrow Image
		arrowImageView = (ImageView) rowView.findViewById(R.id.arrow_right_list_row);
		
		// Title 
		titleTxtView = (TextView) rowView.findViewById(R.id.txtTitle);
		titleTxtView.setText(context.getString(R.string.push_provisioning_google_pay));
		
		// Description Text
		txnTypeTxtView = (TextView) rowView.findViewById(R.id.txtTxnType);
		txnTypeTxtView.setText(walletModel.getCrdTypeWithNo());
		txnTypeTxtView.setVisibility(View.VISIBLE);

		// isCardCanAddToPush decides the row: true keeps the add label and shows the arrow, while
		// false replaces the title with the added label and hides the arrow.
		if (walletModel.isCardCanAddToPush()) {
			titleTxtView.setText(context.getString(R.string.push_provisioning_google_pay));
			arrowImageView.setVisibility(View.VISIBLE);
		} else {
			titleTxtView.setText(context.getString(R.string.push_provisioning_added));
			arrowImageView.setVisibility(View.GONE);
		}

		return rowView;
	}

	/** How many rows the list shows (all when never set). */
	private int visibleCount = -1;

	public void setVisibleCount(int visibleCount) {
		this.visibleCount = visibleCount;
		notifyDataSetChanged();
	}

	public List<DigitalWalletModel> getItems() {
		return getWallets();
	}

	public void setItems(List<DigitalWalletModel> items) {
		setWallets(items);
		notifyDataSetChanged();
	}

	public int getItemCount() {
		return getCount();
	}
}

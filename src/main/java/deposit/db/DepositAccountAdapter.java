package deposit.db;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvetec.rdcframework.R;

import java.util.ArrayList;

import settings.AppSettings;

public final class DepositAccountAdapter extends ArrayAdapter<DepositAccount> {
	public DepositAccountAdapter(Activity activity, ArrayList<DepositAccount> accounts) {
		// Resource 0 is never inflated by the superclass because both view methods inflate their
		// own layouts.
		super(activity, 0, accounts);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Get the data item for this position
		DepositAccount account = getItem(position);

		// Check if an existing view is being reused, otherwise inflate the view
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// attachToRoot is false because the list adds the returned view to parent itself.
			convertView = inflater.inflate(R.layout.rdc_picker_accounts_view, parent, false);
		}

		// Lookup view for data population
		TextView labelName = convertView.findViewById(R.id.labelDepositAccount);
		
		// Applied on every call, so recycled rows also pick up the current colour.
		labelName.setTextColor(AppSettings.Colors.INSTANCE.textColor(labelName.getContext()));

		// Populate the data into the template view using the data object
		if(account != null){
			// A nickname, when present, takes priority over the account name.
			if(account.nickname != null){
				labelName.setText(account.nickname);
			}else{
				labelName.setText(account.name);
			}
		}

		// Clears left and right padding but keeps the layout's top and bottom padding.
		convertView.setPadding(0, convertView.getPaddingTop(), 0, convertView.getPaddingBottom());
		
		// Return the completed view to render on screen
		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Get the data item for this position
		DepositAccount account = getItem(position);

		// Check if an existing view is being reused, otherwise inflate the view
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// Dropdown rows use a separate layout and skip the text colour and padding changes
			// made in getView.
			convertView = inflater.inflate(R.layout.rdc_picker_accounts_dropdown, parent, false);
		}

		// Lookup view for data population
		TextView labelName = convertView.findViewById(R.id.labelDepositAccount);

		// Populate the data into the template view using the data object
		if(account != null){
			if(account.nickname != null){
				labelName.setText(account.nickname);
			}else{
				labelName.setText(account.name);
			}
		}

		// Return the completed view to render on screen
		return convertView;
	}
}

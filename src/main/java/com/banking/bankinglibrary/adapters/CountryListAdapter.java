/*
 * Renders countries as rows showing a flag, a name and a code, and highlights the row whose
 * country equals selectedCountry. getView reuses recycled rows through a CountryViewHolder stored
 * in the row's tag, so the three child lookups run only when a row is first inflated. The
 * highlight is decided when a row is bound, so a changed selectedCountry shows only on rows bound
 * after the change.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.CountryUtils;

import java.util.ArrayList;
import java.util.List;

public final class CountryListAdapter extends ArrayAdapter
{
	public final List<CountryUtils.Country> countries;
	public final Context context;
	public final LayoutInflater inflater;

	public CountryUtils.Country selectedCountry;
	
	public CountryListAdapter(Context context, int resource, int textViewResourceId, ArrayList objects)
	{
		super(context, resource, textViewResourceId, objects);
		
		this.context = context;
		// Holds the same list passed to the superclass, so getItem and getView read the adapter's
		// own backing list.
		this.countries = objects;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final Object getItem(int position)
	{
		return (CountryUtils.Country) countries.get(position);
	}
	
	public static final class CountryViewHolder
	{
		public ImageView flagView;
		public TextView nameView;
		public TextView codeView;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		CountryUtils.Country c = (CountryUtils.Country) countries.get(position);
		CountryViewHolder holder;
		View rowView = convertView;
	
		if (rowView == null) 
		{
			holder = new CountryViewHolder();
			rowView = inflater.inflate(R.layout.country_list_row, null);

			holder.flagView = (ImageView) rowView.findViewById(R.id.country_flag);
			holder.nameView = (TextView) rowView.findViewById(R.id.country_name);
			holder.codeView = (TextView) rowView.findViewById(R.id.country_code);
			
			// Storing the holder lets the else branch below recover the child views of a recycled
			// row without searching for them again.
			rowView.setTag(holder);
		}
		else
		{
			holder = (CountryViewHolder) rowView.getTag();
		}
		
		// A flagResId of -1 marks a country that has no flag image.
		if (c.flagResId == -1)
		{
			holder.flagView.setImageResource(context.getResources().getColor(R.color.transparent));
		}
		else
		{
			holder.flagView.setImageResource(c.flagResId);
		}
		
		holder.nameView.setText(c.name);
		holder.codeView.setText(c.code);
		
		// Both branches set a background, so a recycled row never keeps the highlight of the
		// country it showed before.
		if (c.equals(this.selectedCountry))
		{
			rowView.setBackgroundResource(R.color.country_list_item_selected);
		}
		else
		{
			rowView.setBackgroundResource(R.color.country_list_item_fill);
		}

		return rowView;
	}
}

package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.location.Location;
import com.banking.bankinglibrary.utils.Utils;

import java.util.List;

/**
 * Adapter class which handles the ui population and type conversion.
 */
public class LocationAdapter extends ArrayAdapter {

    /** location reference */
    public final List<Location> locations;
    /**
     * locations is the same list given to super, so getItem and getView read what the ArrayAdapter
     * holds.
     */
    public final android.view.LayoutInflater inflater;
    /** The row shown as selected, -1 for none. */
    public int focusPosition = -1;
    public final class LocationViewHolder {
        public TextView typeText;
        public TextView addressText;
        public TextView distanceText;
    }
    /** Creates new Layout inflater. */
    public LocationAdapter(Context context, List locationList) {
        // The resource id is 0 because getView inflates its own row layout.
        super(context, 0, locationList);
        locations = locationList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * @return location ref from list based on position
     */
    @Override
    public final Object getItem(int position) {
        return locations.get(position);
    }

    /**
     * Get a View that displays the data at the specified position in the data set.
     * @param position position of item within the adapter's data set
     * @param convertView old view to reuse, if possible
     * @param parent  parent that this view will eventually be attached to
     * @return  view corresponding to the data at the specified position
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationViewHolder holder;
        View rowView = convertView;
        if (rowView == null) {
            holder = new LocationViewHolder();
            rowView = inflater.inflate(R.layout.locationlist_cell_layout, parent, false);
            holder.distanceText = (TextView) rowView.findViewById(R.id.Txt_distance);
            holder.typeText = (TextView) rowView.findViewById(R.id.Txt_type);
            holder.addressText = (TextView) rowView.findViewById(R.id.Txt_address);
            rowView.setTag(holder);
        } else {
            holder = (LocationViewHolder) rowView.getTag();
        }
        Location location = locations.get(position);
        String distanceUnit, distance;
        // A null location leaves the recycled row's previous text in place.
        if (null != location) {
            distanceUnit = location.getDistanceUnit();
            distance = location.getDistance();
            // For example, a distance of "1.2" with unit "mi" shows as "1.2 mi".
            holder.distanceText.setText(String.format("%s %s", distance, distanceUnit));
            // populate the locationType
            holder.typeText.setText("Branch".equalsIgnoreCase(location.getLocationType()) ? Utils.getString(R.string.branch) :
                    "ATM".equalsIgnoreCase(location.getLocationType()) ? Utils.getString(R.string.atm) :
                            "ATM & Branch".equalsIgnoreCase(location.getLocationType()) ?  Utils.getString(R.string.atm_branch) : "");

            holder.addressText.setText(location.getLocationName().trim());
        }
        // The row's view id is set to its current position.
        rowView.setSelected(position == focusPosition);
        rowView.setId(position);
        return rowView;
    }
}

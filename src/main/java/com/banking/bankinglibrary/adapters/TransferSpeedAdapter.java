/*
 * Renders transfer speed choices as single-text rows, each showing the delivery speed followed by
 * its fee in parentheses when one is given. The constructor gives the same list to ArrayAdapter
 * and keeps it for getItem and getView, and sets up the typeface and inflater once for all rows. A
 * row is inflated only when no recycled view is supplied, and it is tagged with the speed it
 * shows.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeed;

import fonts.FontLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to show a list of transfer speeds.
 */
public final class TransferSpeedAdapter extends ArrayAdapter<P2PTransferSpeed> {

    /** The transfer speeds to show. */
    public final List<P2PTransferSpeed> speeds;

    public final Typeface typeface;
    /** System inflater for layout. */
    public final LayoutInflater inflater;

    /**
     * Simple constructor.
     * 
     * @param activity
     *            The activity.
     * @param textViewResourceId
     *            Resource of the text view.
     * @param speeds
     *            The speeds.
     */
    public TransferSpeedAdapter(final FragmentActivity activity,
            final int textViewResourceId,
            final ArrayList<P2PTransferSpeed> speeds) {
        super(activity, textViewResourceId, speeds);
        this.speeds = speeds;
        typeface = FontLoader.getTypeface(13, activity);
        // Setup the inflater.
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public P2PTransferSpeed getItem(final int position) {
        // Reads the constructor's list directly; a position outside it throws.
        return speeds.get(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        P2PTransferSpeed speed = speeds.get(position);

        // Create the view.
        if (convertView == null) {
            final int resId = R.layout.p2p_sendmoney_popup_deliverspeed_list_row;
            convertView = inflater.inflate(resId, null);
        }

        // Remember the object.
        convertView.setTag(speed);
        TextView speedInfo = (TextView) convertView.findViewById(R.id.speedInfo);
        // The typeface loaded once in the constructor is applied on every bind, so recycled rows
        // also get it.
        speedInfo.setTypeface(typeface);

        String transferSpeed = speed.getDeliverySpeed().transferSpeed;
        String feeInfo = speed.getFeeAmount();
        // getFeeAmount must not return null here. An empty fee shows the speed alone; otherwise,
        // for example, speed Standard with fee 1.00 shows Standard (1.00).
        String text = feeInfo.isEmpty() ? transferSpeed : transferSpeed + " (" + feeInfo + ")";
        speedInfo.setText(text);
        
        return convertView;
    }
    
}

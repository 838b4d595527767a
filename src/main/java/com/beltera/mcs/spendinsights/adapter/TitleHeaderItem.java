/*
 * Summary-list row that shows only a title: it reports itself clickable but neither a separator
 * nor expandable, and builds its view on demand from a header layout.
 */
package com.beltera.mcs.spendinsights.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;

/**
 * TitleHeaderItem
 */

public class TitleHeaderItem implements SummaryListAdapter.SummaryItem {
  private String title;
  private Context context;

  public TitleHeaderItem(String title, Context  ctx) {
    this.title = title;
    this.context = ctx;
  }
  @Override
  public boolean isClickable() {return true;}
  @Override
  public boolean isSeparator() {return false;}
  @Override
  public boolean isExpandable() {return false;}

  public View createView() {
    // The decoded name goes to getSystemService and the result is cast to LayoutInflater;
    // inflating with a null parent gives an unattached root.
    String service = XorStringDecoder.decryptString("kipe~xRgav}sgqg", -25- -32);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(service);
    View vi = inflater.inflate(R.layout.header_title_list_view, null);
    TextView txtView = (TextView) vi.findViewById(R.id.title_header_text);
    txtView.setText(title);
    return vi;
  }
}

/*
 * Supplies transaction rows to an Android list widget: setTransactions replaces the list and
 * notifies observers, and getView builds one TransactionView per row. Each row is filled in a
 * fixed order (merchant title, date and card label, status label, amount), and then loadLogo tries
 * to replace the category icon with a remote merchant logo through Picasso and ends the shimmer
 * started in getView. Several steps catch NullPointerException, so missing data mostly yields
 * hidden views, empty text or zero rows.
 */
package com.beltera.mcs.spendinsights.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.views.widgets.TransactionView;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.transaction.TransactionDetailFormatter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import text.TextSanitizer;

import java.util.List;

public class TransactionListAdapter extends BaseAdapter {
  private Context context;
  private List<OndotTransaction> transactions;
  /**
   * Keeps the given list by reference and calls notifyDataSetChanged so attached views redraw; a
   * null list is accepted, and getCount then reports 0.
   */
  public void setTransactions(List<OndotTransaction> transactions) {
    try{
      this.transactions = transactions;
      notifyDataSetChanged();
    } catch(NullPointerException npe){}
  }

  /**
   * Maps a raw status to the label shown near the amount. An empty status or one of three decoded
   * values gives "". One decoded value is first swapped for another key. The rest are looked up
   * through OnDotAppUtils.getDisplayName with two decoded keys and desc. An empty lookup result
   * becomes "", and a NullPointerException gives null, which bindStatus treats as empty.
   */
  public String resolveLabel(String val, String desc){
    try{
    /*Statuses that get no label*/
    if (TextUtils.isEmpty(val)
      || val.equalsIgnoreCase(
          IntKeyXorDecoder.decryptStringWithKey(
            3,
            "`hw"))
      || val.equalsIgnoreCase(
          IntKeyXorDecoder.decryptStringWithKey(
            127+2,
            "ekp"))
      || val.equalsIgnoreCase(
          IntKeyXorDecoder.decryptStringWithKey(
            2-16,
            "$<=")))
      return "";
    /*One status is looked up under another key*/
    if (val.equalsIgnoreCase(
          IntKeyXorDecoder.decryptStringWithKey(
            917-844,
            "30f<( ")))
      val = IntKeyXorDecoder.decryptStringWithKey(
              984 * 2 - 21,
              "kys");
    String str = OnDotAppUtils.getDisplayName(
                           this.context,
                           val,
                           IntKeyXorDecoder.decryptStringWithKey(
                             78+79,
                             "Y{oln{nakrDgglbkx|ndx}}"),
                           IntKeyXorDecoder.decryptStringWithKey(
                             5+83,
                             ",+;5/<=+).,\u00100$22;\u001d3;)"),
                                  desc);
    return !TextUtils.isEmpty(str) ? str : "";
    } catch(NullPointerException npe){
    }
    return null;
  }

  /**
   * Keeps the context and list by reference; the context is needed later for resources, strings
   * and row views.
   */
  public TransactionListAdapter(Context ctx, List<OndotTransaction> transactions){
    this.context = ctx;
    this.transactions = transactions;
    LayoutInflater inflater = (LayoutInflater)
      ctx.getSystemService(
          XorStringDecoder.decryptString(
            "txctiiAvngnbp`t",
            24));
  }

  /**
   * Shows the label only when resolveLabel returns non-empty text; otherwise the view is GONE and
   * takes no space. A null status skips the lookup, so the label stays empty.
   */
  private void bindStatus(OndotTransaction transaction, View view){
    try{
      TextView status = view.findViewById(R.id.txtAmountStatus);
      String label = "";
      if (transaction.gettransStatus() != null) {
        label = resolveLabel(transaction.gettransStatus(),
                             transaction.getTransactionGroupId());
      }
      if(!TextUtils.isEmpty(label)) {
        status.setText(label);
        status.setVisibility(View.VISIBLE);
      } else status.setVisibility(View.GONE);
    } catch(NullPointerException npe) {
    }
  }

  /**
   * Formats the date with a decoded pattern and shows the card label as-is, with a separate spoken
   * description.
   */
  private void bindTimeAndCard(OndotTransaction transaction, View view) {
    TextView timeView = view.findViewById(R.id.txtTxnTime);
    TextView cardTypeView;

    timeView.setText(DateUtils.formatDate(
        transaction.getTransDate(),
        XorStringDecoder.decryptString("HKJ(mn',twvi",
            1104 / 256 +218/218)));
    timeView.setVisibility(View.VISIBLE);
    cardTypeView = view.findViewById(R.id.txtTxnType);
    if (transaction.getCardTypeLabel() != null && !transaction.getCardTypeLabel().equalsIgnoreCase("")) {
      cardTypeView.setVisibility(View.VISIBLE);
      cardTypeView.setText(transaction.getCardTypeLabel());
      String cardTypeLabel = transaction.getCardTypeLabel();
      /*Masked part up to and including the first '*', and the rest*/
      String maskedPart = cardTypeLabel.substring(0, transaction.getCardTypeLabel().indexOf('*') + 1);
      String visiblePart = cardTypeLabel.substring(transaction.getCardTypeLabel().indexOf('*') + 1,
          transaction.getCardTypeLabel().length());
      cardTypeView.setContentDescription(
          maskedPart.replace("*", context.getString(R.string.card_number_masked_accessibility))
              + CommaJoiner.joinWithCommas(visiblePart) + XorStringDecoder.decryptString("('", 6));
    } else {
      cardTypeView.setVisibility(View.GONE);
    }
  }

  private void bindAmount(OndotTransaction transaction, View view){
    TextView amount = view.findViewById(R.id.txtAmount);
    // Falls back to the default_currency resource when the transaction's currency is null or
    // empty.
    String defaultCurrency = context.getResources().getString(R.string.default_currency);
    String transactionCurrency;
    if(transaction.gettranCurrency() != null && transaction.gettranCurrency().length() > 0) {
      transactionCurrency = transaction.gettranCurrency();
    } else {
      transactionCurrency = defaultCurrency;
    }
    TransactionDetailFormatter.setAmountText(context, amount, transaction.gettransAmount(), transactionCurrency);
    if(amount.getText() != null) {
      // The formatted text is rewrapped as a spannable by SpendInsightUtils, and the content
      // description is that text plus a decoded suffix.
      amount.setText(SpendInsightUtils.toSpannableString(amount.getText() + ""));
      String descriptionSuffix = IntKeyXorDecoder.decryptStringWithKey(
        56,
        "69vrrv");
      amount.setContentDescription(amount.getText() + descriptionSuffix);
    }
  }

  /**
   * With no logo URL at any level, stopShimmer() and setShimmer(null) run at once and the default
   * drawable stays in place.
   */
  private void loadLogo(OndotTransaction transaction, ShimmerFrameLayout shimmerLayout, ImageView logoView, Drawable categoryIcon){
    // The logo URL comes only from enrichment merchant data, and each level is null-checked first.
    String logoUrl = null;
    if(transaction.getEnrichmentData() != null && transaction.getEnrichmentData().getMerchant() != null && transaction.getEnrichmentData().getMerchant().getLogoURL() != null) {
      logoUrl = transaction.getEnrichmentData().getMerchant().getLogoURL();
    }
    if(logoUrl == null) {
      shimmerLayout.stopShimmer();
      shimmerLayout.setShimmer(null);
      return;
    }
    // The category icon serves as Picasso's placeholder, so the row keeps showing it while the
    // logo loads.
    RequestCreator picasso = Picasso.get().load(logoUrl);
    picasso.placeholder(categoryIcon);
    picasso.into(logoView, new Callback() {
      @Override
      public void onSuccess() {
        // Unlike onError, the stopShimmer()/setShimmer(null) pair runs here only when
        // isShimmerStarted() returns true.
        if(shimmerLayout.isShimmerStarted()){
          shimmerLayout.stopShimmer();
          shimmerLayout.setShimmer(null);
        }
      }
      @Override public void onError(Exception ex) {
        shimmerLayout.stopShimmer();
        shimmerLayout.setShimmer(null);
        // A failed load also gives the shimmer container a fixed background color, parsed by
        // Color.parseColor from a decoded string.
        shimmerLayout.setBackgroundColor(Color.parseColor(
            XorStringDecoder.decryptString("'56789:;<", 4)));
      }
    });
  }

  /**
   * Prefers the enriched merchant name over the raw transaction merchant, and both pass through
   * TextSanitizer.sanitize. When neither is present, the title keeps the new view's default text.
   */
  private void bindTitle(OndotTransaction transaction, View view){
    TextView txtTitle = view.findViewById(R.id.txtTitle);
      if (transaction.getEnrichmentData() != null
        && transaction.getEnrichmentData().getMerchant() != null
          && transaction.getEnrichmentData().getMerchant().getName() != null) {
        txtTitle.setText(TextSanitizer.sanitize(transaction.getEnrichmentData().getMerchant().getName()));
      }
      else if (transaction.getTransMerchant() != null)
      {
        txtTitle.setText(TextSanitizer.sanitize(transaction.getTransMerchant()));
      }
  }

  @Override
  public int getCount() {
    try{
      // A null list throws NullPointerException here, which is caught, so the adapter reports 0
      // rows.
      return transactions.size();
    } catch(NullPointerException npe){}
    return 0;
  }

  @Override
    public Object getItem(int position) {
    try{
      // Returns null when the list is null; an out-of-range position is not caught and still
      // throws.
      return transactions.get(position);
    } catch(NullPointerException npe){}
    return null;
    }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    View v;

    // Unlike getCount and getItem, this lookup does not catch a null list.
    OndotTransaction transaction = transactions.get(position);

    // Builds a new TransactionView on each call instead of reusing the passed-in view, and tags it
    // with the PARAM_2 string.
    v = new TransactionView(context);
    v.setTag(context.getString(R.string.PARAM_2));

    ShimmerFrameLayout shimmerLayout = v.findViewById(R.id.shimmer_icon_container);
    ImageView logoView = v.findViewById(R.id.merchant_icon);
    // The icon chosen from the merchant type is shown first and also serves as the placeholder
    // while a logo loads.
    Drawable categoryIcon = com.beltera.mcs.spendinsights.utils.SpendInsightUtils.getCategoryIcon(context, transaction.getMerchantType());
    logoView.setImageDrawable(categoryIcon);

    // startShimmer() runs before binding; loadLogo runs last and may call stopShimmer() and
    // setShimmer(null) on the same layout.
    shimmerLayout.startShimmer();
    bindTitle(transaction, v);
    bindTimeAndCard(transaction, v);
    bindStatus(transaction, v);
    bindAmount(transaction, v);
    loadLogo(transaction, shimmerLayout, logoView, categoryIcon);
    return v;
  }
}

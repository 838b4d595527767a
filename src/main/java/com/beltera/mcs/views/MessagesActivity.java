/*
 * Shows the user's stored alert messages in a sectioned list and routes each tap to the matching
 * detail screen, API call or workflow. onCreate reads an optional group id and starts loader 0.
 * onCreateLoader queries the message content provider with that filter. The cursor reaches
 * onCursorLoaded, which copies each row into an OndotMessage. buildListItems then turns the
 * messages into separator, header and message rows inside listItems, the same list object the
 * MessageListAdapter renders. API replies come back through onData and onResponse, which show
 * text, open card-on-file screens or delete messages; activity results can delete a message or
 * re-run the query.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.api.ApiProvider;
import com.beltera.mcs.assets.AssetCallbacks;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.database.MessageProvider;
import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;
import com.beltera.mcs.dynamicworkflow.core.WorkflowManager;
import com.beltera.mcs.dynamicworkflow.core.model.WorkflowBuilder;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.model.OndotMessage;
import com.beltera.mcs.sdk.internal.McsSdk;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.utils.DateFormatter;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.cardonfile.COFMerchantActivity;
import com.beltera.mcs.views.cardonfile.COFMerchantDetailsActivity;
import com.beltera.mcs.views.fraudalert.FraudAlertWorkFlowActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import android.os.Handler;
import android.os.Looper;

/**
 * Acts as the item-click listener for the list and as the callback for the fraud alert workflow it
 * starts.
 */
public class MessagesActivity
  extends BaseActivity
  implements AdapterView.OnItemClickListener, WorkflowCallback
{
  /**
   * Rebuilt from scratch on each cursor delivery, in cursor order; buildListItems reads it
   * directly, so it must be non-null before that runs.
   */
  private ArrayList<OndotMessage> messages;
  /**
   * Always a MessageListAdapter built in setupViews; buildListItems casts it to BaseAdapter to
   * call notifyDataSetChanged.
   */
  private ListAdapter adapter;
  private TextView emptyView;
  /**
   * Set in onItemClick and read later by openCardOnFileScreen when the card status reply arrives,
   * so a tap must come before that reply is handled.
   */
  private OndotMessage selectedMessage;
  /**
   * Shared by reference with the adapter; buildListItems clears and refills it instead of
   * replacing it, because a new list object would not be seen by the adapter.
   */
  private ArrayList<MessageListItem> listItems;
  /**
   * Read by onCreateLoader, so onCreate assigns it before initLoader runs.
   */
  private String groupId;
  /**
   * Column list passed to the CursorLoader; onCursorLoaded asks the cursor for columns by name, so
   * every column it reads must be listed here.
   */
  static String[] messageProjection;
  
  /**
   * Built once when the class loads; if the caught exception is thrown the projection stays null.
   */
  static
  {
    try
    {
      messageProjection = new String[] { StringLookup.lookup(-45, ""), StringLookup.lookup(2989, ""), StringLookup.lookup(105, ""), StringLookup.lookup(1701, ""), StringLookup.lookup(3, ""), StringLookup.lookup(7, ""), StringLookup.lookup(78, ""), StringLookup.lookup(-57, ""), StringLookup.lookup(94, ""), StringLookup.lookup(116, ""), StringLookup.lookup(4, ""), StringLookup.lookup(1025, ""), StringLookup.lookup(-41, ""), StringLookup.lookup(6, ""), StringLookup.lookup(93, ""), StringLookup.lookup(115, ""), StringLookup.lookup(615, ""), StringLookup.lookup(185, "") };
    }
    catch (MessagesActivity$IOException exception) {}
  }
  
  /**
   * Static entry point the adapter uses to reach the private flag check; it yields false when the
   * caught exception is thrown.
   */
  public static boolean checkFlaggedEntry(MessagesActivity activity, List entries, String alertTypeCode)
  {
    try
    {
      return activity.hasFlaggedEntry(entries, alertTypeCode);
    }
    catch (MessagesActivity$IOException exception) {}
    return false;
  }
  
  /**
   * List row that shows a section title above the messages of one category.
   */
  public class HeaderItem
    implements MessagesActivity.MessageListItem
  {
    Context context;
    String title;
    
    public HeaderItem(String title, Context context)
    {
      this.title = title;
      this.context = context;
    }
    
    @Override
    public boolean isHeader()
    {
      return true;
    }
    
    @Override
    public boolean isSeparator()
    {
      return false;
    }
    
    /**
     * Inflates the header layout but returns only its title TextView, detached from the inflated
     * root. The content description copies the title so a screen reader speaks it.
     */
    public View createView()
    {
      LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(StringDecoder.decode("", 3 * 11));
      View view = inflater.inflate(R.layout.header_title_list_view, null);
      TextView titleView = (TextView)view.findViewById(R.id.title_header_text);
      titleView.setText(this.title);
      titleView.setContentDescription(titleView.getText().toString());
      return titleView;
    }
  }
  
  /**
   * Wraps one message; getView sets this object as the row tag, and onItemClick uses that tag to
   * find which message was tapped.
   */
  public class MessageItem
    implements MessagesActivity.MessageListItem
  {
    OndotMessage message;
    
    public MessageItem(OndotMessage message)
    {
      this.message = message;
    }
    
    @Override
    public boolean isHeader()
    {
      return false;
    }
    
    @Override
    public boolean isSeparator()
    {
      return false;
    }
    
    public OndotMessage getMessage()
    {
      return this.message;
    }
  }
  
  /**
   * Renders listItems as header, separator or message rows, choosing the kind through isHeader and
   * isSeparator.
   */
  public class MessageListAdapter
    extends BaseAdapter
  {
    LayoutInflater inflater;
    Context context;
    List<MessagesActivity.MessageListItem> items;
    
    public MessageListAdapter(Context context, List<MessagesActivity.MessageListItem> items)
    {
      this.context = context;
      this.items = items;
      this.inflater = ((LayoutInflater)context.getSystemService(StringLookup.lookup(57, "")));
    }
    
    /**
     * Returns 0 when the caught exception is thrown, which leaves the list showing no rows.
     */
    @Override
    public int getCount()
    {
      try
      {
        return this.items.size();
      }
      catch (MessagesActivity$IOException exception) {}
      return 0;
    }
    
    /**
     * Returns no item; onItemClick reads the clicked row's tag instead of calling getItem.
     */
    @Override
    public Object getItem(int position)
    {
      return null;
    }
    
    @Override
    public long getItemId(int position)
    {
      return 0L;
    }
    
    /**
     * Creates a fresh view on every call rather than reusing convertView. The kind of row comes
     * from the flags: header first, then anything that is not a separator is treated as a
     * MessageItem and cast as one.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      View itemView = null;
      MessagesActivity.MessageListItem item = this.items.get(position);
      if (item != null) {
        if (item.isHeader())
        {
          itemView = ((MessagesActivity.HeaderItem)item).createView();
          // Fixed minimum height and top and side padding from dimension resources; the bottom
          // padding is 0.
          itemView.setMinimumHeight((int)MessagesActivity.this.getResources().getDimension(R.dimen.dim_48dp));
          itemView.setPadding((int)MessagesActivity.this.getResources().getDimension(R.dimen.dim_16dp), (int)MessagesActivity.this.getResources().getDimension(R.dimen.dim_16dp), (int)MessagesActivity.this.getResources().getDimension(R.dimen.dim_16dp), 0);
          // Drops any click handlers and sets the view to not clickable when accessibility events
          // fill in, so a screen reader does not offer a header as an action.
          itemView.setOnClickListener(null);
          itemView.setOnLongClickListener(null);
          itemView.setLongClickable(false);
          ViewCompat.setAccessibilityDelegate(itemView, new AccessibilityDelegateCompat()
          {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event)
            {
              try
              {
                host.setClickable(false);
              }
              catch (MessagesActivity$MessageListAdaptor$ParseException exception) {}
            }
          });
        }
        else if (!item.isSeparator())
        {
          MessagesActivity.MessageItem messageItem = (MessagesActivity.MessageItem)item;
          itemView = this.inflater.inflate(R.layout.row_message_list, null);
          TextView timeView = (TextView)itemView.findViewById(R.id.txtMsgTime);
          // Hidden by default; only the alert types checked further down make the time visible.
          timeView.setVisibility(View.GONE);
          TextView contentView = (TextView)itemView.findViewById(R.id.txtMsgContent);
          contentView.setTextColor(this.context.getColor(R.color.color_app_text));
          String alertType = messageItem.getMessage().getAlertType();
          OndotMessage message = messageItem.getMessage();
          // Turns HTML entities in the stored text into plain characters before it is trimmed and
          // shown.
          String detail = org.apache.commons.text.StringEscapeUtils.unescapeHtml4(message.getMsgDetail());
          String merchantCode = StringDecoder.decode("", 673 / 110);
          if (messageItem.getMessage().getMerchantCode() != null) {
            merchantCode = messageItem.getMessage().getMerchantCode().trim();
          }
          if ((detail != null) && (!detail.isEmpty()))
          {
            detail = detail.trim();
            // Two alert types show the detail as formatted HTML cut to four lines with an
            // ellipsis; every other type shows the trimmed text as it is.
            if ((!alertType.equalsIgnoreCase(StringDecoder.decode("", 837))) && (!alertType.equalsIgnoreCase(StringDecoder.decode("", 63))))
            {
              contentView.setText(detail);
            }
            else
            {
              contentView.setText(OnDotApiUtils.fromHtml(OnDotApiUtils.formatMessage(MessagesActivity.this, detail)));
              contentView.setMaxLines(4);
              contentView.setEllipsize(TextUtils.TruncateAt.END);
            }
            // The merchant icon area appears only for these three alert types. Within them, one
            // type loads a thumbnail whose URL comes from the detail text and falls back to a
            // category icon from the merchant code. The others get the fraud alert drawable tinted
            // with the app icon color.
            if ((alertType.equalsIgnoreCase(StringDecoder.decode("", 5))) || (alertType.equalsIgnoreCase(StringDecoder.decode("", 3))) || (alertType.equalsIgnoreCase(StringDecoder.decode("", 93))))
            {
              ImageView logoView = (ImageView)itemView.findViewById(R.id.image_merchant_logo);
              ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout)itemView.findViewById(R.id.shimmer_icon_container);
              shimmerLayout.setVisibility(View.VISIBLE);
              if (alertType.equalsIgnoreCase(StringDecoder.decode("", 65)))
              {
                String imageUrl = OnDotApiUtils.extractImageUrl(detail);
                if ((imageUrl == null) || (imageUrl.isEmpty())) {
                  logoView.setImageDrawable(SpendInsightUtils.getCategoryIcon(this.context, merchantCode));
                } else {
                  loadThumbnail(logoView, imageUrl, shimmerLayout);
                }
              }
              else
              {
                logoView.setImageDrawable(MessagesActivity.this.getDrawable(R.drawable.ic_fraud_alert_icon));
                logoView.setColorFilter(androidx.core.content.ContextCompat.getColor(MessagesActivity.this, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
              }
            }
          }
          String msgTime;
          // The time appears only for the listed alert types and a non-empty msgTime; the value
          // must parse as a long, since parseLong throws on any other text.
          if (((alertType.equalsIgnoreCase(StringDecoder.decode("", 3))) || (alertType.equalsIgnoreCase(StringDecoder.decode("", -31))) || (alertType.equalsIgnoreCase(StringDecoder.decode("", 127))) || (alertType.equalsIgnoreCase(StringDecoder.decode("", 459))) || (alertType.equalsIgnoreCase(StringDecoder.decode("", 1287)))) && ((msgTime = messageItem.getMessage().getMsgTime()) != null) && (msgTime.length() > 0))
          {
            timeView.setVisibility(View.VISIBLE);
            long time = Long.parseLong(msgTime);
            timeView.setText(DateFormatter.format(MessagesActivity.this.getApplicationContext(), time, StringDecoder.decode("", 54 - 41), true));
          }
          // Arrow rule: it starts hidden, shows for every type but one, then is hidden again for
          // one type in a card-only app or whenever the entry is flagged. Flagged entries match
          // the early return in onItemClick, so rows that ignore taps show no arrow.
          int rightArrowId = R.id.right_arrow;
          itemView.findViewById(rightArrowId).setVisibility(View.GONE);
          AssetManager assetManager = AssetManager.getInstance();
          List<Object> configEntries = assetManager.getConfigList(MessagesActivity.this, StringDecoder.decode("", 3), StringDecoder.decode("", 945), messageItem.getMessage().getMsgGroupId());
          boolean flagged = MessagesActivity.checkFlaggedEntry(MessagesActivity.this, configEntries, messageItem.getMessage().getAlertTypeCode());
          if (!messageItem.getMessage().getAlertType().equalsIgnoreCase(StringDecoder.decode("", 55 * 47))) {
            itemView.findViewById(rightArrowId).setVisibility(View.VISIBLE);
          }
          if (((messageItem.getMessage().getAlertType().equalsIgnoreCase(StringDecoder.decode("", 542 / 130))) && (OnDotAppUtils.isCardOnlyApp(this.context))) || (flagged)) {
            itemView.findViewById(rightArrowId).setVisibility(View.GONE);
          }
          // The spoken row text joins the message text, the time text (empty when no time was set)
          // and an action hint string.
          itemView.setContentDescription(contentView.getText().toString().replace("", MessagesActivity.this.getString(R.string.card_number_masked_accessibility)) + " " + timeView.getText() + " " + MessagesActivity.this.getString(R.string.transaction_list_item_action));
          // onItemClick relies on this tag; rows without a MessageItem tag ignore clicks.
          itemView.setTag(messageItem);
        }
        else
        {
          // Separators are skipped by keyboard focus and hidden from accessibility services so
          // they are not read as items.
          itemView = ((MessagesActivity.SeparatorItem)item).createView();
          itemView.setFocusable(false);
          itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
      } else {
        // Only reached for a null list entry; the supplied convertView, which may itself be null,
        // is returned unchanged.
        itemView = convertView;
      }
      return itemView;
    }
    
    /**
     * Starts the shimmer before the request so the icon area animates while Picasso loads. The
     * placeholder shows until the image arrives. Picasso reports success or failure to
     * MessageThumbnailCallback, which gets both the image view and the shimmer layout.
     */
    private void loadThumbnail(ImageView imageView, String imageUrl, ShimmerFrameLayout shimmerLayout)
    {
      try
      {
        shimmerLayout.startShimmer();
        Picasso.get().load(imageUrl).placeholder(R.drawable.ic_category_others).into(imageView, new MessageThumbnailCallback(this, imageView, shimmerLayout));
      }
      catch (MessagesActivity$IOException exception) {}
    }
  }
  
  /**
   * A thin divider row inserted before each section header.
   */
  public class SeparatorItem
    implements MessagesActivity.MessageListItem
  {
    Context context;
    
    public SeparatorItem(Context context)
    {
      this.context = context;
    }
    
    @Override
    public boolean isHeader()
    {
      return false;
    }
    
    @Override
    public boolean isSeparator()
    {
      return true;
    }
    
    /**
     * Returns the inner divider view with new full-width layout params whose height is the 1dp
     * dimension resource and whose margins are all zero.
     */
    public View createView()
    {
      ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)MessagesActivity.this.getResources().getDimension(R.dimen.dim_1dp));
      layoutParams.setMargins(0, 0, 0, 0);
      LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(StringLookup.lookup(-32 - 8, ""));
      View view = inflater.inflate(R.layout.separator_list_views, null);
      View separator = view.findViewById(R.id.id_list_separator);
      separator.setLayoutParams(layoutParams);
      return separator;
    }
  }
  
  /**
   * Each non-null entry must be a Map, or the cast throws. The first map whose type-code value
   * equals alertTypeCode decides the result, and later matches are never examined. For example, if
   * the first matching map has its flag value set to Boolean.TRUE the result is true. If that
   * first match has no flag key, the result is false even when a later map would say true. A null
   * or empty list gives false.
   */
  private boolean hasFlaggedEntry(List<Object> entries, String alertTypeCode)
  {
    if ((entries == null) || (entries.isEmpty())) {
      return false;
    }
    Iterator<Object> iterator = entries.iterator();
    while (iterator.hasNext())
    {
      Object entry = iterator.next();
      if (entry != null)
      {
        Map entryMap = (Map)entry;
        if ((entryMap.containsKey(StringLookup.lookup(117, ""))) && (entryMap.get(StringLookup.lookup(88, "")) != null) && (entryMap.get(StringLookup.lookup(95, "")).toString().equals(alertTypeCode)))
        {
          StringBuilder builder = new StringBuilder();
          builder.append(StringLookup.lookup(-68, "")).append(alertTypeCode).append(StringLookup.lookup(94, "")).append(entry.toString());
          // Only the first entry matching the alert type is considered.
          return (entryMap.containsKey(StringLookup.lookup(6, ""))) && (entryMap.get(StringLookup.lookup(17, "")) != null) && (((Boolean)entryMap.get(StringLookup.lookup(3, ""))).booleanValue());
        }
      }
    }
    return false;
  }
  
  /**
   * Routes API errors through the shared onError() so progress is hidden in every error case.
   */
  @Override
  public void onError(McsApiResponse<?> response)
  {
    onError();
  }
  
  /**
   * Implementations must keep the flags consistent with the adapter's casts: a header must be a
   * HeaderItem, a separator a SeparatorItem, and anything else a MessageItem.
   */
  public interface MessageListItem
  {
    boolean isHeader();
    
    boolean isSeparator();
  }
  
  /**
   * Only loader 0 with a non-null cursor is handled; other loaders just reach the base class.
   */
  @Override
  @SuppressLint({"Range"})
  public void onCursorLoaded(androidx.loader.content.Loader<Cursor> loader, Cursor cursor)
  {
    super.onCursorLoaded(loader, cursor);
    if ((loader.getId() == 0) && (cursor != null))
    {
      if (this.messages == null) {
        this.messages = new ArrayList<>();
      }
      // Cleared first so a reloaded cursor replaces the old messages instead of adding to them.
      this.messages.clear();
      // getColumnIndex returns -1 for a column absent from the cursor, and reading index -1 fails;
      // the Range lint suppression hides that check, so the columns must match messageProjection.
      while (cursor.moveToNext())
      {
        OndotMessage message = new OndotMessage();
        message.setMsgId(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", -28))));
        message.setActId(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 3))));
        message.setcardId(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 6))));
        message.setTxnId(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 4))));
        message.setFraudId(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 945))));
        message.setAlertTypeCode(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 66))));
        message.setAlertType(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 122))));
        message.setDesc(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 23))));
        message.setRefrenceId(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", -84))));
        message.setStatusId(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 3))));
        message.setResponseCode(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 323))));
        message.setRead(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 106))));
        message.setMsgTime(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 6))));
        message.setMerchantCode(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 228))));
        message.setMsgGroupId(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 4))));
        message.setMerchantClass(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", -14))));
        message.setMerchantClassId(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 891))));
        this.messages.add(message);
      }
      // Rebuilds the sectioned rows once all messages have been copied.
      buildListItems();
    }
  }
  
  @Override
  public void onError(int code, String message)
  {
    onError();
  }
  
  /**
   * Hides the progress indicator before the base class handles the error.
   */
  @Override
  public void onError()
  {
    try
    {
      hideProgress();
      super.onError();
    }
    catch (MessagesActivity$IOException exception) {}
  }
  
  /**
   * Picks the merchant details screen only when the list is disabled and details are enabled,
   * otherwise the merchant list screen. For example, (false, true) opens details, while (true,
   * true) and (false, false) open the list. A missing card id becomes an empty string, and it is
   * added to both intents before launch.
   */
  private void openCardOnFileScreen(boolean listEnabled, boolean detailsEnabled)
  {
    String cardId = TextUtils.isEmpty(this.selectedMessage.getCardId()) ? "" : this.selectedMessage.getCardId();
    Intent intent;
    if ((!listEnabled) && (detailsEnabled))
    {
      intent = new Intent(this, COFMerchantDetailsActivity.class);
      intent.putExtra(StringDecoder.decode("", 4), detailsEnabled);
      intent.putExtra(StringDecoder.decode("", 4), this.selectedMessage.getMerchantClassId());
      intent.putExtra(StringDecoder.decode("", 50), this.selectedMessage.getMerchantClass());
      intent.putExtra(StringDecoder.decode("", 203), this.selectedMessage.getMerchantClass());
      intent.putExtra(StringDecoder.decode("", 6), this.selectedMessage.getMerchantClassId());
      intent.putExtra(StringDecoder.decode("", 91), cardId);
    }
    else
    {
      intent = new Intent(this, COFMerchantActivity.class);
      intent.putExtra(StringDecoder.decode("", 4), "");
      intent.putExtra(StringDecoder.decode("", 59), this.selectedMessage.getMsgGroupId());
      intent.putExtra(StringDecoder.decode("", 31), true);
    }
    intent.putExtra(StringDecoder.decode("", 5), cardId);
    startActivity(intent);
  }
  
  /**
   * focusView comes from the base activity; the focus event is sent only while accessibility is
   * on, which moves the screen reader to it.
   */
  private void announceForAccessibility()
  {
    if (OnDotAppUtils.isAccessibilityEnabled(getApplicationContext())) {
      this.focusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
  }
  
  // Inserts a separator and a section header before the first message of each category.
  private void buildListItems()
  {
    // Same list object as the adapter's, so it is created only if missing and then cleared in
    // place.
    if (this.listItems == null) {
      this.listItems = new ArrayList<>();
    }
    this.listItems.clear();
    String cardHeader = getString(R.string.app_message_cardAndAccountHeader_text);
    // In a card-only app the card section uses a different header string.
    if (OnDotAppUtils.isCardOnlyApp(this)) {
      cardHeader = getString(R.string.app_message_cardHeader_text);
    }
    String cofHeader = getString(R.string.app_message_cofHeader_text);
    String transactionHeader = getString(R.string.app_message_transactionHeader_text);
    String othersHeader = getString(R.string.app_message_othersHeader_text);
    String fraudHeader = getString(R.string.app_message_fraudHeader_text);
    // Reads the same resource as fraudHeader, so the contains checks treat the two as one header.
    String otherFraudHeader = getString(R.string.app_message_fraudHeader_text);
    // Records which headers have been added so each appears at most once. Headers are added at the
    // first message of their category, so rows group correctly only when the cursor's sort order
    // keeps each category together.
    List<String> addedHeaders = new ArrayList<>();
    Iterator<OndotMessage> iterator = this.messages.iterator();
    while (iterator.hasNext())
    {
      OndotMessage message = iterator.next();
      String alertType = message.getAlertType();
      // Messages with a null alert type are left out of the list entirely.
      if (alertType != null)
      {
        if ((alertType.equalsIgnoreCase(StringLookup.lookup(5, ""))) && (!addedHeaders.contains(transactionHeader)))
        {
          addedHeaders.add(transactionHeader);
          this.listItems.add(new SeparatorItem(this));
          this.listItems.add(new HeaderItem(transactionHeader, this));
        }
        else if ((alertType.equalsIgnoreCase(StringLookup.lookup(62, ""))) && (!addedHeaders.contains(othersHeader)))
        {
          addedHeaders.add(othersHeader);
          this.listItems.add(new SeparatorItem(this));
          this.listItems.add(new HeaderItem(othersHeader, this));
        }
        else if ((!alertType.equalsIgnoreCase(StringLookup.lookup(6, ""))) && (!alertType.equalsIgnoreCase(StringLookup.lookup(142, ""))))
        {
          if ((alertType.equalsIgnoreCase(StringLookup.lookup(3, ""))) && (!addedHeaders.contains(cofHeader)))
          {
            if (!addedHeaders.contains(cofHeader))
            {
              addedHeaders.add(cofHeader);
              this.listItems.add(new SeparatorItem(this));
              this.listItems.add(new HeaderItem(cofHeader, this));
            }
          }
          else if ((alertType.equalsIgnoreCase(StringLookup.lookup(76, ""))) && (!addedHeaders.contains(fraudHeader)))
          {
            addedHeaders.add(fraudHeader);
            this.listItems.add(new SeparatorItem(this));
            this.listItems.add(new HeaderItem(fraudHeader, this));
          }
          else if ((alertType.equalsIgnoreCase(StringLookup.lookup(3, ""))) && (!addedHeaders.contains(otherFraudHeader)))
          {
            addedHeaders.add(otherFraudHeader);
            this.listItems.add(new SeparatorItem(this));
            this.listItems.add(new HeaderItem(otherFraudHeader, this));
          }
        }
        else if (!addedHeaders.contains(cardHeader))
        {
          addedHeaders.add(cardHeader);
          this.listItems.add(new SeparatorItem(this));
          this.listItems.add(new HeaderItem(cardHeader, this));
        }
        this.listItems.add(new MessageItem(message));
      }
    }
    ((BaseAdapter)this.adapter).notifyDataSetChanged();
    this.emptyView.setVisibility(View.GONE);
    if (this.listItems.isEmpty()) {
      this.emptyView.setVisibility(View.VISIBLE);
    }
  }
  
  /**
   * Reads the message text with a null default; null is also returned when the caught exception is
   * thrown.
   */
  private String extractString(Map<String, Object> responseData)
  {
    try
    {
      return getMessage(responseData, null);
    }
    catch (MessagesActivity$IOException exception) {}
    return null;
  }
  
  /**
   * The card id must be a decimal integer, or parseInt throws. It is sent as a one-element list.
   * The reply comes back through onData, where a matching API name opens the card-on-file screen
   * for selectedMessage.
   */
  public void requestCardStatus(String cardId)
  {
    if (this.requestController == null) {
      this.requestController = new ActivityApiController(this, this);
    }
    Map<String, Object> params = new HashMap<>();
    ArrayList<Integer> cardIds = new ArrayList<>();
    cardIds.add(Integer.valueOf(Integer.parseInt(cardId)));
    params.put(StringLookup.lookup(6, ""), cardIds);
    params.put(StringLookup.lookup(-29, ""), StringLookup.lookup(100, ""));
    this.requestController.sendRequest(StringLookup.lookup(-2, ""), params);
  }
  
  /** Loads the messages again (a push brought a new one). */
  public void refreshMessages()
  {
    try
    {
      // Created lazily and shared with requestCardStatus, so whichever runs first builds it.
      if (this.requestController == null) {
        this.requestController = new ActivityApiController(this, this);
      }
      this.requestController.sendRequest(StringDecoder.decode("", 81 + -70), null);
    }
    catch (MessagesActivity$IOException exception) {}
  }
  
  /**
   * The empty view shows until the first load. The fresh listItems is handed to the adapter here,
   * so later rebuilds must refill this same object. The last two lines make a screen reader move
   * through the title bar before the content and the list.
   */
  @Override
  public void setupViews()
  {
    LayoutInflater layoutInflater = (LayoutInflater)getSystemService(StringDecoder.decode("", 58));
    View contentView = layoutInflater.inflate(R.layout.layout_message_list, null);
    setContentLayout(contentView);
    this.emptyView = (TextView)findViewById(R.id.txtNoMessages);
    this.emptyView.setVisibility(View.VISIBLE);
    ListView listView = (ListView)findViewById(R.id.msglistview);
    listView.setOnItemClickListener(this);
    this.listItems = new ArrayList<>();
    this.adapter = new MessageListAdapter(this, this.listItems);
    listView.setAdapter(this.adapter);
    setupTitleBar(true, true, false, getString(R.string.app_message_titleMessage_text));
    this.contentContainer.setAccessibilityTraversalAfter(R.id.titlebar_text);
    listView.setAccessibilityTraversalAfter(R.id.titlebar_icon_left);
  }
  
  /**
   * Loader id 0 is the one onCreateLoader and onCursorLoaded accept.
   */
  public void initLoader()
  {
    try
    {
      androidx.loader.app.LoaderManager.getInstance(this).initLoader(0, null, this);
    }
    catch (MessagesActivity$IOException exception) {}
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Must run before initLoader, because LoaderManager calls onCreateLoader right away when no
    // loader 0 exists yet, and that method reads groupId.
    this.groupId = getIntent().getStringExtra(StringLookup.lookup(5, ""));
    initLoader();
    handleIntent(getIntent());
  }
  
  /**
   * With a non-empty groupId the query gains a one-parameter selection bound to it; otherwise
   * every message is returned. The last argument sets the sort order that buildListItems depends
   * on.
   */
  @Override
  public androidx.loader.content.Loader<Cursor> onCreateLoader(int loaderId, Bundle args)
  {
    if (loaderId != 0) {
      return null;
    }
    try
    {
      String selection = null;
      String[] selectionArgs = null;
      if (!TextUtils.isEmpty(this.groupId)) {
        selection = new StringBuilder().append(StringDecoder.decode("", 98 + -12)).append("?").toString();
        selectionArgs = new String[] { this.groupId };
      }
      return new androidx.loader.content.CursorLoader(this, MessageProvider.contentUri, messageProjection, selection, selectionArgs, StringDecoder.decode("", 3));
    }
    catch (MessagesActivity$IOException exception) {}
    return null;
  }
  
  /**
   * Some API names only refresh state or are ignored before any status handling. For the rest, the
   * shown text is either the response's own message or a localized string found by key, with
   * arguments filled in when the string holds a placeholder. A ClassCastException while reading
   * these fields is logged and leaves the message as built so far.
   */
  @Override
  public void onData(Map<String, Object> data)
  {
    if (data == null) {
      return;
    }
    Map<String, Object> responseData = getResponseData(data);
    String apiName = getApiName(data);
    if (apiName.equalsIgnoreCase(StringLookup.lookup(96, "")))
    {
      handleStatusResponse(false);
      return;
    }
    if ((apiName.equals(StringLookup.lookup(2, ""))) || (apiName.equalsIgnoreCase(StringLookup.lookup(4, ""))) || (apiName.equalsIgnoreCase(StringLookup.lookup(-8, "")))) {
      return;
    }
    int statusCode = getStatusCode(responseData);
    String message = "";
    if (responseData == null) {
      return;
    }
    try
    {
      if ((hasValue(responseData, StringLookup.lookup(2565, ""))) && (responseData.get(StringLookup.lookup(3, "")).toString().length() > 0))
      {
        message = responseData.get(StringLookup.lookup(3, "")).toString();
      }
      else if (hasValue(responseData, StringLookup.lookup(4, "")))
      {
        String messageKey = responseData.get(StringLookup.lookup(6, "")).toString();
        message = AssetManager.getInstance().getLocalizedString(getApplicationContext(), messageKey, null);
        if ((responseData.containsKey(StringLookup.lookup(1, ""))) && (message.contains(StringLookup.lookup(123, "")))) {
          message = AssetManager.formatString(message, responseData.get(StringLookup.lookup(143, "")));
        }
      }
    }
    catch (ClassCastException exception)
    {
      this.logger.log(StringLookup.lookup(3 * 13, ""), StringLookup.lookup(391, "") + exception.toString());
    }
    // Status 2 shows the text if there is any. Status 0 with a matching flag in data deletes using
    // id -1.
    if (statusCode == 2)
    {
      if (message.length() > 0) {
        showMessage(message, false);
      }
    }
    else if ((statusCode == 0) && (StringLookup.lookup(3, "").equalsIgnoreCase((String)data.get(StringLookup.lookup(517, ""))))) {
      deleteMessage(-1);
    }
    // The second branch reads the first result map. Each flag is true only when its key holds a
    // Boolean true, and a missing key counts as false. For example, a first flag of false and a
    // second of true opens the merchant details screen.
    if ((apiName.equalsIgnoreCase(StringLookup.lookup(725, ""))) && (statusCode == 4))
    {
      showMessage(getApplicationContext().getString(R.string.app_partial_success_messages), true);
    }
    else if ((apiName.equalsIgnoreCase(StringLookup.lookup(167, ""))) && (statusCode == 0))
    {
      ArrayList results = (ArrayList)data.get(StringLookup.lookup(47, ""));
      if (!results.isEmpty())
      {
        Map result = (Map)results.get(0);
        openCardOnFileScreen((result != null) && (hasValue(result, StringLookup.lookup(989, ""))) ? ((Boolean)result.get(StringLookup.lookup(-9, ""))).booleanValue() : false, (result != null) && (hasValue(result, StringLookup.lookup(111, ""))) ? ((Boolean)result.get(StringLookup.lookup(5, ""))).booleanValue() : false);
      }
    }
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Header and separator rows carry no MessageItem tag, so this check is what makes them ignore
    // taps.
    if (!(view.getTag() instanceof MessageItem)) {
      return;
    }
    MessageItem item = (MessageItem)view.getTag();
    if ((item == null) || (item.isHeader())) {
      return;
    }
    this.selectedMessage = item.getMessage();
    if (this.selectedMessage == null) {
      return;
    }
    AssetManager assetManager = AssetManager.getInstance();
    String configKey = StringLookup.lookup(3, "");
    String configSection = StringLookup.lookup(6, "");
    String msgGroupId = item.getMessage().getMsgGroupId();
    // The same flag lookup the adapter uses to hide the arrow; a flagged entry does nothing when
    // tapped.
    List<Object> configEntries = assetManager.getConfigList(this, configKey, configSection, msgGroupId);
    if (hasFlaggedEntry(configEntries, this.selectedMessage.getAlertTypeCode())) {
      return;
    }
    Intent intent = null;
    String extraValue = "";
    // The card status branch starts no screen here; the reply in onData decides which card-on-file
    // screen opens.
    if ((item.getMessage().getAlertType().equalsIgnoreCase(StringLookup.lookup(792 / 190, ""))) && (item.getMessage().getCardId() != null))
    {
      requestCardStatus(item.getMessage().getCardId());
    }
    else if ((item.getMessage().getAlertType().equalsIgnoreCase(StringLookup.lookup(11 * 15, ""))) && (item.getMessage().getTransId() != null))
    {
      intent = new Intent(this, TransactionDetailActivity.class);
      intent.putExtra(StringLookup.lookup(175, ""), item.getMessage().getMsgGroupId());
      extraValue = item.getMessage().getTransId();
    }
    else if ((item.getMessage().getAlertType().equalsIgnoreCase(StringLookup.lookup(16 + 84, ""))) && (item.getMessage().getCardId() != null))
    {
      intent = new Intent(this, CardDetailFragmentActivity.class);
      // For one alert type code the card detail intent is replaced by the shared user action
      // screen, which receives the message id, detail and group id.
      if (StringLookup.lookup(-23 + 55, "").equalsIgnoreCase(item.getMessage().getAlertTypeCode()))
      {
        intent = new Intent(this, SharedUserAction.class);
        intent.putExtra(StringLookup.lookup(6, ""), item.getMessage().getMsgId());
        intent.putExtra(StringLookup.lookup(1197, ""), item.getMessage().getMsgDetail());
        intent.putExtra(StringLookup.lookup(1581, ""), item.getMessage().getMsgGroupId());
      }
      extraValue = item.getMessage().getCardId();
      ArrayList cardIds = new ArrayList();
      intent.putExtra(StringLookup.lookup(1539, ""), extraValue);
      intent.putExtra(StringLookup.lookup(-26, ""), cardIds);
    }
    else if ((item.getMessage().getAlertType().equalsIgnoreCase(StringLookup.lookup(-35 - -3, ""))) && (item.getMessage().getActId() != null))
    {
      Intent accountIntent = new Intent(this, AccountDetailActivity.class);
      String actId = item.getMessage().getActId();
      if ((actId != null) && (actId.length() > 0) && (!OnDotAppUtils.isCardOnlyApp(this)))
      {
        accountIntent.putExtra(StringLookup.lookup(30, ""), actId);
        accountIntent.putExtra(StringLookup.lookup(14, ""), item.getMessage().getMsgGroupId());
        startActivity(accountIntent);
      }
      return;
    }
    else if (item.getMessage().getAlertType().equalsIgnoreCase(StringLookup.lookup(3 * 21, "")))
    {
      intent = new Intent(this, OFWTransactionActivity.class);
      intent.putExtra(StringLookup.lookup(6, ""), item.getMessage().getMsgGroupId());
    }
    else if (item.getMessage().getAlertType().equalsIgnoreCase(StringLookup.lookup(21 * 63, "")))
    {
      // Fraud messages start a workflow instead of an intent, so the method returns here.
      openFraudAlertStatus(item.getMessage().getFraudId(), item.getMessage().getCardId());
      return;
    }
    // Messages with one alert type code are launched for result with request code 1008, which
    // onReceiveActivityResult uses to delete the message; that path does not get the extraValue
    // extra. All others get extraValue and start normally.
    if (intent != null)
    {
      if (StringLookup.lookup(4, "").equalsIgnoreCase(item.getMessage().getAlertTypeCode()))
      {
        getActivityLauncher().launch(intent, 1008, this);
      }
      else
      {
        intent.putExtra(StringLookup.lookup(4, ""), extraValue);
        startActivity(intent);
      }
    }
  }
  
  /**
   * No cursor is kept past onCursorLoaded, since rows are copied into messages, so there is
   * nothing to release here.
   */
  @Override
  public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {}
  
  @Override
  @SuppressLint({"Range"})
  public void onLoadFinished(androidx.loader.content.Loader<android.database.Cursor> loader, android.database.Cursor data)
  {
    try
    {
      onCursorLoaded(loader, (Cursor)data);
    }
    catch (MessagesActivity$IOException exception) {}
  }
  
  /**
   * The focus announcement waits one second on the main thread so the resumed layout has time to
   * settle before a screen reader is pointed at it.
   */
  @Override
  public void onPostResume()
  {
    try
    {
      super.onPostResume();
      Runnable announceTask = () -> announceForAccessibility();
      new Handler(Looper.getMainLooper()).postDelayed(announceTask, 1000L);
    }
    catch (MessagesActivity$IOException exception) {}
  }
  
  @Override
  public void onReceiveActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onReceiveActivityResult(requestCode, resultCode, data);
    // Code 1008 deletes the message whose id the finished screen returned, with -1 when the extra
    // is missing. Code 1009 re-runs loader 0 to query the messages again.
    if (requestCode == 1008)
    {
      if (resultCode == Activity.RESULT_OK) {
        deleteMessage(data.getIntExtra(StringDecoder.decode("", 74), -1));
      }
    }
    else if (requestCode == 1009)
    {
      try
      {
        androidx.loader.app.LoaderManager.getInstance(this).restartLoader(0, new Bundle(), this);
      }
      catch (NullPointerException exception)
      {
        this.logger.log(StringDecoder.decode("", 31 * 41), StringDecoder.decode("", 2 + 23) + exception.toString());
      }
    }
  }
  
  /**
   * The id is appended directly to the selection text with no bound arguments; onData passes -1.
   */
  public void deleteMessage(int messageId)
  {
    getContentResolver().delete(MessageProvider.contentUri, StringDecoder.decode("", 51 * 29) + messageId, null);
  }
  
  /**
   * Any running workflow is stopped first so only one runs at a time. The new workflow takes the
   * fraud id as a parameter, uses the app and FI tokens from the SDK configuration, and targets
   * the fraud alert activity. This activity receives its callbacks.
   */
  public void openFraudAlertStatus(String fraudId, String cardId)
  {
    if (WorkflowManager.isRunning()) {
      WorkflowManager.stop();
    }
    HashMap<String, Object> params = new HashMap<>();
    params.put(StringDecoder.decode("", 90), fraudId);
    WorkflowBuilder workflow = WorkflowBuilder.newBuilder(this).flow(StringDecoder.decode("", 76 + 109)).step(StringDecoder.decode("", 126 + 12)).groupId(getString(R.string.app_default_group_id)).appToken(McsSdk.getInstance().getConfiguration().getAppToken()).fiToken(McsSdk.getInstance().getConfiguration().getFiToken()).target(FraudAlertWorkFlowActivity.class).cardId(cardId).params(params).build();
    WorkflowManager workflowManager = WorkflowManager.create(getApplication(), this, workflow, new com.beltera.mcs.api.ResponseForwarder(this, ApiProvider.getInstance()), new AssetCallbacks(this, AssetManager.getInstance()), this);
    workflowManager.start(null);
    registerActivity(this);
  }
  
  /**
   * Called by the workflow as it moves on; it only hides the progress indicator.
   */
  @Override
  public void progressedToNextState(String state)
  {
    hideProgress();
  }
  
  /**
   * Runs the base class back handling before normal back navigation.
   */
  @Override
  public void onBackPressed()
  {
    try
    {
      handleBackNavigation();
      super.onBackPressed();
    }
    catch (MessagesActivity$IOException exception) {}
  }
  
  /**
   * Progress is hidden first. Replies that the common handler accepts stop here. Any other reply
   * with a non-zero status shows the extracted message when it is non-empty.
   */
  @Override
  public void onResponse(Map<String, Object> response)
  {
    hideProgress();
    Map<String, Object> responseData = getResponseData(response);
    int statusCode = getStatusCode(responseData);
    if (handleCommonResponse(getApiName(response))) {
      return;
    }
    if (statusCode != 0)
    {
      String message = extractString(responseData);
      if (message.length() > 0) {
        showMessage(message, false);
      }
    }
  }
}

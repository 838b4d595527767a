/*
 * Shows one merchant's card-on-file details: the header, contact shortcuts, a yes/no feedback
 * prompt and the merchant's recent transactions. onCreate starts cursor loaders 0, 1 and 2, which
 * read recent transactions, the merchant record and the card record. onCursorLoaded turns each
 * cursor into models and views, and every branch ends by refreshing the feedback prompt through
 * updateFeedbackView. The static flags isFeedbackNo and isFeedbackMove are shared state: both the
 * transaction rows and cardFromCursor write them, and updateFeedbackView reads them. The feedback
 * buttons and onResume send requests through requestController, onData turns the reply into a
 * dialog, and confirming that dialog returns to COFMerchantActivity.
 */
package com.beltera.mcs.views.cardonfile;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.MerchantRecentTransactionsProvider;
import com.beltera.mcs.database.MyMerchantProvider;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.TransactionsCurrentValue;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.utils.MaskUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.cardonfile.model.CardTransaction;
import com.beltera.mcs.views.cardonfile.model.CategoryInfo;
import com.beltera.mcs.views.cardonfile.model.MerchantCard;
import com.beltera.mcs.views.cardonfile.model.MerchantDetailsModel;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedButton;
import com.squareup.picasso.Picasso;

import util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Merchant details screen: merchant header, contact options, card-on-file feedback
 * and the merchant's recent transactions.
 */
public class COFMerchantDetailsActivity extends BaseActivity {

  /**
   * Column list for loader 0, the recent-transactions query, with seventeen entries. The case 0
   * branch of onCursorLoaded looks columns up by name, so the order here does not matter, but
   * every name it reads must be in this list.
   */
  private static final String[] transactionProjection = {
      StringDecoder.decode("", 1209),
      StringDecoder.decode("", 5),
      StringDecoder.decode("", 136),
      StringDecoder.decode("", 3233),
      StringDecoder.decode("", 44),
      StringDecoder.decode("", 2),
      StringDecoder.decode("", 77),
      StringDecoder.decode("", 49),
      StringDecoder.decode("", -67),
      StringDecoder.decode("", -41),
      StringDecoder.decode("", 23),
      StringDecoder.decode("", 4),
      StringDecoder.decode("", 143),
      StringDecoder.decode("", 22),
      StringDecoder.decode("", 41),
      StringDecoder.decode("", 5),
      StringDecoder.decode("", 32)
  };

  /**
   * Six columns for loader 2, the single card row selected by cardId. The case 2 branch of
   * onCursorLoaded reads three of them by name.
   */
  static final String[] cardProjection = {
      StringDecoder.decode("", 455),
      StringDecoder.decode("", 42),
      StringDecoder.decode("", 5),
      StringDecoder.decode("", 3),
      StringDecoder.decode("", 54),
      StringDecoder.decode("", 5),
  };

  /**
   * Fifteen columns for loader 1, the merchant record. cardFromCursor reads these by name, so any
   * column it reads has to be listed here.
   */
  static final String[] merchantProjection = {
      StringDecoder.decode("", 1575),
      StringDecoder.decode("", 4),
      StringDecoder.decode("", -16),
      StringDecoder.decode("", 667),
      StringDecoder.decode("", 4),
      StringDecoder.decode("", -18),
      StringDecoder.decode("", 33),
      StringDecoder.decode("", 1829),
      StringDecoder.decode("", 315),
      StringDecoder.decode("", 137),
      StringDecoder.decode("", 5),
      StringDecoder.decode("", 49),
      StringDecoder.decode("", 225),
      StringDecoder.decode("", 55),
      StringDecoder.decode("", 4),
  };

  /**
   * The same list instance is handed to TransactionAdapter in setupViews. Loader 0 clears and
   * refills it in place, and removeZeroAmounts filters it in place, so the adapter always sees the
   * current contents.
   */
  private ArrayList<CardTransaction> transactions = new ArrayList<>();
  /**
   * Static, so the value is shared by every instance of this screen and outlives it. The last
   * cursor read sets it, whether a transaction row or a merchant row. When true and no prompt is
   * shown, updateFeedbackView hides the payment-type line.
   */
  private static boolean isFeedbackNo = false;
  /**
   * Static and set the same way as isFeedbackNo. When it is true and hasMoreResults is false,
   * updateFeedbackView replaces the prompt with the move message.
   */
  private static boolean isFeedbackMove = false;
  /**
   * Page size sent with every transactions request.
   */
  private int pageLimit = 10;
  /**
   * Taken from the transaction rows, with the last row read winning. It stays null until loader 0
   * delivers a row, and is then sent unchanged in requestMerchantTransactions.
   */
  private String subscriberToken;
  /**
   * Read from the intent as a string and parsed with Integer.parseInt when a request is built. It
   * is also appended unquoted to the selection of loader 2.
   */
  private String cardId;
  private String paymentOption;
  private String accountFilter; // Filter for fetching transactions by merchant
  private String merchantId;
  private String merchantRefId;
  private String merchantName;
  private String merchantDisplayName;
  /**
   * Compared case-insensitively with paymentOption in setupViews to pick the payment-type text and
   * decide whether accountFilter is read.
   */
  private String paymentAutomaticLabel = StringDecoder.decode("", 83);
  private LinearLayout buttonLayout;
  private OndotBrandedButton noButton;
  private TextView merchantTypeView;
  private OndotBrandedButton yesButton;
  private TextView phoneCallIcon;
  private TextView emailIcon;
  private TextView websiteIcon;
  private LinearLayout contactsLayout;
  private ShimmerFrameLayout shimmerIconLayout;
  private TextView feedbackTextView;
  private TextView merchantNameView;
  private TextView cardMaskView;
  private ImageView feedbackIcon;
  /**
   * Read from the intent in setupViews, where it becomes null if the extra is missing. It is sent
   * as-is in the feedback payload.
   */
  private String feedbackTrigger = "";
  /**
   * Starts from the intent extra and is then replaced by the flag on the last transaction row. It
   * decides whether the yes/no prompt is visible.
   */
  private boolean hasMoreResults = false;
  /**
   * Stays empty until loader 2 delivers a card, after which showMaskedCardNumber fills it.
   */
  private String cardMaskText = "";
  private ImageView merchantIcon;
  private View feedbackContainer;
  private TextView emptyTransactionsView;
  /**
   * Set by sendFeedback before the request goes out, so that onData can pick the "no" variant of
   * the thank-you text.
   */
  COFUserFeedback currentFeedback = COFUserFeedback.NONE;
  /**
   * Built in setupViews. bindTransactions pushes the filtered list into it.
   */
  TransactionAdapter transactionAdapter;


  /* ================= INITIALIZATION ================= */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The three ids match the three branches of onCreateLoader; any other id would get a null
    // loader.
    initLoaders(new int[]{0, 1, 2});
  }

  /**
   * Every view is looked up before updateFeedbackView is first called, because that method writes
   * to feedbackTextView, cardMaskView, feedbackContainer, merchantTypeView and the buttons.
   */
  @Override
  public void setupViews() {
    /** Inflates merchant details layout */
    LayoutInflater inflater = (LayoutInflater) getSystemService(StringLookup.lookup(24, ""));
    // Because the root is null, layout parameters declared on the layout's root element are not
    // applied until setContentLayout attaches the view.
    View view = inflater.inflate(R.layout.layout_cof_merchant_details, null);
    /** Initializes main content view */
    setContentLayout(view);

    /** Sets up the screen title */
    setupTitleBar(true, true, false, getString(R.string.app_title_merchant_details_text));

    /* ================= INTENT DATA ================= */

    /** Reads merchant identifier from intent */
    Intent intent = getIntent();
    // getStringExtra returns null for a missing extra. A null merchantId is then concatenated into
    // the loader selections as the text "null".
    merchantId = intent.getStringExtra(StringLookup.lookup(36, ""));
    paymentOption = intent.getStringExtra(StringLookup.lookup(37, ""));
    merchantRefId = intent.getStringExtra(StringLookup.lookup(329, ""));

    /** Reads card identifier from intent */
    cardId = intent.getStringExtra(StringLookup.lookup(14, ""));
    /** Reads merchant display name from intent */
    merchantDisplayName = intent.getStringExtra(StringLookup.lookup(86, ""));
    /** Initializes shimmer placeholder for icon loading */
    shimmerIconLayout = findViewById(R.id.shimmer_merchant_icon);

    /* ================= VIEW BINDING ================= */

    /** Initializes merchant icon */
    merchantIcon = findViewById(R.id.cof_merchant_icon);
    /** Initializes merchant name view */
    merchantNameView = findViewById(R.id.cof_merchant_name);
    /** Initializes card mask view */
    cardMaskView = findViewById(R.id.cof_card_number_mask);
    /** Initializes merchant type view */
    merchantTypeView = findViewById(R.id.cof_merchant_type);
    /** Initializes phone call icon */
    phoneCallIcon = findViewById(R.id.icon_merchant_phone_call);
    /** Initializes email icon */
    emailIcon = findViewById(R.id.icon_merchant_email);
    /** Initializes website icon */
    websiteIcon = findViewById(R.id.icon_merchant_website);
    /** Initializes contacts container */
    contactsLayout = findViewById(R.id.cl_cof_merchant_contacts);
    /** Initializes empty transactions view */
    emptyTransactionsView = findViewById(R.id.no_transaction_available);

    /** Reads more-results flag from intent */
    hasMoreResults = intent.getBooleanExtra(StringLookup.lookup(3, ""), false);
    /** Reads feedback trigger source from intent */
    feedbackTrigger = intent.getStringExtra(StringLookup.lookup(137, ""));

    /** Initializes feedback container */
    feedbackContainer = findViewById(R.id.id_merchant_cof_feedback);
    /** Initializes yes feedback button */
    yesButton = (OndotBrandedButton) findViewById(R.id.button_cof_yes);
    /** Initializes no feedback button */
    noButton = (OndotBrandedButton) findViewById(R.id.button_cof_no);
    /** Initializes feedback icon */
    feedbackIcon = (ImageView) findViewById(R.id.feedback_merchant_icon);
    /** Initializes feedback text */
    feedbackTextView = (TextView) findViewById(R.id.merchantCofFeedbackTxt);
    /** Initializes feedback button layout */
    buttonLayout = (LinearLayout) findViewById(R.id.layout_button_cof);

    /** Binds merchant header information */
    merchantNameView.setText(merchantDisplayName);

    /** Updates feedback view */
    updateFeedbackView(hasMoreResults, merchantDisplayName, cardMaskText);

    /* ================= MERCHANT ICON ================= */

    /** Loads merchant icon from intent */
    String imageUrl = getIntent().getStringExtra(StringLookup.lookup(255, ""));
    // The intent icon is loaded only when the URL is non-empty, with the generic category drawable
    // as its error image. bindMerchantDetails may load the icon again later with a
    // category-specific fallback.
    if (!TextUtils.isEmpty(imageUrl)) {
      loadMerchantIcon(imageUrl, getDrawable(R.drawable.ic_category_others));
    }

    /* ================= CARD TYPE INFO ================= */

    if (!TextUtils.isEmpty(paymentOption) && paymentOption.equalsIgnoreCase(paymentAutomaticLabel)) {
      // Only the automatic payment option reads accountFilter, which loader 1 then uses as its
      // key.
      merchantTypeView.setText(R.string.app_automatic_payment_option_text);
      accountFilter = getIntent().getStringExtra(StringLookup.lookup(1537, ""));
    } else {
      // Here accountFilter stays null, so loader 1 selects by merchantId instead.
      merchantTypeView.setText(R.string.app_other_payment_option_text);
    }

    /* ================= RECYCLER ================= */

    RecyclerView recyclerView = view.findViewById(R.id.merchant_recyclerView);
    // The adapter shares the transactions field, so later in-place changes reach it without a new
    // adapter.
    transactionAdapter = new TransactionAdapter(this, transactions);
    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    recyclerView.setAdapter(transactionAdapter);
    // Item changes do not resize the RecyclerView itself, which lets it skip a layout pass of the
    // whole list on updates.
    recyclerView.setHasFixedSize(true);

    /** Clears cached view values */
    ViewConstants.getCache().clear();
  }

  /* ================= UI HELPERS ================= */

  /** Updates feedback prompt based on merchant state */
  private void updateFeedbackView(boolean hasMore, String merchantName, String cardMaskNumber) {

    /** Binds feedback prompt */
    String feedbackPrompt = getString(R.string.app_merchant_cof_feedback_text);
    // The prompt text is reset on every call, so a move message from an earlier call is
    // overwritten and set again only if the move condition still holds.
    feedbackTextView.setText(feedbackPrompt);
    cardMaskView.setVisibility(View.VISIBLE);

    // With more results, the yes/no prompt shows and the payment type is hidden. Otherwise the
    // prompt hides and the type shows unless the user answered no. For example, hasMore false with
    // isFeedbackNo true hides both.
    if (hasMore) {
      feedbackContainer.setVisibility(View.VISIBLE);
      merchantTypeView.setVisibility(View.GONE);
    } else {
      feedbackContainer.setVisibility(View.GONE);
      if (isFeedbackNo) {
        merchantTypeView.setVisibility(View.GONE);
      } else {
        merchantTypeView.setVisibility(View.VISIBLE);
      }
    }

    // This reads the field, which every caller also passes as hasMore. It takes effect after the
    // branch above, so the move message wins over the plain hidden-prompt case.
    if (!hasMoreResults && isFeedbackMove) {
      feedbackContainer.setVisibility(View.VISIBLE);
      /** Displays user move message */
      feedbackTextView.setText(getString(R.string.app_merchant_cof_move_rcr_message_text));
      setViewVisible(false, buttonLayout);
      setViewVisible(false, feedbackIcon);
      setViewVisible(false, merchantTypeView);
    }

    /** Attaches button listeners */
    noButton.setOnClickListener(this::onNoClicked);
    // setOnClickListener replaces any earlier listener, so the repeated calls from each loader do
    // not stack handlers.
    yesButton.setOnClickListener(this::onYesClicked);
  }

  /** Sends merchant email */
  private void sendEmail(MerchantCard card, View view) {
    // The recipient extra is an array holding only the merchant's email; the other two extras are
    // sent empty.
    Intent email = new Intent(StringDecoder.decode("", -78));

    email.putExtra(StringDecoder.decode("", 187), new String[]{card.getEmail()});
    email.putExtra(StringDecoder.decode("", 391), "");
    email.putExtra(StringDecoder.decode("", 26), "");

    email.setType(StringDecoder.decode("", 48));

    // A null title lets the system chooser use its default heading.
    Intent emailChooser = Intent.createChooser(email, null);
    try {
      // The chooser is started through the navigator with request code 0. If no app can handle it,
      // the user sees the no-email message instead.
      getNavigator().startForResult(emailChooser, 0, this);

    } catch (ActivityNotFoundException ex) {
      OnDotAppUtils.showMessage(getString(R.string.no_email_setup), this, false);
    }

  }

  /** Displays masked card number */
  private void showMaskedCardNumber(String cardNumber, String brand, String type) {
    // Null input changes nothing. Spaces are removed, then anything longer than five characters
    // keeps only its last four. For example, "1234 5678 9012 3456" becomes 16 digits and then
    // "3456", while "12345" stays whole because its length is not greater than 5.
    if (cardNumber != null) {
      cardNumber = cardNumber.replace(" ", "");
      if (cardNumber.length() > 5) {
        cardNumber = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
      }
      // The visible text is the brand label, then the number prefix string, then the digits. The
      // content description uses a separate accessibility string and spells the digits out through
      // MaskUtils.spellOut.
      cardMaskText = (new StringBuilder()).append(AssetManager.getCardBrandLabel(getApplicationContext(), brand, type)).append(getString(R.string.app_card_number_prefix_text)).append(cardNumber).toString();
      cardMaskView.setText(cardMaskText);
      cardMaskView.setContentDescription((new StringBuilder()).append(AssetManager.getCardBrandLabel(getApplicationContext(), brand, type)).append(getString(R.string.card_number_masked_accessibility)).append(MaskUtils.spellOut(cardNumber)).toString());
      // The prompt is refreshed now that the card text is known.
      updateFeedbackView(hasMoreResults, merchantDisplayName, cardMaskText);
    }
  }

  /** Opens merchant website in browser */
  private void openWebsite(MerchantCard card, View view) {
    // A fixed prefix is added when the website lacks the looked-up marker. Any exception is caught
    // and ignored, such as contains on a null website or no activity to open the link, so the tap
    // then does nothing.
    String url = null;
    try {
      Intent openLink = new Intent(StringLookup.lookup(51, ""));
      url = card.getWebsite();
      if (!url.contains(StringLookup.lookup(-37, ""))) {
        url = (new StringBuilder()).append(StringLookup.lookup(3, "")).append(url).toString();
      }
      openLink.setData(Uri.parse(url));
      startActivity(openLink);
    } catch (Exception ex) {
    }
  }

  /**
   * currentFeedback is recorded before the request, because onData reads it once the reply
   * arrives. The controller is created lazily and shared with requestMerchantTransactions.
   */
  private void sendFeedback(COFUserFeedback feedback) {
    currentFeedback = feedback;
    if (requestController == null) {
      requestController = new ActivityApiController(this, this);
    }

    /** Prepares feedback request payload */
    Map<String, Object> extras = new HashMap<>();
    extras.put(StringLookup.lookup(5, ""), feedbackTrigger);
    // Integer.parseInt throws NumberFormatException when cardId is null or not numeric.
    extras.put(StringLookup.lookup(6, ""), Integer.parseInt(cardId));
    extras.put(StringLookup.lookup(121, ""), feedback.getFeedback());
    extras.put(StringLookup.lookup(61, ""), merchantRefId);
    extras.put(StringLookup.lookup(16, ""), paymentOption);
    extras.put(StringLookup.lookup(6, ""), MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials());
    extras.put(StringLookup.lookup(9, ""), merchantId);

    /** Executes feedback API call */
    requestController.request(StringLookup.lookup(94, ""), extras);
  }

  /** Loads merchant details */
  private void bindMerchantDetails(MerchantCard card) {
    // The icon is chosen in this order: the details' category code, then the first category entry
    // that has a code, then the generic drawable. For example, with details null and categories
    // [entry without code, entry with code X], the icon for X is used.
    Drawable categoryIcon = getDrawable(R.drawable.ic_category_others);
    if (card.getDetails() != null) {
      categoryIcon = SpendInsightUtils.getCategoryIcon(this, card.getDetails().getCategoryCode());
    } else if (card.getCategories() != null && !card.getCategories().isEmpty()) {
      for (CategoryInfo category : card.getCategories()) {
        if (category.getCategory() != null && category.getCategory().getCategoryCode() != null) {
          categoryIcon = SpendInsightUtils.getCategoryIcon(this, category.getCategory().getCategoryCode());
          break;
        }
      }
    }
    // A null image URL shows categoryIcon directly; otherwise categoryIcon serves as Picasso's
    // error image.
    loadMerchantIcon(card.getImageUrl(), categoryIcon);

    /** Updates merchant display name */
    if (!TextUtils.isEmpty(merchantDisplayName)) {
      merchantNameView.setText(merchantDisplayName);
    } else if (card.getName() != null) {
      merchantNameView.setText(card.getName());
    }

    // The name is read back from the view so it reflects whichever source won above.
    String merchantDispName = merchantNameView.getText().toString();

    // Each contact icon appears only when its value passes validation, and the container shows if
    // any one does. Nothing here hides them again, so with several merchant rows the icons
    // accumulate.
    if (OnDotAppUtils.isValidPhone(card.getPhone())) {
      contactsLayout.setVisibility(View.VISIBLE);
      phoneCallIcon.setVisibility(View.VISIBLE);
      phoneCallIcon.setOnClickListener(v -> dialPhone(card, v));
    }
    if (OnDotAppUtils.isValidEmail(card.getEmail())) {
      contactsLayout.setVisibility(View.VISIBLE);
      emailIcon.setVisibility(View.VISIBLE);
      emailIcon.setOnClickListener(v -> sendEmail(card, v));
    }
    // The whole website string must match Patterns.WEB_URL, not just a part of it.
    if (card.getWebsite() != null && (Patterns.WEB_URL.matcher(card.getWebsite()).matches())) {
      contactsLayout.setVisibility(View.VISIBLE);
      websiteIcon.setVisibility(View.VISIBLE);
      websiteIcon.setOnClickListener(v -> openWebsite(card, v));
    }
    updateFeedbackView(hasMoreResults, merchantDispName, cardMaskText);
  }

  /** Initiates dial */
  private void dialPhone(MerchantCard card, View view) {
    String phone = card.getPhone();
    phone = phone.trim();
    // A blank number, after trimming, launches nothing. When the number contains the looked-up
    // marker, only the text before the second looked-up marker is dialed.
    if (phone.length() > 0) {
      if (phone.contains(StringLookup.lookup(6, ""))) {
        phone = phone.substring(0, phone.indexOf(StringLookup.lookup(2907, "")));
      }
      // The URI is a looked-up prefix followed by the trimmed number, launched through
      // OnDotAppUtils.launchIntent.
      OnDotAppUtils.launchIntent(this, new Intent(StringLookup.lookup(111, ""), Uri.parse((new StringBuilder()).append(StringLookup.lookup(113, "")).append(phone).toString())));
    }
  }

  /** Loads remote merchant icon */
  private void loadMerchantIcon(String url, Drawable defaultIcon) {

    // The shimmer starts before the request. MerchantIconCallback stops it on success and, on
    // error, also gives the placeholder a solid background.
    if (url != null) {
      /** Shows shimmer placeholder */
      shimmerIconLayout.startShimmer();

      Picasso.get()
          .load(url)
          .error(defaultIcon)
          .into(merchantIcon, new MerchantIconCallback(this));
    } else {
      // Without a URL, the fallback is shown at once and the shimmer effect is removed by setting
      // it to null.
      merchantIcon.setImageDrawable(defaultIcon);
      shimmerIconLayout.setShimmer(null);
    }
  }

  /* ================= DATA LOADING ================= */

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // Recent transactions are selected by merchantId, with a looked-up sort order.
    if (id == 0) {
      return new CursorLoader(this, MerchantRecentTransactionsProvider.CONTENT_URI, transactionProjection,
          StringLookup.lookup(2961, "") + merchantId + "", null,
          StringLookup.lookup(6, ""));
    }
    if (id == 1) {
      /** Falls back to the merchant id when no account filter is set */
      String filter = accountFilter == null ? merchantId : accountFilter;
      // The merchant record has no sort order; all returned rows are bound in turn.
      return new CursorLoader(this, MyMerchantProvider.CONTENT_URI, merchantProjection,
          StringLookup.lookup(495, "") + filter + "", null, null);
    }
    if (id == 2) {
      // The card row is selected by cardId appended directly to the selection text.
      return new CursorLoader(this, CardsProvider.CONTENT_URI, cardProjection,
          StringLookup.lookup(30, "") + cardId, null, null);
    }
    // Ids other than 0, 1 and 2 get no loader.
    return null;
  }

  @Override
  public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
    // Each branch below builds locals and fields from its cursor and then refreshes the dependent
    // views.
    super.onCursorLoaded(loader, cursor);
    String cardBrand = null;
    String cardLast4 = null;

    switch (loader.getId()) {
      case 0:
        if (cursor != null) {
          // The list is cleared first, so a re-delivered cursor replaces the rows instead of
          // appending duplicates.
          transactions.clear();
          // The flag is reset before the loop, so an empty cursor leaves it false rather than
          // keeping the intent value.
          hasMoreResults = false;
          // Rewinding to before the first row makes the loop read every row, even if the cursor
          // was read before.
          cursor.moveToPosition(-1);
          while (cursor.moveToNext()) {
            CardTransaction transaction = new CardTransaction();
            transaction.setTransactionId(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(819, ""))));
            transaction.setAmount(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(1219, ""))));
            transaction.setDate(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(-66, ""))));
            transaction.setDescription(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(399, ""))));
            transaction.setCurrency(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(-77, ""))));
            transaction.setStatus(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(351, ""))));
            subscriberToken = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(107, "")));
            transaction.setSubscriberToken(subscriberToken);
            transaction.setCategory(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(162, ""))));
            transaction.setMerchantName(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(126, ""))));
            // hasMoreResults ends up as the last row's flag, true only when the column equals 1.
            hasMoreResults = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup(88, ""))) == 1;
            String feedback = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(3, "")));
            // Both flags come from the last row's feedback column and are false when it is null or
            // empty.
            isFeedbackNo = (!TextUtils.isEmpty(feedback) && feedback.equalsIgnoreCase(COFUserFeedback.NO.getFeedback()));
            isFeedbackMove = (!TextUtils.isEmpty(feedback) && feedback.equalsIgnoreCase(COFUserFeedback.MOVE.getFeedback()));
            transactions.add(transaction);
          }
        }
        // This runs even for a null cursor; the list then keeps its previous contents, or shows
        // the empty view if there were none.
        bindTransactions();
        updateFeedbackView(hasMoreResults, merchantDisplayName, cardMaskText);
        break;

      case 1:
        if (cursor != null) {
          cursor.moveToPosition(-1);
          while (cursor.moveToNext()) {
            // cardFromCursor also rewrites the static feedback flags, and each row is bound in
            // turn, so later rows override the name and icon.
            MerchantCard merchant = cardFromCursor(cursor);
            bindMerchantDetails(merchant);
          }
        }
        break;

      case 2:
        if (cursor != null) {
          cursor.moveToPosition(-1);
          while (cursor.moveToNext()) {
            // The third column is stored in merchantName. It is passed as the type argument for
            // the brand label and later sent on by returnToMerchants.
            cardBrand = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(945, "")));
            cardLast4 = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(1375, "")));
            merchantName = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(5, "")));
            showMaskedCardNumber(cardLast4, cardBrand, merchantName);
          }
        }
        break;
    }
  }

  /** Builds MerchantCard from cursor */
  public static MerchantCard cardFromCursor(Cursor cursor) {
    // Builds a MerchantCard from the current row only, without moving the cursor. The caller
    // positions it.
    MerchantCard merchantCard = new MerchantCard();
    merchantCard.setMerchantId(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(50, ""))));
    merchantCard.setCategoryCode(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(4, ""))));
    merchantCard.setEmail(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(-101, ""))));
    merchantCard.setWebsite(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(96, ""))));
    merchantCard.setPhone(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(3, ""))));
    merchantCard.setIndustry(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(1827, ""))));
    merchantCard.setImageUrl(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(4, ""))));

    // Raw JSON text for the details and the category list, parsed at the end of this method.
    String merchantDetails = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(475, "")));
    String cardCategory = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(39, "")));

    if (cursor.getString(cursor.getColumnIndex(StringLookup.lookup(3, ""))) != null) {
      merchantCard.setCofSupported(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(57, ""))).equalsIgnoreCase(""));
    }

    if (cursor.getString(cursor.getColumnIndex(StringLookup.lookup(3, ""))) != null) {
      merchantCard.setShared(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(945, ""))).equalsIgnoreCase(""));
    }

    // The feedback status is stored on the card and also written to the static flags shared with
    // the transaction loader. Whichever loader delivers last decides their value.
    merchantCard.setFeedbackStatus(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(45, ""))));
    isFeedbackNo = (!TextUtils.isEmpty(merchantCard.getFeedbackStatus()) && merchantCard.getFeedbackStatus().equalsIgnoreCase(StringLookup.lookup(7, "")));
    isFeedbackMove = (!TextUtils.isEmpty(merchantCard.getFeedbackStatus()) && merchantCard.getFeedbackStatus().equalsIgnoreCase(StringLookup.lookup(4, "")));
    merchantCard.setName(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(1925, ""))));
    MerchantDetailsModel merchantDetail = null;
    try {
      // Any parse failure, including a null column, is caught, so details stay null and
      // bindMerchantDetails falls back to the category list.
      merchantDetail = new Gson().fromJson(OnDotAppUtils.toJsonValue(merchantDetails).toString(), MerchantDetailsModel.class);
    } catch (Exception ex) {
    }
    merchantCard.setDetails(merchantDetail);
    List<CategoryInfo> categories = null;
    try {
      // Arrays.asList returns a fixed-size list backed by the parsed array; on failure, categories
      // stays null.
      CategoryInfo[] categoryInfo = new Gson().fromJson(OnDotAppUtils.toJsonValue(cardCategory).toString(), CategoryInfo[].class);
      categories = Arrays.asList(categoryInfo);
    } catch (Exception el) {
    }
    merchantCard.setCategories(categories);

    return merchantCard;
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    // Every loader result is routed into the single dispatch in onCursorLoaded.
    onCursorLoaded(loader, data);
  }

  /**
   * Nothing to release here: the code above copies values out of each cursor rather than holding
   * it.
   */
  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
  }

  /* ================= BUTTON HANDLERS ================= */

  /** Handles no feedback click */
  private void onNoClicked(View view) {
    sendFeedback(COFUserFeedback.NO);
  }

  /** Handles yes feedback click */
  private void onYesClicked(View view) {
    sendFeedback(COFUserFeedback.YES);
  }

  /** Navigates back to merchant list */
  private void returnToMerchants() {
    /** Routes to previous merchant screen */
    Intent merchantIntent = new Intent(getApplicationContext(), COFMerchantActivity.class);
    // The card id, the value read into merchantName and a boolean flag travel to the merchant
    // list.
    merchantIntent.putExtra(StringDecoder.decode("", 957), cardId);
    merchantIntent.putExtra(StringDecoder.decode("", 1595), merchantName);
    merchantIntent.putExtra(StringDecoder.decode("", 4), true);
    startActivity(merchantIntent);
    // finish removes this screen, so going back from the merchant list does not return to it.
    finish();
  }

  /** Removes zero amount transactions */
  private void removeZeroAmounts() {
    // The first pass checks whether any amount is non-zero. Double.parseDouble throws on
    // non-numeric text, while empty amounts are skipped.
    boolean hasNonZeroAmount = false;
    for (CardTransaction t : transactions) {
      String amountValue = t.getAmount();
      if (!TextUtils.isEmpty(amountValue) &&
          Double.parseDouble(amountValue) != 0) {
        hasNonZeroAmount = true;
        break;
      }
    }
    boolean processed = false;
    // Removing through the iterator avoids a ConcurrentModificationException during the loop.
    Iterator<CardTransaction> it = transactions.iterator();
    while (it.hasNext()) {
      String amountValue = it.next().getAmount();
      if (!TextUtils.isEmpty(amountValue) &&
          Double.parseDouble(amountValue) == 0) {
        // Zero amounts are removed when a non-zero amount exists. Otherwise only the first zero is
        // kept. For example, [0, 0, 5] becomes [5], and [0, 0.0, ""] becomes [0, ""], because the
        // empty amount is never tested.
        if (processed || hasNonZeroAmount) {
          it.remove();
        }
        processed = true;
      }
    }
  }

  /** Binds transactions to list */
  private void bindTransactions() {
    // A non-empty list is filtered in place before the adapter gets it.
    if (transactions != null && !transactions.isEmpty()) {
      emptyTransactionsView.setVisibility(View.GONE);
      removeZeroAmounts();
      transactionAdapter.setTransactions(transactions);
      // When the process-wide TransactionsCurrentValue flag reports another page, a further
      // request is made straight away.
      if (TransactionsCurrentValue.getSharedInstance().getHaveNext()) {
        requestMerchantTransactions();
      }
    } else {
      emptyTransactionsView.setVisibility(View.VISIBLE);
    }
  }

  /** Screen lifecycle resume */
  @Override
  public void onResume() {
    super.onResume();
    // Transactions are requested on every resume, not only on first display.
    requestMerchantTransactions();
  }

  /** Requests merchant transactions */
  public void requestMerchantTransactions() {
    if (requestController == null) {
      requestController = new ActivityApiController(this, this);
    }
    /** Prepares transactions API payload */
    Map<String, Object> extras = new HashMap<>();
    // The card id is sent only when present. Integer.parseInt throws NumberFormatException for
    // non-numeric text.
    if (cardId != null) {
      extras.put(StringLookup.lookup(38, ""), Integer.parseInt(cardId));
    }
    extras.put(StringLookup.lookup(23, ""), merchantRefId);
    if (Integer.parseInt("") == 0) {
      extras.put(StringLookup.lookup(1539, ""), merchantId);
    }
    // Null until loader 0 has delivered at least one row.
    extras.put(StringLookup.lookup(30, ""), subscriberToken);
    extras.put(StringLookup.lookup(6, ""), pageLimit);
    /** Executes transactions API call */
    requestController.request(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 5, ""), extras);
  }

  /** Handles API response */
  @Override
  public void onData(Map<String, Object> result) {

    // Null results, missing response data and any other event type end here without touching the
    // UI.
    if (result == null) return;

    Map<String, Object> response = getResponseData(result);
    if (response == null) return;

    String eventType = getRequestType(result);

    if (!StringDecoder.decode("", 9).equals(eventType)) return;

    int statusCode = getStatusCode(response);
    String message;

    if (Integer.parseInt("") != 0) {
      statusCode = 1;
      message = null;
    } else {
      message = getMessage(response, "");
    }


    // Success shows the thank-you dialog, using the "no" wording when the last feedback sent was
    // NO.
    if (statusCode == 0) {
      String title = getString(R.string.app_merchant_cof_thanks_title_text);

      String description =
          getString(R.string.app_merchant_cof_thanks_message_text);
      if (currentFeedback == COFUserFeedback.NO) {
        description = getString(R.string.app_merchant_cof_thanks_message_no_text);
      }
      showMessageDialog(title, description);

    } else if (1 == statusCode || 2 == statusCode) {

      String feedbackResult = String.valueOf(getResultStatus(response));
      if (!TextUtils.isEmpty(feedbackResult)
              && feedbackResult.equalsIgnoreCase(StringDecoder.decode("", 527))) {
        String title = null;
        if (Integer.parseInt("") == 0) {
          title = getString(R.string.app_merchant_cof_thanks_title_text);
        }
        String desc = getString(R.string.app_merchant_cof_thanks_shared_message_text);
        showMessageDialog(title, desc);
      } else if (message.length() > 0) {
        showMessageDialog(getString(R.string.app_appName_value), message);
      } else {
        returnToMerchants();
      }
    }
  }

  /** Shows dialog on screen */
  public void showMessageDialog(String title, String message) {
    // A blank message shows no dialog, so no navigation follows either.
    if (StringUtils.isBlank(message)) {
      return;
    }
    // Confirming the alert is the only path from these dialogs back to the merchant list.
    OnDotDialogUtils.showAlert(this, new DialogCallback() {
      @Override
      public void onConfirm() {
        returnToMerchantsFrom(COFMerchantDetailsActivity.this);
      }
    }, title, message, getString(R.string.app_global_ok_text), null, null);
  }

  /** Allows access outer method from inner class */
  public static void returnToMerchantsFrom(COFMerchantDetailsActivity activity) {
    // Static entry point that the dialog callback calls to reach the private returnToMerchants.
    activity.returnToMerchants();
  }

  /** Returns the activity's logger */
  public static AppLogger getLogger(COFMerchantDetailsActivity activity) {
    // Exposes the inherited logger to MerchantIconCallback, which logs on a successful load.
    return activity.logger;
  }

  /** Returns the merchant icon shimmer layout */
  public static ShimmerFrameLayout getShimmerLayout(COFMerchantDetailsActivity activity) {
    // MerchantIconCallback uses this to stop and clear the shimmer once Picasso finishes.
    return activity.shimmerIconLayout;
  }

  // ---- a card-on-file merchant's contact links, as the shared click listeners call them ----

  private static MerchantCard merchantOf(com.beltera.mcs.views.cardonfile.model.CardOnFile cardOnFile) {
    // Copies only the identity, contact and logo fields; details and categories stay unset.
    MerchantCard merchant = new MerchantCard();
    merchant.setMerchantId(cardOnFile.getCofMerchantId());
    merchant.setName(cardOnFile.getEnrichedMerchantName());
    merchant.setEmail(cardOnFile.getMerchantEmail());
    merchant.setWebsite(cardOnFile.getMerchantWebsite());
    merchant.setPhone(cardOnFile.getMerchantPhone());
    merchant.setImageUrl(cardOnFile.getMerchantLogo());
    return merchant;
  }

  public static void onCardOnFileClick(COFMerchantDetailsActivity activity, com.beltera.mcs.views.cardonfile.model.CardOnFile cardOnFile, View view) {
    // Unlike bindMerchantDetails, these three entry points apply no validity check before calling
    // the contact actions.
    activity.dialPhone(merchantOf(cardOnFile), view);
  }

  public static void onCardOnFileSecondaryClick(COFMerchantDetailsActivity activity, com.beltera.mcs.views.cardonfile.model.CardOnFile cardOnFile, View view) {
    activity.sendEmail(merchantOf(cardOnFile), view);
  }

  public static void onCardOnFileActionClick(COFMerchantDetailsActivity activity, com.beltera.mcs.views.cardonfile.model.CardOnFile cardOnFile, View view) {
    activity.openWebsite(merchantOf(cardOnFile), view);
  }

  /** The screen's close control: back to the merchant list. */
  public static void onCloseClick(COFMerchantDetailsActivity activity, View view) {
    // Same route as confirming a dialog: open the merchant list and finish this screen.
    activity.returnToMerchants();
  }
}

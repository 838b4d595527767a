/*
 * Shows a cardless cash access code, its amount and a live expiry countdown. initialize reads the
 * card number, account id, status and currency from the launch intent's extras, binds the views
 * and listeners, then fills in the code and amount and starts a Countdown sized from the status's
 * life span. The Countdown calls back through static helpers on each tick and at expiry, and it
 * shares tickCounter with this activity. Expiry leads to the card detail screen, and onResume
 * retries that through pendingCardDetail. Click listeners reach static on*Clicked entry points,
 * which forward to the private handlers that open amount selection, enrollment or a confirmed
 * external site.
 */
package com.beltera.mcs.views.cardfreecash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.activities.ViewClickDispatcher;
import com.banking.bankinglibrary.activities.fragment.ClickDispatcher;
import com.banking.bankinglibrary.activities.fragment.DispatchingClickListener;
import com.banking.bankinglibrary.activities.fragment.ViewClickListener;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.cfc.CardFreeCashStatus;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.customruntimeviews.OnDotBrandedTextView;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.util.concurrent.atomic.AtomicInteger;

public class ShowAccessCodeActivity extends BaseActivity
{
	private Button doneButton;
	
	private TextView accessCodePart1View;
	private TextView accessCodePart2View;
	private TextView accessCodePart3View;
	private TextView expiryText;
	private TextView amountText;
	private OnDotBrandedTextView cardlessLocationView;
	private OnDotBrandedTextView newCodeView;
	private LinearLayout bottomBar3;
	
	private String cardNumber;
	private String accountId;
	private String currency;
	private CardFreeCashStatus status;

	// Set once the card detail screen is due, so it is opened again on resume
	private boolean pendingCardDetail = false;
	/**
	 * Countdown reads, increments and resets this through getTickCounter.
	 */
	private AtomicInteger tickCounter = new AtomicInteger();

	@Override
	public void setupViews() 
	{

	}

	/**
	 * initialize calls this with the launch intent's extras. A null bundle leaves every field
	 * unset, and a field is assigned only when its key is present, so absent values stay null.
	 */
	private void restoreState(Bundle savedInstanceState)
	{
		if (savedInstanceState == null)
		{
			return;
		}
		if (savedInstanceState.containsKey(IntKeyXorDecoder.decryptStringWithKey(4, "")))
		{
			cardNumber = savedInstanceState.getString(IntKeyXorDecoder.decryptStringWithKey(275, ""));
		}
		if (savedInstanceState.containsKey(IntKeyXorDecoder.decryptStringWithKey(371, "")))
		{
			accountId = savedInstanceState.getString(IntKeyXorDecoder.decryptStringWithKey(4, ""));
		}
		if (savedInstanceState.containsKey(IntKeyXorDecoder.decryptStringWithKey(621, "")))
		{
			status = (CardFreeCashStatus) savedInstanceState.getSerializable(IntKeyXorDecoder.decryptStringWithKey(4, ""));
		}
		if (savedInstanceState.containsKey(IntKeyXorDecoder.decryptStringWithKey(3, "")))
		{
			currency = savedInstanceState.getString(IntKeyXorDecoder.decryptStringWithKey(3, ""));
		}
	}

	@Override
	public void initialize() 
	{
		LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(IntKeyXorDecoder.decryptStringWithKey(46, ""));
		View baseContentView = layoutInflater.inflate(R.layout.activity_show_access_code, null);
		setContentLayout(baseContentView);
		Intent intent = getIntent();
		// This must run before the currency fallback and the calls below, because they all read
		// the fields it fills.
		restoreState(intent.getExtras());
		// An empty or absent currency falls back to the default currency resource, so updateAmount
		// has a currency string to place and search for.
		if (TextUtils.isEmpty(currency))
		{
			currency = getString(R.string.default_currency);
		}
		// The views must be bound before setupListeners and the show and update calls, because
		// those use the fields set here.
		bindViews();

		setupListeners();

		setupTitleBar(true, false, false, getString(R.string.cfc_cardless_code));
		// With no status, the empty code is ignored by showAccessCode and the amount shows as 0.
		// The countdown also starts at zero length, so CountDownTimer finishes at once and the
		// screen heads back to card detail.
		showAccessCode(status != null ? status.getAccessCode() : "");
		updateAmount(status != null ? status.getAmount() : 0.0);
		startCountdown(status != null ? status.getMaxLifeSpan() : 0);

		// Focus and an accessibility focus event go to the title first, and forward focus then
		// moves to the access code layout.
		titleText.setFocusable(true);
		titleText.requestFocus();
		titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
		titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		titleText.setNextFocusForwardId(R.id.layout_access_code);
	}

	private void bindViews()
	{
		TextView amountText = findViewById(R.id.textViewTransactionAmount);
		this.amountText = amountText;
		TextView accessCode1View = findViewById(R.id.textViewAccessCodePart1);
		this.accessCodePart1View = accessCode1View;
		TextView accessCode2View = findViewById(R.id.textViewAccessCodePart2);
		this.accessCodePart2View = accessCode2View;
		TextView accessCode3View = findViewById(R.id.textViewAccessCodePart3);
		this.accessCodePart3View = accessCode3View;
		TextView expiryText = findViewById(R.id.textViewExpiry);
		this.expiryText = expiryText;

		OnDotBrandedTextView cardlessLocationView = findViewById(R.id.textViewCardlessLocation);
		this.cardlessLocationView = cardlessLocationView;

		OnDotBrandedTextView newCodeView = findViewById(R.id.textViewNewCode);
		this.newCodeView = newCodeView;
		Button doneButton = (Button) findViewById(R.id.buttonDone);
		this.doneButton = doneButton;

		LinearLayout bottomBar3 = findViewById(R.id.layout_bottom_bar);
		this.bottomBar3 = bottomBar3;
	}

	private void setupListeners()
	{
		cardlessLocationView.setOnClickListener(new ViewClickDispatcher(this, 12));
		newCodeView.setOnClickListener(new ViewClickListener(this, 13));
		doneButton.setOnClickListener(new ClickDispatcher(this, 11));
		// This item appends to bottomBar3, so it depends on bindViews having run first.
		addHowItWorksItem();
	}

	/**
	 * These static entry points take the activity explicitly so that callers outside the class can
	 * reach the private handlers.
	 */
	public static void onBackClicked(ShowAccessCodeActivity target, View view)
	{
		target.handleBack(view);
	}

	public static void onHelpClicked(ShowAccessCodeActivity target, View view)
	{
		target.handleHelp(view);
	}

	public static void onNextClicked(ShowAccessCodeActivity target, View view)
	{
		target.handleNext(view);
	}

	public static void onEnrollClicked(ShowAccessCodeActivity target, View view)
	{
		target.handleEnroll(view);
	}

	private void showAccessCode(String rawAccessCode)
	{
		// A code that is empty or not exactly 11 characters is ignored, and the three views keep
		// the text the layout gave them.
		if (TextUtils.isEmpty(rawAccessCode) || rawAccessCode.length() != 11)
		{
			return;
		}
		// The 11-character code is shown in groups of 4, 3 and 4 characters
		String part1 = rawAccessCode.substring(0, 4);
		// For example, "12345678901" splits into "1234", "567" and "8901".
		String part2 = rawAccessCode.substring(4, 7);
		String part3 = rawAccessCode.substring(7);
		accessCodePart1View.setText(part1);
		accessCodePart2View.setText(part2);
		accessCodePart3View.setText(part3);
	}

	private void updateAmount(double amount)
	{
		// The amount is formatted with a DecimalFormat pattern, and then the currency and
		// formatted amount are inserted into the localized template.
		String amountString = new DecimalFormat(XorStringDecoder.decryptString("", 5)).format(amount);
		String amountWithCurrency = getString(R.string.cfc_enter_amount_at_the_atm, currency, amountString);
		SpannableStringBuilder builder = new SpannableStringBuilder(amountWithCurrency);
		// The bold span starts at the first occurrence of currency and covers
		// amountString.length() + 1 characters. For example, currency at index 10 and amount
		// "20.00" bolds indices 10 to 16.
		int start = amountWithCurrency.indexOf(currency);
		builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, start + amountString.length() + 1,
				17);
		amountText.setText(builder);
	}

	private void handleNext(View view)
	{
		openSelectCashAmount();
	}

	private void handleBack(View view)
	{
		finish();
	}

	private void handleHelp(View view)
	{
		confirmExternalWebsite();
	}

	private void handleEnroll(View view)
	{
		openEnrollment();
	}

	private void openSelectCashAmount()
	{
		Intent intent = CFCSelectCashAmountActivity.createIntent(this, cardNumber, accountId, status, currency);
		// CLEAR_TOP brings an existing amount selection activity forward and drops any activities
		// above it. finish then removes this screen from the back stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}


	/**
	 * This builds the intent whose extras initialize later reads back through restoreState.
	 */
	public static Intent createIntent(Context context, String cardNumber, String accountId, CardFreeCashStatus status, String currency)
	{
		Intent intent = new Intent(context, ShowAccessCodeActivity.class);
		intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(4, ""), cardNumber);
		intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(4, ""), accountId);
		intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(-11, ""), status);
		intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(39, ""), currency);
		return intent;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// pendingCardDetail stays true after a deferred return, so each resume retries
		// returnToCardDetailFlow until it navigates away.
		if (pendingCardDetail)
		{
			returnToCardDetailFlow();
		}
	}

	/**
	 * The return is marked pending before anything else. When isSdkReady is true the method stops
	 * there and relies on onResume to retry. Otherwise it opens card detail with the given flags
	 * and a true boolean extra, then finishes this activity.
	 */
	private void returnToCardDetailFlow()
	{
		pendingCardDetail = true;
		if (isSdkReady())
		{
			return;
		}
		Intent intent = new Intent(this, CardDetailFragmentActivity.class);
		intent.addFlags(68157440);
		intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(1421, ""), true);
		startActivity(intent);
		finish();
	}

	private void openEnrollment()
	{
		startActivity(CFCEnrollActivity.createIntent(this, cardNumber, accountId, status, currency, true));
	}

	/**
	 * Inflates a bottom bar entry with the help icon and the how-it-works label. The weight of 1.0
	 * shares the bar's space with other weighted children.
	 */
	private void addHowItWorksItem()
	{
		LayoutInflater inflater = (LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(174, ""));

		View item = inflater.inflate(R.layout.item_landingpage_bottom_bar, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		item.setLayoutParams(layoutParams);

		ImageView imageView = (ImageView) item.findViewById(R.id.icon);
		imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.help_icon));

		TextView textView = (TextView) item.findViewById(R.id.title);
		textView.setTextAppearance(R.style.menu_text_gray);
		textView.setText(getString(R.string.cfc_how_it_works));
		textView.setSelected(true);
		item.setOnClickListener(new DispatchingClickListener(this, 22));
		item.setContentDescription(getString(R.string.cfc_how_it_works));
		bottomBar3.addView(item);
	}

	/**
	 * The site opens only from the listener's onStart callback handed to showConfirmDialog, so the
	 * dialog comes before any browser launch.
	 */
	private void confirmExternalWebsite()
	{
		SimpleListenerAdapter simpleListener = new SimpleListenerAdapter()
		{
			@Override
			public void onStart()
			{
				launchExternalWebsite(ShowAccessCodeActivity.this);
			}
		};
		showConfirmDialog(simpleListener, getString(R.string.app_appName_value), getString(R.string.cfc_alert_message_opening_external_website),
				getString(R.string.app_global_ok_text), getString(R.string.app_global_cancel_text), null);
	}

	
	private void startCountdown(long maxLifeSpan)
	{
		// The life span is in seconds and is converted to milliseconds with a one-second tick. For
		// example, 300 gives a 300000 ms timer and about 300 onTick calls.
		new Countdown(this, maxLifeSpan * 1000L, 1000L).start();
	}

	public static void launchExternalWebsite(ShowAccessCodeActivity target)
	{
		target.openExternalWebsite();
	}

	private void openExternalWebsite()
	{
		// A view intent with the parsed URL leaves the choice of app to the system.
		String url = XorStringDecoder.decryptString("", -108);

		Intent intent = new Intent(XorStringDecoder.decryptString("",
				15), Uri.parse(url));
		startActivity(intent);
	}

	public static void returnToCardDetail(ShowAccessCodeActivity target)
	{
		target.returnToCardDetailFlow();
	}

	public static void updateExpiry(ShowAccessCodeActivity target, long millisUntilFinished)
	{
		target.showExpiry(millisUntilFinished);
	}

	private void showExpiry(long millisUntilFinished)
	{
        // For example, 125000 ms is 125 s, which passes 2 minutes and 5 seconds to the expiry
        // template.
        long minutes = millisUntilFinished / 1000L / 60L;
        long seconds = millisUntilFinished / 1000L % 60L;
        String template = getString(R.string.cfc_expiry_text);
		expiryText.setText(String.format(template, minutes, seconds));
	}

	/**
	 * This returns the activity's own counter object, so Countdown's set and increment change this
	 * field directly.
	 */
	public static AtomicInteger getTickCounter(ShowAccessCodeActivity target)
	{
		return target.tickCounter;
	}
}

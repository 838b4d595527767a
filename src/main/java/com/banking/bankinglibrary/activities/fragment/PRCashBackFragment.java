/*
 * Shows the cash back earned on round-up offers for the selected account, split over the previous,
 * current and next month. onActivityCreated reads the offers container from the session and picks
 * the account with the shared selected-index lookup. When that account has redemptions and a
 * positive total, it fills three month tables with one row per redemption, plus per-month and
 * overall totals. Otherwise it shows a first-use panel whose text names the surrounding months.
 * Back always returns to the offer list screen.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.PRListActivity;
import com.banking.bankinglibrary.model.datacontainer.PRUserOffersDataContainer;
import com.banking.bankinglibrary.model.datacontainer.useroffers.AccountOfferRedemption;
import com.banking.bankinglibrary.model.datacontainer.useroffers.OfferRedemption;
import com.banking.bankinglibrary.model.datacontainer.useroffers.RedemptionInfo;
import com.banking.bankinglibrary.utils.Utils;

import events.AppSession;
import app.banking.helpers.DateUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class PRCashBackFragment extends BaseOfferFragment
{
	/**
	 * Builds a placeholder row from the same layout as a redemption row. The no-redemptions text
	 * goes in the first column, and the second column stays as the layout leaves it.
	 */
	public static RelativeLayout createNoRedemptionsRow(LayoutInflater mInflater)
	{
		RelativeLayout rowLayout = (RelativeLayout) mInflater
				.inflate(R.layout.pr_cashback_table_row, null);
		((TextView) rowLayout.findViewById(R.id.textViewColumn1))
				.setText(Utils.getString(R.string.no_redemptions));

		return rowLayout;
	}

	/* Override back key, to go back to the list screen */

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			finish();

			Intent intent = new Intent(appContext, PRListActivity.class);

			startActivity(intent);

			return true;
		}

		// Only the back key is consumed here; every other key reaches the base handler.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = wrapInflater(inflater).inflate(
				R.layout.pr_cashback_layout, null);
		return rootView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		setViewState(0);
		PRUserOffersDataContainer r = (PRUserOffersDataContainer) AppSession.getInstance()
				.getContainer(PRUserOffersDataContainer.class.getName());
		// Without a container the first account, index 0, is used.
		int nAccountIndex = (r != null) ? BaseOfferFragment.findSelectedAccountIndex(r.getList()) : 0;
		float totalRoundUpSecondMonth, totalRoundUpFirstMonth, totalRoundUpThirdMonth, totalRoundUpCashBack;
		// All four totals start at zero. The overall total only gathers redemptions that also land
		// in one of the three month tables, so it always equals their sum.
		totalRoundUpSecondMonth = totalRoundUpFirstMonth = totalRoundUpThirdMonth = totalRoundUpCashBack = 0.0f;


		List<OfferRedemption> redemptions = null;
		if ((r != null) && (r.getList() != null))
		{
			AccountOfferRedemption uo = (AccountOfferRedemption) r.getList().get(nAccountIndex);
			redemptions = uo.getRedemptionList();
		}

		RelativeLayout relativeLayoutReturnUse = (RelativeLayout) findViewById(
				R.id.relativeLayoutReturnUse);
		RelativeLayout relativeLayoutFirstUse = (RelativeLayout) findViewById(
				R.id.relativeLayoutFirstUse);
		// The return-use view needs a non-empty redemption list and a total redemption amount that
		// is not at or below zero. Otherwise the first-use panel is shown.
		if ((redemptions != null) && (redemptions.size() > 0)
				&& (!(((AccountOfferRedemption) ((PRUserOffersDataContainer) AppSession.getInstance()
				.getContainer(PRUserOffersDataContainer.class.getName())).getList()
				.get(nAccountIndex)).getTotalRedemptionAmount() <= 0.00f)))
		{

			relativeLayoutFirstUse.setVisibility(RelativeLayout.GONE);
			relativeLayoutReturnUse.setVisibility(RelativeLayout.VISIBLE);

			// Get name of the current, previous, and succeeding months
			String szCurrentMonth = DateUtils.formatMonthsFromNow(0, "MMM");
			String szNextMonth = DateUtils.formatMonthsFromNow(1, "MMM");
			String szPreviousMonth = DateUtils.formatMonthsFromNow(-1, "MMM");
			// One shared now is used, so every redemption's month difference is measured from the
			// same instant.
			Date now = new Date();

			// Set the header labels
			((TextView) findViewById(R.id.textViewMonth1))
					.setText(Utils.getFormattedString(R.string.to_be_deposited, szNextMonth));
			((TextView) findViewById(R.id.textViewMonth2))
					.setText(Utils.getFormattedString(R.string.to_be_deposited, szCurrentMonth));
			((TextView) findViewById(R.id.textViewMonth3))
					.setText(Utils.getFormattedString(R.string.deposited_end_of, szPreviousMonth));
			// Find the table layouts
			TableLayout tableLayout2 = (TableLayout) findViewById(R.id.tableLayoutMonth2);
			tableLayout2.setShrinkAllColumns(true);
			TableLayout tableLayout1 = (TableLayout) findViewById(R.id.tableLayoutMonth1);
			tableLayout1.setShrinkAllColumns(true);
			TableLayout tableLayout3 = (TableLayout) findViewById(R.id.tableLayoutMonth3);
			tableLayout3.setShrinkAllColumns(true);

			LayoutInflater vi = LayoutInflater.from(appContext);

			String szPaidDate;
            // Cycle through the offer redemptions
			for (OfferRedemption uor : redemptions)
			{
				int nDifference;

				// Instantiate list of redemptions for the i-th offer redemption
				List<RedemptionInfo> ri = uor.getRedemptionInfo();
				// An offer with no redemption info contributes nothing and is skipped.
				if (ri == null)
				{
					continue;
				}
                // Cycle through each redemption for the i-th offer redemption
				for (RedemptionInfo x : ri)
				{
					// The amount is parsed before the date. A date that fails to parse skips only
					// this redemption, while an amount that is not a number throws
					// NumberFormatException, which this method does not catch.
					float fRedeemed = Float.parseFloat(x.getRedeemedAmount().trim());
					int nAbsDifference = 0;
					int nUnabsDifference = 0;
					try
					{
						szPaidDate = x.getPaidDate();
						Date d = DateUtils.parseDate(szPaidDate);

						nUnabsDifference = DateUtils.monthsBetween(d, now);
						nAbsDifference = Math.abs(nUnabsDifference);
					} catch (ParseException e)
					{

				    	/* Log error and skip this redemption */

						Utils.logDebug();
						continue;
					} 
					/*
					 * If the redemption is less than two months away, show it
					 * in one of the month views
					 */
					if (nAbsDifference < 2)
					{
						totalRoundUpCashBack += fRedeemed;

						// Inflate token ring row and child views
						RelativeLayout relativeLayout = (RelativeLayout) vi
								.inflate(R.layout.pr_cashback_table_row, null);
						TextView textViewColumn1 = (TextView) relativeLayout
								.findViewById(R.id.textViewColumn1);
						TextView textViewColumn2 = (TextView) relativeLayout
								.findViewById(R.id.textViewColumn2);

						// Fill in token ring data
						textViewColumn1.setText(uor.getMerchantName());
						textViewColumn2.setText(Utils.formatAmount(x.getRedeemedAmount()));

						// Determine to which month the roundup token ring
						// belongs
						nDifference = nUnabsDifference;
		                // Place the token ring data row in the appropriate month view, and sum the value for the purpose of displaying the total
						if (nDifference == 0)
						{
							totalRoundUpSecondMonth += fRedeemed;
							// A row is added only while the month's running total is non-zero, so
							// a first redemption of 0.00 in a month adds no row.
							if (totalRoundUpSecondMonth != 0)
							{
								tableLayout2.addView(relativeLayout);
							}
						}
						else if (nDifference == 1)
						{
							totalRoundUpFirstMonth += fRedeemed;
							if (totalRoundUpFirstMonth != 0)
							{
								tableLayout1.addView(relativeLayout);
							}
						}
						else if (nDifference == -1)
						{
							totalRoundUpThirdMonth += fRedeemed;
							if (totalRoundUpThirdMonth != 0)
							{
								tableLayout3.addView(relativeLayout);
							}
						}
					}
				}
			}
			// Each month whose total is still zero, whether it had no redemptions or only zero
			// amounts, gets the placeholder row.
			if (totalRoundUpSecondMonth == 0)
			{
					/*
					 * Add a row saying no redemptions for the current month
					 */

				tableLayout2.addView(createNoRedemptionsRow(vi));
			}
			if (totalRoundUpFirstMonth == 0)
			{
					/*
					 * Add a row saying no redemptions for the next month
					 */

				tableLayout1.addView(createNoRedemptionsRow(vi));
			}
			if (totalRoundUpThirdMonth == 0)
			{
					/*
					 * Add a row saying no redemptions for the previous month
					 */

				tableLayout3.addView(createNoRedemptionsRow(vi));
			}

			Utils.formatAmount(Float.valueOf(totalRoundUpCashBack).toString());
			Utils.logDebug();
			Utils.formatAmount(Float.valueOf(totalRoundUpSecondMonth).toString());
			Utils.logDebug();
			Utils.formatAmount(Float.valueOf(totalRoundUpFirstMonth).toString());
			Utils.logDebug();

			((TextView) findViewById(R.id.tvTotalCashBack))
					.setText(Utils.formatAmount(Float.valueOf(totalRoundUpCashBack).toString()));
			((TextView) findViewById(R.id.tvTotalMonth2))
					.setText(Utils.formatAmount(Float.valueOf(totalRoundUpSecondMonth).toString()));
			((TextView) findViewById(R.id.tvTotalMonth1))
					.setText(Utils.formatAmount(Float.valueOf(totalRoundUpFirstMonth).toString()));
			((TextView) findViewById(R.id.tvTotalMonth3))
					.setText(Utils.formatAmount(Float.valueOf(totalRoundUpThirdMonth).toString()));
		}
		else
		{
				/* There has never been a token ring */
			((TextView) findViewById(R.id.tvTotalCashBack))
					.setText(Utils.formatAmount("0.00"));
			// Full month names are used here, passed to the first-use text as four arguments in
			// the order previous, current, current, next.
			String szCurrentMonth = DateUtils.formatMonthsFromNow(0, "MMMM");
			String szNextMonth = DateUtils.formatMonthsFromNow(1, "MMMM");
			String szPreviousMonth = DateUtils.formatMonthsFromNow(-1, "MMMM");
			((TextView) findViewById(R.id.whenWillTVText)).setText(Utils.getFormattedString(
					R.string.Shop_in_december,
					szPreviousMonth, szCurrentMonth, szCurrentMonth, szNextMonth));

			relativeLayoutReturnUse.setVisibility(RelativeLayout.GONE);
			relativeLayoutFirstUse.setVisibility(RelativeLayout.VISIBLE);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}

/*
 * Shows remote deposit history as a sectioned list: getSectionId groups rows, getHeaderView draws
 * each group's header and getView draws each deposit. Submitted deposits share one section headed
 * Pending, while the rest are grouped by calendar day, the section id being the millisecond time
 * of the first moment of that day in the default time zone. Rows show the amount, a warning icon
 * when the current amount differs from the submitted one, a colored status, a date only for
 * pending deposits and whether an image exists.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositStatus;
import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositTransaction;
import com.banking.bankinglibrary.utils.Utils;

import app.banking.helpers.AccessibilityUtils;
import app.banking.helpers.DateUtils;
import app.banking.helpers.RemoteDepositUtils;
import app.theme.ColorResources;
import listheaders.RowViewProvider;
import fonts.FontLoader;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.LocalDate;

public final class RemoteDepositHistoryAdapter extends ArrayAdapter<RemoteDepositTransaction> implements RowViewProvider {

    /**
     * Step sizes used by getSectionId when searching for the start of a day.
     */
    private static final long ONE_HOUR_IN_MILLI_SECONDS = 3600000L;
    private static final long ONE_SECOND = 1000L;

    public final Context context;
    public final LayoutInflater inflater;

    public RemoteDepositHistoryAdapter(Context context,List<RemoteDepositTransaction> infoList) {
        super(context, 0, infoList);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        RemoteDepositTransaction info = getItem(position);

        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.account_list_header, parent, false);
        }

        TextView tvHeading = (TextView) view.findViewById(R.id.account_info_header);

        // Pending deposits get the Pending header; others get their date in a localized weekday,
        // month and day pattern, or an empty header when the date is null.
        if(info.getStatus() == RemoteDepositStatus.SUBMITTED){
            tvHeading.setText(R.string.Pending);
            tvHeading.setContentDescription(context.getString(R.string.Pending));
        }else{
            Date workingDate = info.getTransactionDate();
             if (workingDate != null) {
                String dateHeader = DateUtils.formatWithPattern(workingDate, DateUtils.getLocalizedDatePattern("EEE, MMM d"));
                tvHeading.setText(dateHeader);
                tvHeading.setContentDescription(dateHeader);
            } else {
                tvHeading.setText("");
                tvHeading.setContentDescription("");
            }

        }
        tvHeading.setBackgroundColor(ColorResources.getSectionHeaderColor());

        return view;
    }

    @Override
    public final long getSectionId(int position) {
        RemoteDepositTransaction info = getItem(position);
        if (info.getStatus() == RemoteDepositStatus.SUBMITTED) {
            // Pending deposits use the status ordinal as their section id, which puts all of them
            // in one section.
            return RemoteDepositStatus.SUBMITTED.ordinal();
        }

        // Deposits without a date keep Long.MAX_VALUE and so share one section.
        long headerId = Long.MAX_VALUE;
        Date workDate = info.getTransactionDate();
        if (workDate != null) {
            // Finds the first moment of the transaction's day, allowing for daylight saving shifts.
            LocalDate localWorkDate = LocalDate.fromDateFields(workDate);
            int day = localWorkDate.getDayOfMonth();
            // Built from year, month and day alone, so deposits at 09:15 and 17:40 on the same day
            // start from the same midnight and end up with the same id.
            Date mignightTime = new Date(localWorkDate.getYear() - 1900,
                    localWorkDate.getMonthOfYear() - 1, day);

            boolean isDST = false;
            LocalDate midnightDate = LocalDate.fromDateFields(mignightTime);

            // If the built instant converts back to an earlier calendar date than the deposit's,
            // the day is treated as one where daylight saving shifts midnight.
            if (midnightDate.compareTo(localWorkDate) < 0) {
                isDST = true;
            }

            if (!isDST) {
                if (midnightDate.equals(localWorkDate)) {
                    // When the built midnight lands on the right date, stepping back by the zone's
                    // DST savings is tried and kept if it stays on the same day; in a zone without
                    // DST the savings are 0 and nothing changes.
                    Date negativeDstDate = new Date(mignightTime.getTime()
                            - TimeZone.getDefault().getDSTSavings());
                    if (negativeDstDate.getDate() == day) {
                        mignightTime = negativeDstDate;
                    }
                }
                headerId = mignightTime.getTime();
            } else {
                // Moves forward an hour at a time until the date matches, then back a second at a
                // time until the day changes, then forward one second, giving the first second of
                // the deposit's day.
                while (!midnightDate.equals(localWorkDate)) {
                    mignightTime.setTime(mignightTime.getTime() + ONE_HOUR_IN_MILLI_SECONDS);
                    midnightDate = LocalDate.fromDateFields(mignightTime);
                }

                while (mignightTime.getDate() == day) {
                    mignightTime.setTime(mignightTime.getTime() - ONE_SECOND);
                }

                mignightTime.setTime(mignightTime.getTime() + ONE_SECOND);
                headerId = mignightTime.getTime();
            }
        }

        return headerId;

    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RemoteDepositTransaction info = getItem(position);

        View view = convertView;

        CheckViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.rdc_check_history_item_cell, parent, false);
            viewHolder = new CheckViewHolder();
            viewHolder.amountView = (TextView) view.findViewById(R.id.check_amount);
            viewHolder.dateView = (TextView) view.findViewById(R.id.check_date);
            viewHolder.statusView = (TextView) view.findViewById(R.id.check_status);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.check_image);
            viewHolder.warningView = (ImageView) view.findViewById(R.id.check_warning);

            // Typefaces are set only when a row is inflated; recycled rows keep them.
            Typeface typeface = FontLoader.getTypeface(13, context);
            viewHolder.amountView.setTypeface(typeface);
            viewHolder.dateView.setTypeface(typeface);
            viewHolder.statusView.setTypeface(typeface);

            view.setTag(viewHolder);
        } else {
            viewHolder = (CheckViewHolder) view.getTag();
        }

        String nsfAmountStr = null;
        String currentAmountStr = null;

        if(info.getSubmittedAmount() != null){
            nsfAmountStr = Utils.formatAmount(info.getSubmittedAmount().getAmount());
        }

        if(info.getCurrentAmount() != null) {
            currentAmountStr = Utils.formatAmount(info.getCurrentAmount().getAmount());
        }

        // If a current amount exists and its formatted text differs from the submitted one,
        // ignoring case, the warning shows and the current amount is displayed instead; submitted
        // 100 with current 80 shows 80 with the warning.
        if (currentAmountStr != null && !currentAmountStr.equalsIgnoreCase(nsfAmountStr)) {
            viewHolder.warningView.setVisibility(View.VISIBLE);
            nsfAmountStr = currentAmountStr;
        } else {
            viewHolder.warningView.setVisibility(View.GONE);
        }

        viewHolder.amountView.setText(nsfAmountStr);
        viewHolder.amountView.setContentDescription(Utils.getString(R.string.amount_accessibility) + AccessibilityUtils.formatBalance(nsfAmountStr));
        viewHolder.statusView.setText(RemoteDepositUtils.getStatusText(info.getStatus()));
        viewHolder.statusView.setTextColor(RemoteDepositUtils.getStatusColor(context, info.getStatus()));

        String postDate = "";
        // Only pending rows show a date, turned from a year-month-day string into
        // month/day/two-digit-year; other rows hide it, their section header carrying the date.
        if (info.getStatus() == RemoteDepositStatus.SUBMITTED) {

             if (info.getTransactionDate() != null) {
                String isoDate = DateUtils.formatWithPattern(info.getTransactionDate(), "yyyy-MM-dd");
                postDate = DateUtils.reformatDate(isoDate, "MM/dd/yy");
            }

            viewHolder.dateView.setText(postDate);
            viewHolder.dateView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dateView.setVisibility(View.GONE);
        }

        // The image view only marks whether the deposit has an image; nothing is loaded into it
        // here.
        if (!info.isHasImage()) {
            viewHolder.imageView.setVisibility(View.GONE);
        } else {
            viewHolder.imageView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Caches a row's views in its tag so they are looked up only when the row is first inflated.
     */
    public static final class CheckViewHolder {
        public TextView amountView;
        public TextView dateView;
        public TextView statusView;
        public ImageView imageView;
        public ImageView warningView;
    }
}

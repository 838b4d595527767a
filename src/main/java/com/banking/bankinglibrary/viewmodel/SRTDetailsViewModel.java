/*
 * Turns one ScheduledTransferViewModel into the content of a scheduled transfer screen, and
 * carries that content between screens as a Parcelable. create picks the title, fills the rows in
 * a fixed order and adds a Done button on the success and created screens. Account names come from
 * the account details in AppSession, and recipient names from IntraFIRecipientsUtils.
 * writeToParcel and the Parcel constructor must read and write the same fields in the same order.
 */
package com.banking.bankinglibrary.viewmodel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.TransferActivity;
import com.banking.bankinglibrary.components.IFSButton;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientBaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsUtils;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition;
import com.banking.bankinglibrary.utils.AppConstants.SRTScreenMode;
import com.banking.bankinglibrary.utils.TransferUtils;
import com.banking.bankinglibrary.utils.Utils;

import java.util.LinkedHashMap;
import java.util.Map;

import events.AppSession;

/**
 * What the scheduled transfer screen shows in a mode: its title, one row a value (keyed by the
 * label's string resource), the messages, and on the success screens the buttons that lead on.
 */
public class SRTDetailsViewModel implements Parcelable {

    /** The value of a row, and a second line under it (null for none). */
    public static final class DataEntry {
        public final String value;
        /**
         * create always passes null here; only the parcel round-trip can carry a value written
         * elsewhere.
         */
        public final String extendedValue;

        public DataEntry(String value, String extendedValue) {
            this.value = value;
            this.extendedValue = extendedValue;
        }
    }

    /**
     * Decides the title (EXPIRED only) and whether a Done button is added (SUCCESS or CREATED); it
     * is parcelled by ordinal, so the enum's order must match on both sides.
     */
    public final SRTScreenMode screenMode;
    /** The id of the scheduled transfer shown, which a cancel or removal sends. */
    public String subscriptionId;
    public final String title;
    /**
     * Insertion order is display order: From, To, Amount, Repeats, Starts, optional Next, Ends,
     * optional Memo. Putting an existing resource key again replaces its value but keeps its
     * place.
     */
    public final LinkedHashMap<Integer, DataEntry> dataEntries = new LinkedHashMap<>();
    /**
     * Keyed by string; create adds no messages, so a screen from create has none until something
     * else puts them.
     */
    public final LinkedHashMap<String, LocalizationLabel> messageEntries = new LinkedHashMap<>();
    /**
     * Keyed by the button label's string resource; the value is the Intent that the button starts.
     */
    public final LinkedHashMap<Integer, Intent> buttonEntries = new LinkedHashMap<>();

    /**
     * Instances come only from create or from a Parcel.
     */
    private SRTDetailsViewModel(SRTScreenMode screenMode, String title) {
        this.screenMode = screenMode;
        this.title = title;
    }

    /** The screen of the mode for the scheduled transfer. */
    public static SRTDetailsViewModel create(SRTScreenMode screenMode, ScheduledTransferViewModel transfer) {
        // Every mode other than EXPIRED, including SUCCESS and CREATED, gets the details title.
        int titleRes = screenMode == SRTScreenMode.EXPIRED ? R.string.srt_expired_title : R.string.srt_details_title;
        SRTDetailsViewModel model = new SRTDetailsViewModel(screenMode, Utils.getString(titleRes));
        model.subscriptionId = transfer.getId();
        model.dataEntries.put(R.string.srt_detail_from, new DataEntry(accountName(transfer.getFromAccountId()), null));
        // A recipient id wins over the to-account: a same-bank recipient's name is shown,
        // otherwise the account name; a null to-account id shows "" through accountName.
        String to = transfer.getRecipientId() != null ? recipientName(transfer.getRecipientId()) : accountName(transfer.getToAccountId());
        model.dataEntries.put(R.string.srt_detail_to, new DataEntry(to, null));
        // A null or empty amount shows "" instead of being formatted.
        model.dataEntries.put(R.string.Transfer_amount, new DataEntry(
                TextUtils.isEmpty(transfer.getAmount()) ? "" : Utils.formatAmount(transfer.getAmount()), null));
        model.dataEntries.put(R.string.srt_repeats_label, new DataEntry(TransferUtils.getFrequencyText(
                SubscriptionFrequencyCondition.RepeatFrequency.frequencyFromKey(transfer.getFrequency())), null));
        // The start date is shown as stored, without the reformatting that getConfigData applies.
        model.dataEntries.put(R.string.srt_starts_label, new DataEntry(transfer.getStartDate(), null));
        // Next is shown only when a next date exists and the status isn't "E"; an expired transfer
        // with a stale next date shows no Next row.
        if (!TextUtils.isEmpty(transfer.getNextDate()) && !transfer.isExpired()) {
            model.dataEntries.put(R.string.srt_detail_next, new DataEntry(transfer.getNextDate(), null));
        }
        // Ends is always present; endText picks the count, the date or the never text.
        model.dataEntries.put(R.string.srt_detail_ends, new DataEntry(endText(transfer), null));
        if (!TextUtils.isEmpty(transfer.getMemoText())) {
            model.dataEntries.put(R.string.transfer_memo_label, new DataEntry(transfer.getMemoText(), null));
        }
        // The Done button opens TransferActivity with the primary button style passed as an extra.
        if (screenMode == SRTScreenMode.SUCCESS || screenMode == SRTScreenMode.CREATED) {
            Intent transfers = new Intent(Utils.appContext, TransferActivity.class);
            transfers.putExtra("BUTTON_BACKGROUND_DRAWABLE", IFSButton.ButtonStyle.PRIMARY);
            model.buttonEntries.put(R.string.srt_success_done, transfers);
        }
        return model;
    }

    /**
     * Precedence is count, then end date, then never, regardless of life type; e.g.
     * numberOfTransfers "5" with an end date set yields the "ends after" text with 5, and the end
     * date is ignored.
     */
    private static String endText(ScheduledTransferViewModel transfer) {
        if (!TextUtils.isEmpty(transfer.getNumberOfTransfers())) {
            return Utils.formatString(R.string.srt_detail_ends_after, transfer.getNumberOfTransfers());
        }
        if (!TextUtils.isEmpty(transfer.getEndDate())) {
            return transfer.getEndDate();
        }
        return Utils.getString(R.string.srt_detail_ends_never);
    }

    /** The name of the user's account of the id; the id itself when the account isn't known. */
    public static String accountName(String accountId) {
        // Null when no account details are in the session, which sends the lookup to the fallback.
        AccountDetailsDataContainer details = (AccountDetailsDataContainer) AppSession.getInstance()
                .getData(AccountDetailsDataContainer.class.getName());
        if (details != null && details.getSortedList() != null && accountId != null) {
            for (Account account : details.getSortedList()) {
                // The first account whose identifier equals the id wins.
                if (accountId.equals(account.getAcctIdentifier())) {
                    return account.getName();
                }
            }
        }
        // An unknown id is shown as the raw id; a null id becomes "", so a row never holds null
        // from here.
        return accountId == null ? "" : accountId;
    }

    /**
     * The recipient's name when the lookup finds one; otherwise the id itself is shown.
     */
    public static String recipientName(String recipientId) {
        IntraFIRecipientBaseDataContainer recipient = IntraFIRecipientsUtils.INSTANCE.findRecipient(recipientId);
        return recipient != null ? recipient.getIntraFIRecipientName() : recipientId;
    }

    /**
     * Reads in exactly the order writeToParcel writes, and each map is preceded by its size; a
     * change on one side alone shifts every later read.
     */
    protected SRTDetailsViewModel(Parcel in) {
        screenMode = SRTScreenMode.values()[in.readInt()];
        title = in.readString();
        subscriptionId = in.readString();
        int rows = in.readInt();
        for (int i = 0; i < rows; i++) {
            dataEntries.put(in.readInt(), new DataEntry(in.readString(), in.readString()));
        }
        int messages = in.readInt();
        for (int i = 0; i < messages; i++) {
            String key = in.readString();
            LocalizationLabel label = new LocalizationLabel();
            // The label is filled as a map, mirroring writeMap in writeToParcel.
            in.readMap(label, String.class.getClassLoader());
            messageEntries.put(key, label);
        }
        int buttons = in.readInt();
        for (int i = 0; i < buttons; i++) {
            // Each Intent is read back with the framework's Intent class loader.
            buttonEntries.put(in.readInt(), (Intent) in.readParcelable(Intent.class.getClassLoader()));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(screenMode.ordinal());
        dest.writeString(title);
        dest.writeString(subscriptionId);
        // The size goes first so that the Parcel constructor knows how many key and value pairs
        // follow.
        dest.writeInt(dataEntries.size());
        for (Map.Entry<Integer, DataEntry> entry : dataEntries.entrySet()) {
            dest.writeInt(entry.getKey());
            dest.writeString(entry.getValue().value);
            dest.writeString(entry.getValue().extendedValue);
        }
        dest.writeInt(messageEntries.size());
        for (Map.Entry<String, LocalizationLabel> entry : messageEntries.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeMap(entry.getValue());
        }
        dest.writeInt(buttonEntries.size());
        for (Map.Entry<Integer, Intent> entry : buttonEntries.entrySet()) {
            dest.writeInt(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    public static final Creator<SRTDetailsViewModel> CREATOR = new Creator<SRTDetailsViewModel>() {
        @Override
        public SRTDetailsViewModel createFromParcel(Parcel in) {
            return new SRTDetailsViewModel(in);
        }

        @Override
        public SRTDetailsViewModel[] newArray(int size) {
            return new SRTDetailsViewModel[size];
        }
    };
}

package com.banking.bankinglibrary.controller;

import android.app.Dialog;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PToken;
import com.banking.bankinglibrary.p2p.P2PInvalidContactErrorEnum;

import contacts.ContactEntryMapper;

/**
 * Base of the payment screens where the user picks or types a payee: checks an entry before it is
 * paid, finds the payment contact it repeats, and asks the user how to resolve such a conflict
 * (use the existing contact, edit the entry, or drop it).
 */
public abstract class P2PContactFragmentController extends P2PBaseActivity {

    /** The conflict being resolved; kept so that a recreated screen asks again. */
    protected ConflictError conflictError;

    /**
     * Result of checking an entry: the error (NONE when the entry is fine), the entry and, for a
     * duplicate, the id of the payment contact it repeats.
     */
    public static final class ConflictError implements Parcelable {
        public final P2PInvalidContactErrorEnum errorType;
        public final P2PContactEntry contactEntry;
        public final String contactId;

        public ConflictError(P2PInvalidContactErrorEnum errorType, P2PContactEntry contactEntry, String contactId) {
            this.errorType = errorType;
            this.contactEntry = contactEntry;
            this.contactId = contactId;
        }

        protected ConflictError(Parcel in) {
            errorType = P2PInvalidContactErrorEnum.valueOf(in.readString());
            contactEntry = in.readParcelable(P2PContactEntry.class.getClassLoader());
            contactId = in.readString();
        }

        public boolean isValid() {
            return errorType == P2PInvalidContactErrorEnum.NONE;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(errorType.name());
            dest.writeParcelable(contactEntry, flags);
            dest.writeString(contactId);
        }

        public static final Creator<ConflictError> CREATOR = new Creator<ConflictError>() {
            @Override
            public ConflictError createFromParcel(Parcel in) {
                return new ConflictError(in);
            }

            @Override
            public ConflictError[] newArray(int size) {
                return new ConflictError[size];
            }
        };
    }

    /**
     * Pays the entry through this phone number or email address (an '@' makes it an email); the
     * entry no longer stands for a contact's stored token.
     */
    public static void setContactToken(P2PContactEntry entry, String token) {
        entry.setTokenReference(null);
        entry.setContactTokenInfo(token);
        entry.setContactTokenType(token != null && token.indexOf('@') >= 0
                ? P2PContactTokenTypeEnum.EMAIL_TOKEN : P2PContactTokenTypeEnum.PHONE_TOKEN);
    }

    /** Checks that the entry has both names and a valid phone number or email address. */
    public static ConflictError validateContact(P2PContactEntry entry) {
        P2PInvalidContactErrorEnum error = P2PInvalidContactErrorEnum.NONE;
        if (TextUtils.isEmpty(entry.getFirstName())) {
            error = P2PInvalidContactErrorEnum.FIRST_NAME;
        } else if (TextUtils.isEmpty(entry.getLastName())) {
            error = P2PInvalidContactErrorEnum.LAST_NAME;
        } else if (!isValidToken(entry.getContactTokenInfo())) {
            error = P2PInvalidContactErrorEnum.INVALID_TOKEN;
        }
        return new ConflictError(error, entry, entry.getId());
    }

    /**
     * Finds the payment contact, other than the entry's own, that already holds the entry's phone
     * number or email address; the error names it, or is NONE when there is none.
     */
    public static ConflictError findDuplicate(P2PContactEntry entry, P2PContactsDataContainer contacts) {
        String key = ContactEntryMapper.tokenKey(entry);
        if (key != null && contacts != null && contacts.getContacts() != null) {
            for (P2PContactDataContainer contact : contacts.getContacts()) {
                if (contact.getId() == null || contact.getId().equals(entry.getId())) {
                    continue;
                }
                for (P2PToken token : contact.getTokens()) {
                    if (key.equals(ContactEntryMapper.tokenKey(ContactEntryMapper.toEntry(contact, token)))) {
                        return new ConflictError(P2PInvalidContactErrorEnum.DUPLICATE_CONTACT, entry, contact.getId());
                    }
                }
            }
        }
        return new ConflictError(P2PInvalidContactErrorEnum.NONE, entry, entry.getId());
    }

    private static boolean isValidToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        String value = token.trim();
        if (value.indexOf('@') >= 0) {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(value).matches();
        }
        String digits = value.replaceAll("[^0-9]", "");
        return digits.length() == 10 || (digits.length() == 11 && digits.startsWith("1"));
    }

    /**
     * Asks the user how to resolve the conflict: use the existing contact, edit the entry, or
     * drop it. The conflict is kept until one of them is chosen.
     */
    public void handleConflict(ConflictError error) {
        conflictError = error;
        if (getActivity() == null) {
            return;
        }
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.p2p_merge_contact_dialog);
        dialog.setCancelable(false);
        P2PConflictClickListener listener = new P2PConflictClickListener(this, dialog, error);
        dialog.findViewById(R.id.p2p_merge_pos_btn).setOnClickListener(listener);
        dialog.findViewById(R.id.p2p_rename_neu_btn).setOnClickListener(listener);
        dialog.findViewById(R.id.p2p_merge_neg_btn).setOnClickListener(listener);
        dialog.show();
    }

    /** The user chose to use the existing contact. */
    public void onMergePositive(ConflictError error) {
        onMergeConflict(error);
    }

    /** The user chose to edit the entry. */
    public void onRenameNew(ConflictError error) {
        onEditConflict(error);
    }

    /** The user dropped the entry. */
    public void onMergeNegative(ConflictError error) {
        clearConflict(error);
        updateView();
    }

    /** Resolves the conflict with the existing contact, or by editing where the entry is at fault. */
    public abstract void onMergeConflict(ConflictError error);

    /** Opens the entry in the editor so that the user resolves the conflict. */
    public abstract void onEditConflict(ConflictError error);

    /** Refreshes the screen after a change of its entries. */
    public abstract void updateView();

    /** Forgets the conflict once it is resolved. */
    public void clearConflict(ConflictError error) {
        if (conflictError == error) {
            conflictError = null;
        }
    }

    /** Ends the typing of an entry: the keyboard closes. */
    public void closeInput() {
        hideKeyboard();
    }

    /** The pay-people tabs this screen opens other screens in; set by the screen once it has its host. */
    public com.banking.bankinglibrary.p2p.P2PTabHost tabNavigator;
}

package com.banking.bankinglibrary.model.datacontainer.p2p;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the payee list: a recent payee, a payment contact or an address book contact, with
 * the phone number or email address it is paid through. Screens hand an entry on in their
 * arguments, so it is Parcelable.
 */
public class P2PContactEntry implements Parcelable {

    private String id;
    private String firstName;
    private String lastName;
    private P2PContactCategoryEnum category;
    private String localLookup;
    private String imageUri;
    private String contactTokenInfo;
    private P2PContactTokenTypeEnum contactTokenType;
    private P2PToken tokenReference;

    public P2PContactEntry() {
    }

    protected P2PContactEntry(Parcel in) {
        id = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        String categoryName = in.readString();
        category = categoryName == null ? null : P2PContactCategoryEnum.valueOf(categoryName);
        localLookup = in.readString();
        imageUri = in.readString();
        contactTokenInfo = in.readString();
        String typeName = in.readString();
        contactTokenType = typeName == null ? null : P2PContactTokenTypeEnum.valueOf(typeName);
        tokenReference = (P2PToken) in.readSerializable();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public P2PContactCategoryEnum getCategory() {
        return category;
    }

    public void setCategory(P2PContactCategoryEnum category) {
        this.category = category;
    }

    /** The address book's lookup key of the contact, null for none. */
    public String getLocalLookup() {
        return localLookup;
    }

    public void setLocalLookup(String localLookup) {
        this.localLookup = localLookup;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    /** The phone number or email address the entry is paid through. */
    public String getContactTokenInfo() {
        return contactTokenInfo;
    }

    public void setContactTokenInfo(String contactTokenInfo) {
        this.contactTokenInfo = contactTokenInfo;
    }

    public P2PContactTokenTypeEnum getContactTokenType() {
        return contactTokenType;
    }

    public void setContactTokenType(P2PContactTokenTypeEnum contactTokenType) {
        this.contactTokenType = contactTokenType;
    }

    /** The payment contact's token the entry stands for; null for an entry of no contact. */
    public P2PToken getTokenReference() {
        return tokenReference;
    }

    /** Pays the entry through this token: its value and type become the entry's. */
    public void setTokenReference(P2PToken token) {
        tokenReference = token;
        if (token != null) {
            contactTokenInfo = token.getValue();
            contactTokenType = token.getType();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(category == null ? null : category.name());
        dest.writeString(localLookup);
        dest.writeString(imageUri);
        dest.writeString(contactTokenInfo);
        dest.writeString(contactTokenType == null ? null : contactTokenType.name());
        dest.writeSerializable(tokenReference);
    }

    public static final Creator<P2PContactEntry> CREATOR = new Creator<P2PContactEntry>() {
        @Override
        public P2PContactEntry createFromParcel(Parcel in) {
            return new P2PContactEntry(in);
        }

        @Override
        public P2PContactEntry[] newArray(int size) {
            return new P2PContactEntry[size];
        }
    };
}

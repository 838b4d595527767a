package com.beltera.mcs.views.multichannel;

import android.content.Context;

import com.beltera.mcs.R;

/**
 * The positions of the flags in the bit sets that the card server sends and takes: the contact
 * channels of a destination address (e-mail, SMS, other), the onboarding pages of the user's
 * profile, the card kinds of the user's status, the user's activity permissions, the review
 * screens and the device's registration. The positions are the app's settings (integer resources).
 */
public class MultiChannelBitPositionProvider {

    private static MultiChannelBitPositionProvider instance;

    private final Context context;

    private MultiChannelBitPositionProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MultiChannelBitPositionProvider getInstance(Context context) {
        if (instance == null) {
            instance = new MultiChannelBitPositionProvider(context);
        }
        return instance;
    }

    private int position(int resId) {
        return context.getResources().getInteger(resId);
    }

    public int getEmailBitPosition() {
        return position(R.integer.mcs_bit_channel_email);
    }

    public int getSmsBitPosition() {
        return position(R.integer.mcs_bit_channel_sms);
    }

    public int getOtherChannelBitPosition() {
        return position(R.integer.mcs_bit_channel_other);
    }

    public int getPersonalInfoBit() {
        return position(R.integer.mcs_bit_profile_personal_info);
    }

    public int getDirectoryBit() {
        return position(R.integer.mcs_bit_profile_directory);
    }

    public int getCreditCardBitPosition() {
        return position(R.integer.mcs_bit_status_credit_card);
    }

    public int getDebitCardBitPosition() {
        return position(R.integer.mcs_bit_status_debit_card);
    }

    public int getSpendBitPosition() {
        return position(R.integer.mcs_bit_permission_spend);
    }

    public int getRetailBitPosition() {
        return position(R.integer.mcs_bit_permission_retail);
    }

    public int getPrimaryBitPosition() {
        return position(R.integer.mcs_bit_review_primary);
    }

    public int getSecondaryBitPosition() {
        return position(R.integer.mcs_bit_review_secondary);
    }

    /** The flag of a device registered for the card app. */
    public int getBitmask() {
        return position(R.integer.mcs_bit_device_registered);
    }

    /** The flag of the user's primary device. */
    public int getPrimaryBitmask() {
        return position(R.integer.mcs_bit_device_primary);
    }
}

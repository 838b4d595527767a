package com.beltera.mcs.model.multichannel;

import java.util.List;

/**
 * The type User channels.
 */
public class UserChannels {
    /**
     * Unlike the other models here, these fields carry no annotations. The three bitmaps are plain
     * strings, and nothing here checks their length or content.
     */
    private String supportedChannelBitmap;
    private String optedChannelBitmap;
    private String defaultChannelBitmap;
    /**
     * Booleans are primitives, so each reads false until its setter runs.
     */
    private boolean editDestinations;
    /**
     * The accessors are isConsentManagedByFI and setConsentManagedByFI, so by bean naming the
     * property is consentManagedByFI, not the field name.
     */
    private boolean isConsentManagedByFI;
    /**
     * Null until set. The list is kept by reference, so later edits by the caller show through.
     */
    private List<DestinationAddress> destinationAddresses;
    private boolean onLoginTimeChannelSetting;
    private boolean thirdPartyNotification;

    /**
     * Gets default channel bitmap.
     *
     * @return the default channel bitmap
     */
    public String getDefaultChannelBitmap() {
        return defaultChannelBitmap;
    }

    /**
     * Gets destination addresses.
     *
     * @return the destination addresses
     */
    public List<DestinationAddress> getDestinationAddresses() {
        // Returns the stored list itself, not a copy, and null if it was never set.
        return destinationAddresses;
    }

    /**
     * Gets opted channel bitmap.
     *
     * @return the opted channel bitmap
     */
    public String getOptedChannelBitmap() {
        return optedChannelBitmap;
    }

    /**
     * Gets supported channel bitmap.
     *
     * @return the supported channel bitmap
     */
    public String getSupportedChannelBitmap() {
        // Returned as stored, and null if never set.
        return supportedChannelBitmap;
    }

    /**
     * Is consent managed by fi boolean.
     *
     * @return the boolean
     */
    public boolean isConsentManagedByFI() {
        return isConsentManagedByFI;
    }

    /**
     * Is edit destinations boolean.
     *
     * @return the boolean
     */
    public boolean isEditDestinations() {
        return editDestinations;
    }

    /**
     * Is on login time channel setting boolean.
     *
     * @return the boolean
     */
    public boolean isOnLoginTimeChannelSetting() {
        return onLoginTimeChannelSetting;
    }

    /**
     * Is third party notification boolean.
     *
     * @return the boolean
     */
    public boolean isThirdPartyNotification() {
        return thirdPartyNotification;
    }

    /**
     * Sets consent managed by fi.
     *
     * @param consentManagedByFI the consent managed by fi
     */
    public void setConsentManagedByFI(boolean consentManagedByFI) {
        try {
            isConsentManagedByFI = consentManagedByFI;
        } catch (UserChannelsParseException je) {
        }
    }

    /**
     * Sets default channel bitmap.
     *
     * @param defaultChannelBitmap the default channel bitmap
     */
    public void setDefaultChannelBitmap(String defaultChannelBitmap) {
        try {
            this.defaultChannelBitmap = defaultChannelBitmap;
        } catch (UserChannelsParseException je) {
        }
    }

    /**
     * Sets destination addresses.
     *
     * @param destinationAddresses the destination addresses
     */
    public void setDestinationAddresses(List<DestinationAddress> destinationAddresses) {
        try {
            this.destinationAddresses = destinationAddresses;
        } catch (UserChannelsParseException je) {
        }
    }

    /**
     * Sets edit destinations.
     *
     * @param editDestinations the edit destinations
     */
    public void setEditDestinations(boolean editDestinations) {
        try {
            this.editDestinations = editDestinations;
        } catch (UserChannelsParseException je) {
        }
    }

    /**
     * Sets on login time channel setting.
     *
     * @param onLoginTimeChannelSetting the on login time channel setting
     */
    public void setOnLoginTimeChannelSetting(boolean onLoginTimeChannelSetting) {
        try {
            this.onLoginTimeChannelSetting = onLoginTimeChannelSetting;
        } catch (UserChannelsParseException je) {
        }
    }

    /**
     * Sets opted channel bitmap.
     *
     * @param optedChannelBitmap the opted channel bitmap
     */
    public void setOptedChannelBitmap(String optedChannelBitmap) {
        try {
            this.optedChannelBitmap = optedChannelBitmap;
        } catch (UserChannelsParseException je) {
        }
    }

    /**
     * Sets supported channel bitmap.
     *
     * @param supportedChannelBitmap the supported channel bitmap
     */
    public void setSupportedChannelBitmap(String supportedChannelBitmap) {
        try {
            this.supportedChannelBitmap = supportedChannelBitmap;
        } catch (UserChannelsParseException je) {
        }
    }

    /**
     * Sets third party notification.
     *
     * @param thirdPartyNotification the third party notification
     */
    public void setThirdPartyNotification(boolean thirdPartyNotification) {
        try {
            this.thirdPartyNotification = thirdPartyNotification;
        } catch (UserChannelsParseException je) {
        }
    }
}

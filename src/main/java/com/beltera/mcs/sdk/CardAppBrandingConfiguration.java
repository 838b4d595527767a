package com.beltera.mcs.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.sdk.exception.ValidationException;
import com.beltera.mcs.sdk.utils.ColorValidator;
import com.beltera.mcs.utils.DeviceTypeChecker;

/**
 * Describes custom branding configuration for the app.
 */
public final class CardAppBrandingConfiguration implements Parcelable {

    /** App Icon image color value. */
    private final String colorAppIconImage;
    /** Primary Body/Title text color value. */
    private final String colorTitleText;
    /** Hyperlinks text color value. */
    private final String colorHyperlinksText;
    /** Secondary Anchor Header text color value. */
    private final String colorSecondaryAnchorHeaderText;
    /** Secondary Anchor Header background color value. */
    private final String colorSecondaryAnchorHeaderBackground;
    /** Edit text box color value. */
    private final String colorEditTextBox;
    /** Primary page title text color value. */
    private final String colorPageTitleText;
    /** Primary button background color value. */
    private final String colorPrimaryButtonBackground;
    /** Primary button text color value. */
    private final String colorPrimaryButtonText;
    /** Separator line background color value. */
    private final String colorSeparatorLineBackground;
    /** Title background color value. */
    private final String colorTitleBackground;
    /** App Icon image color value for dark mode. */
    private final String colorAppIconImageDarkMode;
    /** Primary Body/Title text color value for dark mode. */
    private final String colorTitleTextDarkMode;
    /** Hyperlinks text color value for dark mode. */
    private final String colorHyperlinksTextDarkMode;
    /** Secondary Anchor Header text color value for dark mode. */
    private final String colorSecondaryAnchorHeaderTextDarkMode;
    /** Secondary Anchor Header background color value for dark mode. */
    private final String colorSecondaryAnchorHeaderBackgroundDarkMode;
    /** Edit text box color value for dark mode. */
    private final String colorEditTextBoxDarkMode;
    /** Primary page title text color value for dark mode. */
    private final String colorPageTitleTextDarkMode;
    /** Primary button background color value for dark mode. */
    private final String colorPrimaryButtonBackgroundDarkMode;
    /** Primary button text color value for dark mode. */
    private final String colorPrimaryButtonTextDarkMode;
    /** Separator line background color value for dark mode. */
    private final String colorSeparatorLineBackgroundDarkMode;
    /** Title background color value for dark mode. */
    private final String colorTitleBackgroundDarkMode;

    private CardAppBrandingConfiguration(
            Builder builder) {
        this.colorAppIconImage = builder.colorAppIconImage;
        this.colorTitleText = builder.colorTitleText;
        this.colorHyperlinksText = builder.colorHyperlinksText;
        this.colorSecondaryAnchorHeaderText = builder.colorSecondaryAnchorHeaderText;
        this.colorSecondaryAnchorHeaderBackground = builder.colorSecondaryAnchorHeaderBackground;
        this.colorEditTextBox = builder.colorEditTextBox;
        this.colorPageTitleText = builder.colorPageTitleText;
        this.colorPrimaryButtonBackground = builder.colorPrimaryButtonBackground;
        this.colorPrimaryButtonText = builder.colorPrimaryButtonText;
        this.colorSeparatorLineBackground = builder.colorSeparatorLineBackground;
        this.colorTitleBackground = builder.colorTitleBackground;
        this.colorAppIconImageDarkMode = builder.colorAppIconImageDarkMode;
        this.colorTitleTextDarkMode = builder.colorTitleTextDarkMode;
        this.colorHyperlinksTextDarkMode = builder.colorHyperlinksTextDarkMode;
        this.colorSecondaryAnchorHeaderTextDarkMode = builder.colorSecondaryAnchorHeaderTextDarkMode;
        this.colorSecondaryAnchorHeaderBackgroundDarkMode = builder.colorSecondaryAnchorHeaderBackgroundDarkMode;
        this.colorEditTextBoxDarkMode = builder.colorEditTextBoxDarkMode;
        this.colorPageTitleTextDarkMode = builder.colorPageTitleTextDarkMode;
        this.colorPrimaryButtonBackgroundDarkMode = builder.colorPrimaryButtonBackgroundDarkMode;
        this.colorPrimaryButtonTextDarkMode = builder.colorPrimaryButtonTextDarkMode;
        this.colorSeparatorLineBackgroundDarkMode = builder.colorSeparatorLineBackgroundDarkMode;
        this.colorTitleBackgroundDarkMode = builder.colorTitleBackgroundDarkMode;
    }

    /**
     * Instantiate "CardAppBrandingConfiguration" builder.
     * @return builder
     */
    public static TitleTextColor builder() {
        return new Builder();
    }

    /** Get App Icon image color based on device in light/dark mode. */
    public String getColorAppIconImage() {
        return DeviceTypeChecker.isDarkMode(MCSApplicationInstance.getContext()) ? colorAppIconImageDarkMode : colorAppIconImage;
    }

    /** Get Edit text box color based on device in light/dark mode. */
    public String getColorEditTextBox() {
        return DeviceTypeChecker.isDarkMode(MCSApplicationInstance.getContext()) ? colorEditTextBoxDarkMode : colorEditTextBox;
    }

    /** Get Hyperlinks text color based on device in light/dark mode. */
    public String getColorHyperlinksText() {
        return DeviceTypeChecker.isDarkMode(MCSApplicationInstance.getContext()) ? colorHyperlinksTextDarkMode : colorHyperlinksText;
    }

    /** Get Primary page title text color based on device in light/dark mode. */
    public String getColorPageTitleText() {
        return DeviceTypeChecker.isDarkMode(MCSApplicationInstance.getContext()) ? colorPageTitleTextDarkMode : colorPageTitleText;
    }

    /** Get Primary button background color based on device in light/dark mode. */
    public String getColorPrimaryButtonBackground() {
        return DeviceTypeChecker.isDarkMode(MCSApplicationInstance.getContext()) ? colorPrimaryButtonBackgroundDarkMode : colorPrimaryButtonBackground;
    }

    /** Get Primary button text color based on device in light/dark mode. */
    public String getColorPrimaryButtonText() {
        return DeviceTypeChecker.isDarkMode(MCSApplicationInstance.getContext()) ? colorPrimaryButtonTextDarkMode : colorPrimaryButtonText;
    }

    /** Get Secondary Anchor Header background color based on device in light/dark mode. */
    public String getColorSecondaryAnchorHeaderBackground() {
        return DeviceTypeChecker.isDarkMode(MCSApplicationInstance.getContext()) ? colorSecondaryAnchorHeaderBackgroundDarkMode : colorSecondaryAnchorHeaderBackground;
    }

    /** Get Secondary Anchor Header text color based on device in light/dark mode. */
    public String getColorSecondaryAnchorHeaderText() {
        return DeviceTypeChecker.isDarkMode(MCSApplicationInstance.getContext()) ? colorSecondaryAnchorHeaderTextDarkMode : colorSecondaryAnchorHeaderText;
    }

    /** Get Separator line background color based on device in light/dark mode. */
    public String getColorSeparatorLineBackground() {
        return DeviceTypeChecker.isDarkMode(MCSApplicationInstance.getContext()) ? colorSeparatorLineBackgroundDarkMode : colorSeparatorLineBackground;
    }

    /** Get Title background color based on device in light/dark mode. */
    public String getColorTitleBackground() {
        return DeviceTypeChecker.isDarkMode(MCSApplicationInstance.getContext()) ? colorTitleBackgroundDarkMode : colorTitleBackground;
    }

    /** Get Primary Body/Title text color based on device in light/dark mode. */
    public String getColorTitleText() {
        return DeviceTypeChecker.isDarkMode(MCSApplicationInstance.getContext()) ? colorTitleTextDarkMode : colorTitleText;
    }

    /** Validate all color values.
     * @return true - validation ok
     * @throws ValidationException - if there is a field with illegal value.
     */
    public boolean validate() throws ValidationException {
        if (!ColorValidator.isValidColor(colorTitleText)) throw ValidationException.create(IntKeyXorDecoder.decode(20, ""));
        if (!ColorValidator.isValidColor(colorPrimaryButtonText)) throw ValidationException.create(IntKeyXorDecoder.decode(255, ""));
        if (!ColorValidator.isValidColor(colorPrimaryButtonBackground)) throw ValidationException.create(IntKeyXorDecoder.decode(1395, ""));
        if (!ColorValidator.isValidColor(colorHyperlinksText)) throw ValidationException.create(IntKeyXorDecoder.decode(74, ""));
        if (!ColorValidator.isValidColor(colorSeparatorLineBackground)) throw ValidationException.create(IntKeyXorDecoder.decode(1353, ""));
        if (!ColorValidator.isValidColor(colorEditTextBox)) throw ValidationException.create(IntKeyXorDecoder.decode(1647, ""));
        if (!ColorValidator.isValidColor(colorAppIconImage)) throw ValidationException.create(IntKeyXorDecoder.decode(25, ""));
        if (!ColorValidator.isValidColor(colorSecondaryAnchorHeaderText)) throw ValidationException.create(IntKeyXorDecoder.decode(-64, ""));
        if (!ColorValidator.isValidColor(colorSecondaryAnchorHeaderBackground)) throw ValidationException.create(IntKeyXorDecoder.decode(72, ""));
        if (!ColorValidator.isValidColor(colorPageTitleText)) throw ValidationException.create(IntKeyXorDecoder.decode(11, ""));
        if (!ColorValidator.isValidColor(colorTitleBackground)) throw ValidationException.create(IntKeyXorDecoder.decode(3, ""));
        if (!ColorValidator.isValidColor(colorTitleTextDarkMode)) throw ValidationException.create(IntKeyXorDecoder.decode(475, ""));
        if (!ColorValidator.isValidColor(colorPrimaryButtonTextDarkMode)) throw ValidationException.create(IntKeyXorDecoder.decode(78, ""));
        if (!ColorValidator.isValidColor(colorPrimaryButtonBackgroundDarkMode)) throw ValidationException.create(IntKeyXorDecoder.decode(103, ""));
        if (!ColorValidator.isValidColor(colorHyperlinksTextDarkMode)) throw ValidationException.create(IntKeyXorDecoder.decode(315, ""));
        if (!ColorValidator.isValidColor(colorSeparatorLineBackgroundDarkMode)) throw ValidationException.create(IntKeyXorDecoder.decode(77, ""));
        if (!ColorValidator.isValidColor(colorEditTextBoxDarkMode)) throw ValidationException.create(IntKeyXorDecoder.decode(1, ""));
        if (!ColorValidator.isValidColor(colorAppIconImageDarkMode)) throw ValidationException.create(IntKeyXorDecoder.decode(69, ""));
        if (!ColorValidator.isValidColor(colorSecondaryAnchorHeaderTextDarkMode)) throw ValidationException.create(IntKeyXorDecoder.decode(50, ""));
        if (!ColorValidator.isValidColor(colorSecondaryAnchorHeaderBackgroundDarkMode)) throw ValidationException.create(IntKeyXorDecoder.decode(203, ""));
        if (!ColorValidator.isValidColor(colorPageTitleTextDarkMode)) throw ValidationException.create(IntKeyXorDecoder.decode(689, ""));
        if (!ColorValidator.isValidColor(colorTitleBackgroundDarkMode)) throw ValidationException.create(IntKeyXorDecoder.decode(10, ""));
        return true;
    }

    /**
     * Interface for "color app icon image"
     */
    public interface AppIconImageColor {
        /**
         * Set "color app icon image" value in light mode.
         * @param value color value
         */
        SecondaryAnchorHeaderTextColor appIconImageColor(String value);
    }
    /**
     * Interface for "color app icon image for dark mode"
     */
    public interface AppIconImageColorDarkMode {
        /**
         * Set "color app icon image" value in dark mode.
         * @param value color value
         */
        SecondaryAnchorHeaderTextColorDarkMode appIconImageColorDarkMode(String value);
    }

    /**
     * Interface for "color title text"
     */
    public interface TitleTextColor {
        /**
         * Set "color title text" value in light mode.
         * @param value color value
         */
        PrimaryButtonTextColor titleTextColor(String value);
    }
    /**
     * Interface for "color title text for dark mode"
     */
    public interface TitleTextColorDarkMode {
        /**
         * Set "color title text" value in dark mode.
         * @param value color value
         */
        PrimaryButtonTextColorDarkMode titleTextColorDarkMode(String value);
    }


    /**
     * Interface for "color primary button text"
     */
    public interface PrimaryButtonTextColor {
        /**
         * Set "color primary button text" value in light mode.
         * @param value color value
         */
        PrimaryButtonBackgroundColor primaryButtonTextColor(String value);
    }
    /**
     * Interface for "color primary button text for dark mode"
     */
    public interface PrimaryButtonTextColorDarkMode {
        /**
         * Set "color primary button text" value in dark mode.
         * @param value color value
         */
        PrimaryButtonBackgroundColorDarkMode primaryButtonTextColorDarkMode(String value);
    }

    /**
     * Interface for "color primary button background"
     */
    public interface PrimaryButtonBackgroundColor {
        /**
         * Set "color primary button background" value in light mode.
         * @param value color value
         */
        HyperLinkTextColor primaryButtonBackgroundColor(String value);
    }
    /**
     * Interface for "color primary button background for dark mode"
     */
    public interface PrimaryButtonBackgroundColorDarkMode {
        /**
         * Set "color primary button background" value in dark mode.
         * @param value color value
         */
        HyperLinkTextColorDarkMode primaryButtonBackgroundColorDarkMode(String value);
    }

    /**
     * Interface for "color hyper link text"
     */
    public interface HyperLinkTextColor {
        /**
         * Set "color hyperlinks text" value in light mode.
         * @param value color value
         */
        SeparatorLineBackgroundColor hyperLinkTextColor(String value);
    }
    /**
     * Interface for "color hyper link text for dark mode"
     */
    public interface HyperLinkTextColorDarkMode {
        /**
         * Set "color hyperlinks text" value in dark mode.
         * @param value color value
         */
        SeparatorLineBackgroundColorDarkMode hyperLinkTextColorDarkMode(String value);
    }

    /**
     * Interface for "color separator line background"
     */
    public interface SeparatorLineBackgroundColor {
        /**
         * Set "color separator line background" value in light mode.
         * @param value color value
         */
        EditTextBoxColor separatorLineBackgroundColor(String value);
    }
    /**
     * Interface for "color separator line background for dark mode"
     */
    public interface SeparatorLineBackgroundColorDarkMode {
        /**
         * Set "color separator line background" value in dark mode.
         * @param value color value
         */
        EditTextBoxColorDarkMode separatorLineBackgroundColorDarkMode(String value);
    }

    /**
     * Interface for "color edit text box"
     */
    public interface EditTextBoxColor {
        /**
         * Set "color edit text box" value in light mode.
         * @param value color value
         */
        AppIconImageColor editTextBoxColor(String value);
    }
    /**
     * Interface for "color edit text box for dark mode"
     */
    public interface EditTextBoxColorDarkMode {
        /**
         * Set "color edit text box" value in dark mode.
         * @param value color value
         */
        AppIconImageColorDarkMode editTextBoxColorDarkMode(String value);
    }

    /**
     * Interface for "color secondary anchor header text"
     */
    public interface SecondaryAnchorHeaderTextColor {
        /**
         * Set "color secondary anchor header text" value in light mode.
         * @param value color value
         */
        SecondaryAnchorHeaderBackgroundColor secondaryAnchorHeaderTextColor(String value);
    }
    /**
     * Interface for "color secondary anchor header text for dark mode"
     */
    public interface SecondaryAnchorHeaderTextColorDarkMode {
        /**
         * Set "color secondary anchor header text" value in dark mode.
         * @param value color value
         */
        SecondaryAnchorHeaderBackgroundColorDarkMode secondaryAnchorHeaderTextColorDarkMode(String value);
    }

    /**
     * Interface for "color secondary anchor header background"
     */
    public interface SecondaryAnchorHeaderBackgroundColor {
        /**
         * Set "color secondary anchor header background" value in light mode.
         * @param value color value
         */
        PageTitleTextColor secondaryAnchorHeaderBackgroundColor(String value);
    }
    /**
     * Interface for "color secondary anchor header background for dark mode"
     */
    public interface SecondaryAnchorHeaderBackgroundColorDarkMode {
        /**
         * Set "color secondary anchor header background" value in dark mode.
         * @param value color value
         */
        PageTitleTextColorDarkMode secondaryAnchorHeaderBackgroundColorDarkMode(String value);
    }

    /**
     * Interface for "color page title text"
     */
    public interface PageTitleTextColor {
        /**
         * Set "color page title text" value in light mode.
         * @param value color value
         */
        TitleBackgroundColor pageTitleTextColor(String value);
    }
    /**
     * Interface for "color page title text for dark mode"
     */
    public interface PageTitleTextColorDarkMode {
        /**
         * Set "color page title text" value in dark mode.
         * @param value color value
         */
        TitleBackgroundColorDarkMode pageTitleTextColorDarkMode(String value);
    }

    /**
     * Interface for "color title background"
     */
    public interface TitleBackgroundColor {
        /**
         * Set "color title background" value in light mode.
         * @param value color value
         */
        TitleTextColorDarkMode titleBackgroundColor(String value);
    }
    /**
     * Interface for "color title background for dark mode"
     */
    public interface TitleBackgroundColorDarkMode {
        /**
         * Set "color title background" value in dark mode.
         * @param value color value
         */
        Build titleBackgroundColorDarkMode(String value);
    }

    /**
     * Interface for final build.
     */
    public interface Build {
        /**
         * Invoke this method to build final object.
         */
        CardAppBrandingConfiguration build();
    }

    public static class Builder implements
            TitleTextColor, PrimaryButtonTextColor, PrimaryButtonBackgroundColor,
            HyperLinkTextColor, SeparatorLineBackgroundColor, EditTextBoxColor,
            AppIconImageColor, SecondaryAnchorHeaderTextColor, SecondaryAnchorHeaderBackgroundColor,
            PageTitleTextColor, TitleBackgroundColor,
            TitleTextColorDarkMode, PrimaryButtonTextColorDarkMode, PrimaryButtonBackgroundColorDarkMode,
            HyperLinkTextColorDarkMode, SeparatorLineBackgroundColorDarkMode, EditTextBoxColorDarkMode,
            AppIconImageColorDarkMode, SecondaryAnchorHeaderTextColorDarkMode, SecondaryAnchorHeaderBackgroundColorDarkMode,
            PageTitleTextColorDarkMode, TitleBackgroundColorDarkMode,
            Build {

        private String colorAppIconImage;
        private String colorTitleText;
        private String colorHyperlinksText;
        private String colorSecondaryAnchorHeaderText;
        private String colorSecondaryAnchorHeaderBackground;
        private String colorEditTextBox;
        private String colorPageTitleText;
        private String colorPrimaryButtonBackground;
        private String colorPrimaryButtonText;
        private String colorSeparatorLineBackground;
        private String colorTitleBackground;
        private String colorAppIconImageDarkMode;
        private String colorTitleTextDarkMode;
        private String colorHyperlinksTextDarkMode;
        private String colorSecondaryAnchorHeaderTextDarkMode;
        private String colorSecondaryAnchorHeaderBackgroundDarkMode;
        private String colorEditTextBoxDarkMode;
        private String colorPageTitleTextDarkMode;
        private String colorPrimaryButtonBackgroundDarkMode;
        private String colorPrimaryButtonTextDarkMode;
        private String colorSeparatorLineBackgroundDarkMode;
        private String colorTitleBackgroundDarkMode;

        private Builder() {
        }

        @Override
        public SecondaryAnchorHeaderTextColor appIconImageColor(String value) {
            this.colorAppIconImage = value;
            return this;
        }

        @Override
        public SecondaryAnchorHeaderTextColorDarkMode appIconImageColorDarkMode(String value) {
            this.colorAppIconImageDarkMode = value;
            return this;
        }

        @Override
        public PrimaryButtonTextColor titleTextColor(String value) {
            this.colorTitleText = value;
            return this;
        }

        @Override
        public PrimaryButtonTextColorDarkMode titleTextColorDarkMode(String value) {
            this.colorTitleTextDarkMode = value;
            return this;
        }

        @Override
        public PrimaryButtonBackgroundColor primaryButtonTextColor(String value) {
            this.colorPrimaryButtonText = value;
            return this;
        }

        @Override
        public PrimaryButtonBackgroundColorDarkMode primaryButtonTextColorDarkMode(String value) {
            this.colorPrimaryButtonTextDarkMode = value;
            return this;
        }

        @Override
        public HyperLinkTextColor primaryButtonBackgroundColor(String value) {
            this.colorPrimaryButtonBackground = value;
            return this;
        }

        @Override
        public HyperLinkTextColorDarkMode primaryButtonBackgroundColorDarkMode(String value) {
            this.colorPrimaryButtonBackgroundDarkMode = value;
            return this;
        }

        @Override
        public SeparatorLineBackgroundColor hyperLinkTextColor(String value) {
            this.colorHyperlinksText = value;
            return this;
        }

        @Override
        public SeparatorLineBackgroundColorDarkMode hyperLinkTextColorDarkMode(String value) {
            this.colorHyperlinksTextDarkMode = value;
            return this;
        }

        @Override
        public EditTextBoxColor separatorLineBackgroundColor(String value) {
            this.colorSeparatorLineBackground = value;
            return this;
        }

        @Override
        public EditTextBoxColorDarkMode separatorLineBackgroundColorDarkMode(String value) {
            this.colorSeparatorLineBackgroundDarkMode = value;
            return this;
        }

        @Override
        public AppIconImageColor editTextBoxColor(String value) {
            this.colorEditTextBox = value;
            return this;
        }

        @Override
        public AppIconImageColorDarkMode editTextBoxColorDarkMode(String value) {
            this.colorEditTextBoxDarkMode = value;
            return this;
        }

        @Override
        public SecondaryAnchorHeaderBackgroundColor secondaryAnchorHeaderTextColor(String value) {
            this.colorSecondaryAnchorHeaderText = value;
            return this;
        }

        @Override
        public SecondaryAnchorHeaderBackgroundColorDarkMode secondaryAnchorHeaderTextColorDarkMode(String value) {
            this.colorSecondaryAnchorHeaderTextDarkMode = value;
            return this;
        }

        @Override
        public PageTitleTextColor secondaryAnchorHeaderBackgroundColor(String value) {
            this.colorSecondaryAnchorHeaderBackground = value;
            return this;
        }

        @Override
        public PageTitleTextColorDarkMode secondaryAnchorHeaderBackgroundColorDarkMode(String value) {
            this.colorSecondaryAnchorHeaderBackgroundDarkMode = value;
            return this;
        }

        @Override
        public TitleBackgroundColor pageTitleTextColor(String value) {
            this.colorPageTitleText = value;
            return this;
        }

        @Override
        public TitleBackgroundColorDarkMode pageTitleTextColorDarkMode(String value) {
            this.colorPageTitleTextDarkMode = value;
            return this;
        }

        @Override
        public TitleTextColorDarkMode titleBackgroundColor(String value) {
            this.colorTitleBackground = value;
            return this;
        }

        @Override
        public Build titleBackgroundColorDarkMode(String value) {
            this.colorTitleBackgroundDarkMode = value;
            return this;
        }

        @Override
        public CardAppBrandingConfiguration build() {
            return new CardAppBrandingConfiguration(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(colorAppIconImage);
        dest.writeString(colorTitleText);
        dest.writeString(colorHyperlinksText);
        dest.writeString(colorSecondaryAnchorHeaderText);
        dest.writeString(colorSecondaryAnchorHeaderBackground);
        dest.writeString(colorEditTextBox);
        dest.writeString(colorPageTitleText);
        dest.writeString(colorPrimaryButtonBackground);
        dest.writeString(colorPrimaryButtonText);
        dest.writeString(colorSeparatorLineBackground);
        dest.writeString(colorTitleBackground);
        dest.writeString(colorAppIconImageDarkMode);
        dest.writeString(colorTitleTextDarkMode);
        dest.writeString(colorHyperlinksTextDarkMode);
        dest.writeString(colorSecondaryAnchorHeaderTextDarkMode);
        dest.writeString(colorSecondaryAnchorHeaderBackgroundDarkMode);
        dest.writeString(colorEditTextBoxDarkMode);
        dest.writeString(colorPageTitleTextDarkMode);
        dest.writeString(colorPrimaryButtonBackgroundDarkMode);
        dest.writeString(colorPrimaryButtonTextDarkMode);
        dest.writeString(colorSeparatorLineBackgroundDarkMode);
        dest.writeString(colorTitleBackgroundDarkMode);
    }

    /** Initialize object from parcel. */
    private CardAppBrandingConfiguration(Parcel source) {
        colorAppIconImage = source.readString();
        colorTitleText = source.readString();
        colorHyperlinksText = source.readString();
        colorSecondaryAnchorHeaderText = source.readString();
        colorSecondaryAnchorHeaderBackground = source.readString();
        colorEditTextBox = source.readString();
        colorPageTitleText = source.readString();
        colorPrimaryButtonBackground = source.readString();
        colorPrimaryButtonText = source.readString();
        colorSeparatorLineBackground = source.readString();
        colorTitleBackground = source.readString();
        colorAppIconImageDarkMode = source.readString();
        colorTitleTextDarkMode = source.readString();
        colorHyperlinksTextDarkMode = source.readString();
        colorSecondaryAnchorHeaderTextDarkMode = source.readString();
        colorSecondaryAnchorHeaderBackgroundDarkMode = source.readString();
        colorEditTextBoxDarkMode = source.readString();
        colorPageTitleTextDarkMode = source.readString();
        colorPrimaryButtonBackgroundDarkMode = source.readString();
        colorPrimaryButtonTextDarkMode = source.readString();
        colorSeparatorLineBackgroundDarkMode = source.readString();
        colorTitleBackgroundDarkMode = source.readString();
    }

    /**
     * Needed to create object from parcel.
     */
    public static final Creator<CardAppBrandingConfiguration> CREATOR = new Creator<CardAppBrandingConfiguration>() {
        @Override
        public CardAppBrandingConfiguration createFromParcel(Parcel source) {
            return new CardAppBrandingConfiguration(source);
        }

        @Override
        public CardAppBrandingConfiguration[] newArray(int size) {
            return new CardAppBrandingConfiguration[size];
        }
    };

}

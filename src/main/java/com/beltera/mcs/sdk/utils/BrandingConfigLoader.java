/*
 * Reads a branding map from the asset store, picks the entry for the version named in the app's
 * string resources, binds its theme data to a Themes object through Gson, and returns either the
 * light or the dark colour set. buildBrandingConfiguration calls that loader once per mode and
 * feeds the two results, field by field, into the staged builder of CardAppBrandingConfiguration.
 * Each builder call returns a differently typed stage on which the next setter is called, so the
 * order of the setters is fixed: light fields first, then dark. A disabled flag, a missing entry,
 * any exception while loading, or a failed validation yields null rather than a partial
 * configuration.
 */
package com.beltera.mcs.sdk.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.model.BrandingColorConfig;
import com.beltera.mcs.model.Themes;
import com.beltera.mcs.sdk.CardAppBrandingConfiguration;
import com.beltera.mcs.sdk.exception.ValidationException;

import java.util.Map;

public final class BrandingConfigLoader {

    /*
     * Loads the brand to use based on the user's selection of light vs dark mode.
     */
    public static BrandingColorConfig loadBrandingColorConfig(Context context, final String lightOrDarkMode) {

        // Every failure below is caught at the end and turns into the null returned after it. This
        // includes a missing map entry, a wrong cast or a Gson error.
        try {
            String key;
            Object obj;
            // selector decides, at the themes lookup, whether obj still needs one more get; on the
            // path taken it stays "0".
            String selector = "0";

            // The version value read from string resources is the key of the per-version entry
            // chosen below.
            String brandingVersionValue = context.getString(R.string.app_l2branding_version_value);

            key = IntKeyXorDecoder.decryptStringWithKey(169, "E8I~l`ky\u007Fu");
            Map l2BrandingConfig = AssetStore.getInstance().getMap(context, key, IntKeyXorDecoder.decryptStringWithKey(-90, "UCC"), "");

            String string = IntKeyXorDecoder.decryptStringWithKey(6, "bbnh\u007Fgx^azbrw");
            // Only a non-null map that contains the decoded key is used; anything else falls
            // through to return null.
            if (l2BrandingConfig != null && l2BrandingConfig.containsKey(string)) {
                // The flag read here must equal Boolean.TRUE, and any other value returns null. If
                // the flag is absent, the call fails and the catch returns null.
                if (l2BrandingConfig.get(IntKeyXorDecoder.decryptStringWithKey(-65, "{%'#6(1\u0015(=;).")).equals(Boolean.TRUE)) {
                    Gson gson = new Gson();

                    int step;
                    String nextSelector;
                    // Integer.parseInt("0") is 0, so the else branch runs: obj becomes the
                    // per-version map stored under a decoded key, and step becomes 3.
                    if (Integer.parseInt("0") != 0) {
                        step = 14;
                        nextSelector = "0";
                        obj = null;
                        gson = null;
                    } else {
                        obj = l2BrandingConfig.get(IntKeyXorDecoder.decryptStringWithKey(165, "scu{`ee\u007F"));
                        nextSelector = "35";
                        step = 3;
                    }
                    // With step 3, this branch narrows obj to the entry for brandingVersionValue
                    // and leaves selector at "0".
                    if (step != 0) {
                        obj = ((Map) obj).get(brandingVersionValue);
                    } else {
                        selector = nextSelector;
                    }

                    // Because selector is "0", the themes object is taken from the version entry
                    // under one more decoded key. The lookup path is therefore versions map, then
                    // brandingVersionValue, then that key, and the result is the map bound below.
                    Object themesConfig = Integer.parseInt(selector) == 0
                            ? ((Map) obj).get(IntKeyXorDecoder.decryptStringWithKey(-80, "dyw~qf")) : obj;

                    // Serialising the raw map back to JSON and parsing it as Themes lets Gson map
                    // nested keys onto the model's fields. A null themesConfig serialises to JSON
                    // null, so bcc is null and the next line throws into the catch.
                    Themes bcc = (Themes) gson.fromJson(gson.toJson((Map) themesConfig), Themes.class);

                    // The light theme is the default. It is returned for a null mode, for any mode
                    // not equal (ignoring case) to the decoded name, or when the dark theme is
                    // missing, so a dark request can still yield light colours.
                    if (lightOrDarkMode == null || !lightOrDarkMode.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(175, "kqcy")) || bcc.getDarkTheme() == null) {
                        return bcc.getLightTheme();
                    } else {
                        return bcc.getDarkTheme();
                    }
                }
            }
        } catch (Exception e) {
        }

        // Reached when the map, key or flag check fails, or when any exception was caught above.
        return null;
    }

    /**
     * Returns null when either colour set is unavailable or when the built object fails
     * validation.
     */
    public static CardAppBrandingConfiguration buildBrandingConfiguration(Context context) {
        // Each decoded mode name goes through the loader's comparison; a missing dark theme makes
        // the second call return the light colours.
        String lightMode = IntKeyXorDecoder.decryptStringWithKey(92, "04974");
        BrandingColorConfig brandingLightConfig = BrandingConfigLoader.loadBrandingColorConfig(context, lightMode);

        String darkMode = IntKeyXorDecoder.decryptStringWithKey(86, "26*2");
        BrandingColorConfig brandingDarkConfig = BrandingConfigLoader.loadBrandingColorConfig(context, darkMode);

        CardAppBrandingConfiguration.TitleTextColor builderObject;
        int i1;

        // Both sets must be present; otherwise no builder is created and the method returns null
        // at the end.
        if (brandingLightConfig != null && brandingDarkConfig != null) {
            builderObject = null;
            String tc = "0";
            // parseInt("0") is 0, so the builder is created and i1 is set to 25, which makes the
            // next block read the light title colour.
            if (Integer.parseInt("0") != 0) {
                i1 = 0;
            } else {
                builderObject = CardAppBrandingConfiguration.builder();
                i1 = 25;
            }

            // colorVal carries each value one step ahead: every block passes the value fetched by
            // the previous block to the current stage's setter, then fetches the value for the
            // next stage.
            String colorVal;
            if (i1 != 0) {
                colorVal = brandingLightConfig.getTitleTextColor();
            } else {
                colorVal = null;
                tc = "25";
            }

            // tc stays "0" because the block above took the getter path. Every else branch below
            // therefore runs, and no stage in the chain is left null.
            CardAppBrandingConfiguration.PrimaryButtonTextColor primaryButtonTextCol = null;
            if (Integer.parseInt(tc) != 0) {
                primaryButtonTextCol = null;
            } else {
                // For example, titleTextColor receives the light title text colour and returns the
                // stage on which primaryButtonTextColor is called next.
                primaryButtonTextCol = builderObject.titleTextColor(colorVal);
                colorVal = brandingLightConfig.getPrimaryButtonTextColor();
            }

            CardAppBrandingConfiguration.PrimaryButtonBackgroundColor primBtnBgColor = null;
            if (Integer.parseInt(tc) != 0) {
                primBtnBgColor = null;
            } else {
                primBtnBgColor = primaryButtonTextCol.primaryButtonTextColor(colorVal);
                colorVal = brandingLightConfig.getPrimaryButtonBackgroundColor();
            }

            CardAppBrandingConfiguration.HyperLinkTextColor hyperLinkTextColor = null;
            if (Integer.parseInt(tc) != 0) {
                hyperLinkTextColor = null;
                colorVal = null;
            } else {
                hyperLinkTextColor = primBtnBgColor.primaryButtonBackgroundColor(colorVal);
                colorVal = brandingLightConfig.getHyperlinks();
            }

            CardAppBrandingConfiguration.SeparatorLineBackgroundColor separatorLineBgColor = null;
            if (Integer.parseInt(tc) != 0) {
                separatorLineBgColor = null;
                colorVal = null;
            } else {
                separatorLineBgColor = hyperLinkTextColor.hyperLinkTextColor(colorVal);
                colorVal = brandingLightConfig.getSeparatorLines();
            }

            CardAppBrandingConfiguration.EditTextBoxColor editTextBoxColor = null;
            if (Integer.parseInt(tc) != 0) {
                editTextBoxColor = null;
            } else {
                editTextBoxColor = separatorLineBgColor.separatorLineBackgroundColor(colorVal);
                colorVal = brandingLightConfig.getEditTextBoxColor();
            }

            CardAppBrandingConfiguration.AppIconImageColor appIconImageColor = null;
            if (Integer.parseInt(tc) != 0) {
                appIconImageColor = null;
                colorVal = null;
            } else {
                appIconImageColor = editTextBoxColor.editTextBoxColor(colorVal);
                colorVal = brandingLightConfig.getAppIcon();
            }

            CardAppBrandingConfiguration.SecondaryAnchorHeaderTextColor secondaryAnchorHeaderTextColor = null;
            if (Integer.parseInt(tc) != 0) {
                secondaryAnchorHeaderTextColor = null;
                colorVal = null;
            } else {
                secondaryAnchorHeaderTextColor = appIconImageColor.appIconImageColor(colorVal);
                colorVal = brandingLightConfig.getSecondaryAnchorHeaderTextColor();
            }

            CardAppBrandingConfiguration.SecondaryAnchorHeaderBackgroundColor secAnchHead = null;
            if (Integer.parseInt(tc) != 0) {
                secAnchHead = null;
                colorVal = null;
            } else {
                secAnchHead = secondaryAnchorHeaderTextColor.secondaryAnchorHeaderTextColor(colorVal);
                colorVal = brandingLightConfig.getSecondaryAnchorHeaderBackgroundColor();
            }

            CardAppBrandingConfiguration.PageTitleTextColor pageTitleTextColor = null;
            if (Integer.parseInt(tc) != 0) {
                colorVal = null;
            } else {
                // The promo page title value fetched here becomes the argument of
                // pageTitleTextColor in the next block.
                pageTitleTextColor = secAnchHead.secondaryAnchorHeaderBackgroundColor(colorVal);
                colorVal = brandingLightConfig.getPromoPageTitle();
            }

            CardAppBrandingConfiguration.TitleBackgroundColor titleBackgroundColor = null;
            if (Integer.parseInt(tc) != 0) {
                titleBackgroundColor = null;
                colorVal = null;
            } else {
                titleBackgroundColor = pageTitleTextColor.pageTitleTextColor(colorVal);
                colorVal = brandingLightConfig.getTitleBackgroundColor();
            }

            CardAppBrandingConfiguration.TitleTextColorDarkMode titleTextColorDarkMode = null;
            if (Integer.parseInt(tc) != 0) {
                titleTextColorDarkMode = null;
                colorVal = null;
            } else {
                // Once the last light field is set, colorVal switches to the dark set, starting
                // with its title text colour.
                titleTextColorDarkMode = titleBackgroundColor.titleBackgroundColor(colorVal);
                colorVal = brandingDarkConfig.getTitleTextColor();
            }

            CardAppBrandingConfiguration.PrimaryButtonTextColorDarkMode primbtnTextDarkmode = null;
            if (Integer.parseInt(tc) != 0) {
                primbtnTextDarkmode = null;
            } else {
                primbtnTextDarkmode = titleTextColorDarkMode.titleTextColorDarkMode(colorVal);
                colorVal = brandingDarkConfig.getPrimaryButtonTextColor();
            }

            CardAppBrandingConfiguration.PrimaryButtonBackgroundColorDarkMode primbuttonBgDarkMode = null;
            if (Integer.parseInt(tc) != 0) {
                primbuttonBgDarkMode = null;
            } else {
                primbuttonBgDarkMode = primbtnTextDarkmode.primaryButtonTextColorDarkMode(colorVal);
                colorVal = brandingDarkConfig.getPrimaryButtonBackgroundColor();
            }

            CardAppBrandingConfiguration.HyperLinkTextColorDarkMode hypLTextColorDarkmode = null;
            if (Integer.parseInt(tc) != 0) {
                hypLTextColorDarkmode = null;
                colorVal = null;
            } else {
                hypLTextColorDarkmode = primbuttonBgDarkMode.primaryButtonBackgroundColorDarkMode(colorVal);
                colorVal = brandingDarkConfig.getHyperlinks();
            }

            CardAppBrandingConfiguration.SeparatorLineBackgroundColorDarkMode separatorLineBgColorDarkMode = null;
            if (Integer.parseInt(tc) != 0) {
                separatorLineBgColorDarkMode = null;
                colorVal = null;
            } else {
                separatorLineBgColorDarkMode = hypLTextColorDarkmode.hyperLinkTextColorDarkMode(colorVal);
                colorVal = brandingDarkConfig.getSeparatorLines();
            }

            CardAppBrandingConfiguration.EditTextBoxColorDarkMode editTextBoxColorDarkMode = null;
            if (Integer.parseInt(tc) != 0) {
                editTextBoxColorDarkMode = null;
                colorVal = null;
            } else {
                editTextBoxColorDarkMode = separatorLineBgColorDarkMode.separatorLineBackgroundColorDarkMode(colorVal);
                colorVal = brandingDarkConfig.getEditTextBoxColor();
            }

            CardAppBrandingConfiguration.AppIconImageColorDarkMode appIconImageColorDarkMode = null;
            if (Integer.parseInt(tc) != 0) {
                appIconImageColorDarkMode = null;
                colorVal = null;
            } else {
                appIconImageColorDarkMode = editTextBoxColorDarkMode.editTextBoxColorDarkMode(colorVal);
                colorVal = brandingDarkConfig.getAppIcon();
            }

            CardAppBrandingConfiguration.SecondaryAnchorHeaderTextColorDarkMode secondaryAnchorHeaderTextColorDarkMode = null;
            if (Integer.parseInt(tc) != 0) {
                secondaryAnchorHeaderTextColorDarkMode = null;
            } else {
                secondaryAnchorHeaderTextColorDarkMode = appIconImageColorDarkMode.appIconImageColorDarkMode(colorVal);
                colorVal = brandingDarkConfig.getSecondaryAnchorHeaderTextColor();
            }

            CardAppBrandingConfiguration.SecondaryAnchorHeaderBackgroundColorDarkMode secondaryAnchorHeaderBgColorDarkmode = null;
            if (Integer.parseInt(tc) != 0) {
                secondaryAnchorHeaderBgColorDarkmode = null;
            } else {
                secondaryAnchorHeaderBgColorDarkmode = secondaryAnchorHeaderTextColorDarkMode.secondaryAnchorHeaderTextColorDarkMode(colorVal);
                colorVal = brandingDarkConfig.getSecondaryAnchorHeaderBackgroundColor();
            }


            CardAppBrandingConfiguration.PageTitleTextColorDarkMode pageTitleTextColorDarkMode = null;
            if (Integer.parseInt(tc) != 0) {
                pageTitleTextColorDarkMode = null;
                colorVal = null;
            } else {
                pageTitleTextColorDarkMode = secondaryAnchorHeaderBgColorDarkmode.secondaryAnchorHeaderBackgroundColorDarkMode(colorVal);
                colorVal = brandingDarkConfig.getPromoPageTitle();
            }

            // The final dark field is read directly instead of through colorVal, and build
            // produces the finished configuration.
            CardAppBrandingConfiguration cardAppMCS = pageTitleTextColorDarkMode.pageTitleTextColorDarkMode(colorVal)
                    .titleBackgroundColorDarkMode(brandingDarkConfig.getTitleBackgroundColor()).build();

            try {
                // A ValidationException from validate becomes null, so callers never receive an
                // object that failed validation.
                cardAppMCS.validate();
                return cardAppMCS;
            } catch (ValidationException e) {
                return null;
            }
        }
        return null;
    }
}

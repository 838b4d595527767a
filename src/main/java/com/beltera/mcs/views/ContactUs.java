/*
 * Builds a contact screen from string resources and, when available, from a map fetched from
 * AssetStore for the app's default group id. initialize inflates the layout, sets the title bar
 * according to an intent extra and orders accessibility traversal. bindViews then fills each row
 * from resources and hides empty ones, and loadContactInfo overlays values from the map, so the
 * map wins wherever it has data. Each clickable row carries a string tag, and onClick matches that
 * tag to choose between opening WebViewActivity, composing an email, or passing a displayed phone
 * number to openWebUrl. intentMode is read from the launching intent and forwarded to
 * WebViewActivity, and after every resume accessibility focus moves to the title.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.l_2;
import androidx.activity.result.c_2;
import androidx.appcompat.widget.r0_2;
import androidx.appcompat.widget.s0_2;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.os.Handler;
import android.os.Looper;


/**
 * One activity acts as the click listener for all six tagged rows, so onClick tells them apart
 * only by the tag each row carries.
 */
public class ContactUs extends BaseActivity implements View.OnClickListener
{
    /**
     * Root container of the page; it is hidden only when the store has no contact map and the
     * resource flag for hiding contacts before login is set.
     */
    private LinearLayout contactLayout;
    /**
     * Hidden in bindViews when name and address start empty; loadContactInfo can show it again but
     * never hides it.
     */
    private LinearLayout addressLayout;
    private TextView     nameText;
    private TextView     addressText;

    // Contact 1
    private LinearLayout contactLayout1;
    /**
     * Shared icon view that every phone entry writes to, whichever row the entry fills.
     */
    private ImageView    phoneIcon;
    private TextView     phoneText;
    private TextView     timingText1;

    // Contact 2
    private LinearLayout contactLayout2;
    private TextView     contactText2;
    private TextView     timingText2;

    // Contact 3
    private LinearLayout contactLayout3;
    private TextView     contactText3;
    private TextView     timingText3;

    // Email
    private LinearLayout emailLayout;
    private ImageView    emailIcon;

    // Facebook
    private LinearLayout facebookLayout;
    private ImageView    facebookIcon;

    // Twitter
    private LinearLayout twitterLayout;
    private ImageView    twitterIcon;

    /**
     * Map loaded from AssetStore in loadContactInfo; it stays null when the store returns null,
     * and onClick checks for null before every read.
     */
    private Map<String, Object> contactData;
    /**
     * Stays -1 unless the launching intent's extra equals 1; onClick passes it unchanged to
     * WebViewActivity.
     */
    private int                 intentMode = -1;

    /*------------------ START - VIEW OVERRIDES ------------------*/

    @Override public void onPostResume()
    {
        // The delayed focus is scheduled on every resume, not only the first, so returning from
        // WebViewActivity or the mail app also re-announces the title.
        super.onPostResume();
        // Move accessibility focus to the title once the screen has settled
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override public void run()
            {
                // Goes through the static helper because the anonymous class calls the private
                // focusTitle through an explicit instance.
                focusTitleOf(ContactUs.this);
            }
        }, 500L);
    }

    /**
     * Left empty; all view setup happens in initialize.
     */
    @Override public void setupViews()
    {

    }

    @Override public void initialize()
    {
        // The inflater is looked up by a service name that IntKeyXorDecoder produces at run time.
        LayoutInflater inflater = (LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(15, ""));
        // With a null root, layout params on the root element of the layout file are not applied
        // by any parent during inflation; setContentLayout from BaseActivity then places the view.
        View           view     = inflater.inflate(R.layout.layout_contact_us, null);
        setContentLayout(view);

        Intent intent = getIntent();
        // A missing extra yields the default -1, so only an explicit 1 selects the first branch;
        // any other value takes the else branch.
        if (intent.getIntExtra(IntKeyXorDecoder.decryptStringWithKey(165 / 34, ""), -1) == 1)
        {
            intentMode = 1;
            // The two title bar calls differ only in the second flag, which is true just for mode
            // 1.
            setupTitleBar(true, true, false, this.getResources().getString(R.string.app_global_contactUs_text));
        }
        else
        {
            setupTitleBar(true, false, false, this.getResources().getString(R.string.app_global_contactUs_text));
        }

        // Must run after setContentLayout, because findViewById can only find views once the
        // inflated layout is attached.
        bindViews();

        // When the logo is shown it is read right after the title, and the address block follows
        // the left title bar icon; otherwise the address block follows the title directly.
        if (this.logoImage.getVisibility() == View.VISIBLE)
        {
            this.logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
            this.addressLayout.setAccessibilityTraversalAfter(R.id.titlebar_icon_left);
        }
        else
        {
            this.addressLayout.setAccessibilityTraversalAfter(R.id.titlebar_text);
        }

    }

    /**
     * Finds every row, tags and wires the clickable ones, fills them with resource defaults and
     * hides rows whose resources are empty; it ends by calling loadContactInfo, which may override
     * any of this.
     */
    private void bindViews()
    {
        contactLayout = findViewById(R.id.layout_contact_page);
        addressLayout = findViewById(R.id.layout_contact_address);
        nameText = findViewById(R.id.text_name);
        addressText = findViewById(R.id.text_address);

        // Checks the texts the layout itself supplies, before loadContactInfo has filled anything.
        if (TextUtils.isEmpty(nameText.getText()) && TextUtils.isEmpty(addressText.getText()))
        {
            addressLayout.setVisibility(View.GONE);
        }

        contactLayout1 = findViewById(R.id.layout_contact_1);
        phoneIcon = findViewById(R.id.contact_icon_1);
        phoneText = findViewById(R.id.text_contact_1);
        timingText1 = findViewById(R.id.text_timing_1);

        // Each row gets a tag right after its listener, because onClick reads view.getTag() and
        // compares it with equals on the tag object.
        contactLayout1.setOnClickListener(this);
        // Tag strings come from XorStringDecoder and must match the strings onClick decodes for
        // the same row.
        contactLayout1.setTag(XorStringDecoder.decryptString("", 43 - 58));

        contactLayout2 = findViewById(R.id.layout_contact_2);
        contactText2 = findViewById(R.id.text_contact_2);
        timingText2 = findViewById(R.id.text_timing_2);

        contactLayout2.setOnClickListener(this);
        contactLayout2.setTag(XorStringDecoder.decryptString("", 6));

        contactLayout3 = findViewById(R.id.layout_contact_3);
        contactText3 = findViewById(R.id.text_contact_3);
        timingText3 = findViewById(R.id.text_timing_3);

        contactLayout3.setOnClickListener(this);
        contactLayout3.setTag(XorStringDecoder.decryptString("", 1221 / 224));

        emailLayout = findViewById(R.id.layout_email);
        facebookLayout = findViewById(R.id.layout_facebook);
        twitterLayout = findViewById(R.id.layout_twitter);

        TextView facebookText = findViewById(R.id.text_facebook);
        TextView facebookDesc = findViewById(R.id.text_facebook_desc);
        TextView twitterText  = findViewById(R.id.text_twitter);
        TextView twitterDesc  = findViewById(R.id.text_twitter_desc);

        // The spoken description joins the title, a decoded separator, the first 12 characters of
        // the description text and the link word.
        StringBuilder facebookContentDesc = new StringBuilder();
        facebookContentDesc.append(facebookText.getText().toString())
                .append(XorStringDecoder.decryptString("", 6 + 82));
        // Precondition: the description text must have at least 12 characters, otherwise
        // StringBuilder.append with this range throws IndexOutOfBoundsException.
        facebookContentDesc.append(facebookDesc.getText(), 0, 12);
        facebookContentDesc.append("")
                .append(getResources().getString(R.string.link));
        facebookLayout.setContentDescription(facebookContentDesc);

        // Unlike the row above, this description uses the whole description text, followed by a
        // space and the link word.
        StringBuilder twitterContentDesc = new StringBuilder();
        twitterContentDesc.append(twitterText.getText().toString())
                .append(XorStringDecoder.decryptString("", 75 + 44))
                .append(twitterDesc.getText().toString())
                .append(" ")
                .append(getResources().getString(R.string.link));
        twitterLayout.setContentDescription(twitterContentDesc);

        emailIcon = findViewById(R.id.email_icon_1);
        emailLayout.setOnClickListener(this);
        // Email, twitter and facebook tags set here can be replaced in loadContactInfo when the
        // map supplies those values.
        emailLayout.setTag(XorStringDecoder.decryptString("", 35 + 126));

        facebookIcon = findViewById(R.id.facebook_icon_2);
        facebookLayout.setOnClickListener(this);
        facebookLayout.setTag(XorStringDecoder.decryptString("", 21 + 80));

        twitterIcon = findViewById(R.id.twitter_icon_3);
        twitterLayout.setOnClickListener(this);
        twitterLayout.setTag(XorStringDecoder.decryptString("", 592 / 133));

        // Row one starts visible and is hidden below only if both its number and its hours are
        // empty.
        contactLayout1.setVisibility(View.VISIBLE);

        // When the flag is true the number is shown exactly as stored; otherwise it passes through
        // formatPhoneForDisplay.
        if (getResources().getBoolean(R.bool.app_phoneNumber_removeFormatting_enabled))
        {
            phoneText.setText(getString(R.string.contact_no));
        }
        else
        {
            phoneText.setText(OnDotAppUtils.formatPhoneForDisplay(getString(R.string.contact_no), true));
        }

        // Builds the default hours from up to three resources, skipping each empty one; with only
        // time_1 and time_3 set, just those two are added, in that order.
        StringBuilder timing = new StringBuilder();
        if (!getString(R.string.contact_time_1).equalsIgnoreCase(""))
        {
            timing.append(getString(R.string.contact_time_1));
        }
        if (!getString(R.string.contact_time_2).equalsIgnoreCase(""))
        {
            timing.append("").append(getString(R.string.contact_time_2));
        }
        if (!getString(R.string.contact_time_3).equalsIgnoreCase(""))
        {
            timing.append("").append(getString(R.string.contact_time_3));
        }
        timingText1.setText(timing.toString());
        // Both the number and the combined hours have to be empty for row one to be hidden.
        if (TextUtils.isEmpty(getString(R.string.contact_no)) && TextUtils.isEmpty(timing))
        {
            contactLayout1.setVisibility(View.GONE);
        }

        // Email, facebook and twitter rows follow their resources here, but loadContactInfo hides
        // all three again whenever a map exists.
        if (TextUtils.isEmpty(getString(R.string.app_contactus_contactEmail_value)))
        {
            emailLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(getString(R.string.contact_facebook)))
        {
            facebookLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(getString(R.string.contact_twitter)))
        {
            twitterLayout.setVisibility(View.GONE);
        }

        // Called last so the store's values override the resource defaults set above.
        loadContactInfo();
    }

    /**
     * Static bridge used by the delayed runnable in onPostResume.
     */
    public static void focusTitleOf(ContactUs instance)
    {
        instance.focusTitle();
    }

    private void focusTitle()
    {
        // Focus is moved only while accessibility is enabled; sending TYPE_VIEW_FOCUSED makes the
        // screen reader announce the title as well as focus it.
        if (OnDotAppUtils.isAccessibilityEnabled(this.getApplicationContext()))
        {
            this.titleText.requestFocus();
            this.titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    @SuppressWarnings("unchecked")
    private void loadContactInfo()
    {
        String groupId = getApplicationContext().getString(R.string.app_default_group_id);

        AssetStore as  = AssetStore.getInstance();
        String     key = XorStringDecoder.decryptString("", 862 / 136);
        String     map = XorStringDecoder.decryptString("", 25 * 11);
        // getMap receives the context, two decoded strings and the group id from resources; a null
        // result sends control to the final else branch.
        contactData = as.getMap(getApplicationContext(), key, map, groupId);

        if (contactData != null)
        {
            // The address grows by concatenation from up to four optional fields in a fixed order;
            // each field is used only when its key is present and its value is non-null.
            String address = "";
            if (contactData.containsKey(XorStringDecoder.decryptString("", -22 - -25)))
            {
                // The name view is hidden both when the key is absent and when its value is null.
                if (contactData.get(XorStringDecoder.decryptString("", -9 - 46)) != null)
                {
                    nameText.setText(contactData.get(XorStringDecoder.decryptString("", 387)).toString());
                }
                else
                {
                    nameText.setVisibility(View.GONE);
                }
            }
            else
            {
                nameText.setVisibility(View.GONE);
            }

            if (contactData.containsKey(XorStringDecoder.decryptString("", 479 / 114)))
            {
                if (contactData.get(XorStringDecoder.decryptString("", 21 * 3)) != null)
                {
                    address = contactData.get(XorStringDecoder.decryptString("", 2 + 29)).toString();
                }
            }

            if (contactData.containsKey(XorStringDecoder.decryptString("", 91 + -29)))
            {
                if (contactData.get(XorStringDecoder.decryptString("", 1273 / 188)) != null)
                {
                    address = address + "" + contactData.get(XorStringDecoder.decryptString("", 3 * 37)).toString();
                }
            }

            if (contactData.containsKey(XorStringDecoder.decryptString("", 55 * 63)))
            {
                if (contactData.get(XorStringDecoder.decryptString("", 6 - -64)) != null)
                {
                    // This field is also skipped when its text is empty; before it is appended,
                    // the builder holding the current address is passed to s0_2.b.
                    if (contactData.get(XorStringDecoder.decryptString("", 25 * 29)).toString().length() > 0)
                    {
                        StringBuilder builder = new StringBuilder();
                        builder.append(address);
                        s0_2.b("", 187, builder, 0, 8);
                        address = builder.append(contactData.get(XorStringDecoder.decryptString("", -40)).toString()).toString();
                    }
                }
            }

            if (contactData.containsKey(XorStringDecoder.decryptString("", 53 * 11)))
            {
                if (contactData.get(XorStringDecoder.decryptString("", -37 - -39)) != null)
                {
                    address = address + "" + contactData.get(XorStringDecoder.decryptString("", -19 + 13)).toString();
                }
            }

            // Set even when empty, replacing any address text the layout supplied.
            addressText.setText(address);

            // Shows the block when a keyed value is present or the built address is non-empty; no
            // path here hides it, so otherwise the state from bindViews stays.
            if ((contactData.containsKey(XorStringDecoder.decryptString("", 37 * 23)) && contactData.get(XorStringDecoder.decryptString("", 32 + 57)) != null) || !TextUtils.isEmpty(address))
            {
                addressLayout.setVisibility(View.VISIBLE);
            }

            // Three cases: a single non-empty phone value fills row one alone, a list of entries
            // fills up to three rows, and neither hides row one.
            if (contactData.containsKey(XorStringDecoder.decryptString("", 93 + -11)) && contactData.get(XorStringDecoder.decryptString("", 677 / 175)) != null
                    && !contactData.get(XorStringDecoder.decryptString("", 32 - 11)).toString().equalsIgnoreCase(""))
            {
                contactLayout2.setVisibility(View.GONE);
                contactLayout3.setVisibility(View.GONE);
                contactLayout1.setVisibility(View.VISIBLE);
                String phone = contactData.get(XorStringDecoder.decryptString("", 17 * 9)).toString();
                // Same formatting rule as in bindViews: the flag being true keeps the raw number.
                if (!getResources().getBoolean(R.bool.app_phoneNumber_removeFormatting_enabled))
                {
                    phone = OnDotAppUtils.formatPhoneForDisplay(phone, true);
                }
                phoneText.setText(phone);

                if (contactData.containsKey(XorStringDecoder.decryptString("", 307 / 49)) && contactData.get(XorStringDecoder.decryptString("", 43 - 61)) != null)
                {
                    // Each non-empty line is added with a trailing newline, so ["9-5", "", "Sat"]
                    // becomes "9-5\nSat\n"; the hours view is hidden when the list is missing,
                    // empty or holds only empty lines.
                    List<String> timings = asStringList(contactData.get(XorStringDecoder.decryptString("", 97 + 99)));
                    if (timings != null && !timings.isEmpty())
                    {
                        StringBuilder timing = new StringBuilder();
                        for (String line : timings)
                        {
                            if (line != null && !line.equalsIgnoreCase(""))
                            {
                                timing.append(line.concat("\n"));
                            }
                        }
                        if (!timing.toString().equalsIgnoreCase(""))
                        {
                            timingText1.setText(timing.toString());
                        }
                        else
                        {
                            timingText1.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        timingText1.setVisibility(View.GONE);
                    }
                }
                else
                {
                    timingText1.setVisibility(View.GONE);
                }

                // Icon from the asset store
                Bitmap image = getBitmap(AssetStore.getInstance().getLocalizedText(this, getString(R.string.app_contactus_phoneImage_value), groupId));
                // A null bitmap keeps whatever icon the layout already shows.
                if (image != null)
                {
                    phoneIcon.setImageBitmap(image);
                }
            }
            else if (contactData.containsKey(XorStringDecoder.decryptString("", 18 - -55)) && contactData.get(XorStringDecoder.decryptString("", 85 + 29)) != null)
            {
                // Unchecked cast: the value must be an ArrayList, or a ClassCastException is
                // thrown here.
                ArrayList<Object> contact = (ArrayList<Object>) contactData.get(XorStringDecoder.decryptString("", 21 + 27));
                // Sorts the list object held in the map in place, before the loop below checks
                // element types, so every element must already be acceptable to compareContacts.
                Collections.sort(contact, ContactUs::compareContacts);
                // All three rows start hidden, and each is shown again only when its entry has a
                // non-empty number.
                contactLayout1.setVisibility(View.GONE);
                contactLayout2.setVisibility(View.GONE);
                contactLayout3.setVisibility(View.GONE);

                // Clears the resource number and hours set in bindViews, so an entry without those
                // values leaves them blank instead of showing defaults.
                phoneText.setText("");
                timingText1.setText("");

                // idx advances only for HashMap elements, so other elements do not take up a row,
                // and any entry after the third is ignored.
                int idx = 0;
                for (Object item : contact)
                {
                    if (item instanceof HashMap)
                    {
                        HashMap<String, Object> tt = (HashMap<String, Object>) item;
                        if (idx == 0)
                        {
                            if (tt.containsKey(XorStringDecoder.decryptString("", -9)) && tt.get(XorStringDecoder.decryptString("", 5)) != null)
                            {
                                // The hours text is read from the entry through r0_2.a, and only a
                                // non-empty result replaces the blank text.
                                String ti = r0_2.a("", 3, tt);
                                if (!ti.equalsIgnoreCase(""))
                                {
                                    timingText1.setText(ti);
                                    // The spoken description is derived from the hours text with a
                                    // decoded replacement, so it can differ from what is
                                    // displayed.
                                    timingText1.setContentDescription(ti.replace("", XorStringDecoder.decryptString("", 3)));
                                }
                            }

                            if (tt.containsKey(XorStringDecoder.decryptString("", 127)) && tt.get(XorStringDecoder.decryptString("", -71)) != null)
                            {
                                String str = r0_2.a("", 91, tt);
                                if (!str.equalsIgnoreCase(""))
                                {
                                    if (!getResources().getBoolean(R.bool.app_phoneNumber_removeFormatting_enabled))
                                    {
                                        str = OnDotAppUtils.formatPhoneForDisplay(str, true);
                                    }
                                    phoneText.setText(str);
                                    // Row one becomes visible only here, once its entry yields a
                                    // non-empty number.
                                    contactLayout1.setVisibility(View.VISIBLE);
                                }
                            }

                            // Icon from the asset store
                            Bitmap image = getBitmap(AssetStore.getInstance().getLocalizedText(this, getString(R.string.app_contactus_phoneImage_value), groupId));
                            // Whichever entry is being filled, the bitmap goes into the shared
                            // phone icon.
                            if (image != null)
                                phoneIcon.setImageBitmap(image);
                        }
                        else if (idx == 1)
                        {
                            if (tt.containsKey(XorStringDecoder.decryptString("", 4)) && tt.get(XorStringDecoder.decryptString("", 6)) != null)
                            {
                                String ti = r0_2.a("", 45, tt);
                                if (!ti.equalsIgnoreCase(""))
                                {
                                    timingText2.setText(ti);
                                    timingText2.setContentDescription(ti.replace("", XorStringDecoder.decryptString("", 83)));
                                }
                            }
                            // Same steps as the first entry, writing to the second row's number,
                            // hours and visibility.
                            if (tt.containsKey(XorStringDecoder.decryptString("", 6)) && tt.get(XorStringDecoder.decryptString("", -22)) != null)
                            {
                                String str = r0_2.a("", 3, tt);
                                if (!str.equalsIgnoreCase(""))
                                {
                                    if (!getResources().getBoolean(R.bool.app_phoneNumber_removeFormatting_enabled))
                                    {
                                        str = OnDotAppUtils.formatPhoneForDisplay(str, true);
                                    }
                                    contactText2.setText(str);
                                    contactLayout2.setVisibility(View.VISIBLE);
                                }
                            }
                            // Icon from the asset store
                            Bitmap image = getBitmap(AssetStore.getInstance().getLocalizedText(this, getString(R.string.app_contactus_phoneImage_value), groupId));
                            if (image != null)
                                phoneIcon.setImageBitmap(image);
                        }
                        else if (idx == 2)
                        {
                            if (tt.containsKey(XorStringDecoder.decryptString("", 517)) && tt.get(XorStringDecoder.decryptString("", 19)) != null)
                            {
                                String ti = r0_2.a("", 5, tt);
                                if (!ti.equalsIgnoreCase(""))
                                {
                                    timingText3.setText(ti);
                                    timingText3.setContentDescription(ti.replace("", XorStringDecoder.decryptString("", 1023)));
                                }
                            }
                            // Same steps again for the third row, which is the last one this loop
                            // fills.
                            if (tt.containsKey(XorStringDecoder.decryptString("", 5)) && tt.get(XorStringDecoder.decryptString("", 5)) != null)
                            {
                                String str = r0_2.a("", 135, tt);
                                if (!str.equalsIgnoreCase(""))
                                {
                                    if (!getResources().getBoolean(R.bool.app_phoneNumber_removeFormatting_enabled))
                                    {
                                        str = OnDotAppUtils.formatPhoneForDisplay(str, true);
                                    }
                                    contactText3.setText(str);
                                    contactLayout3.setVisibility(View.VISIBLE);
                                }
                            }
                            // Icon from the asset store
                            Bitmap image = getBitmap(AssetStore.getInstance().getLocalizedText(this, getString(R.string.app_contactus_phoneImage_value), groupId));
                            if (image != null)
                                phoneIcon.setImageBitmap(image);
                        }
                        idx++;
                    }
                }
            }
            else
            {
                // Only row one is hidden here; rows two and three keep the visibility the layout
                // gave them.
                contactLayout1.setVisibility(View.GONE);
            }

            // Whenever a map exists, these three rows are hidden first, overriding bindViews, and
            // each is shown again only if the map has a non-empty value for it.
            emailLayout.setVisibility(View.GONE);
            facebookLayout.setVisibility(View.GONE);
            twitterLayout.setVisibility(View.GONE);
            if (contactData.containsKey(XorStringDecoder.decryptString("", 22 - -35)) && contactData.get(XorStringDecoder.decryptString("", 127 + -19)) != null)
            {
                String em = contactData.get(XorStringDecoder.decryptString("", 165)).toString();
                if (!"".equalsIgnoreCase(em))
                {
                    TextView emailText = findViewById(R.id.text_email);
                    emailText.setText(contactData.get(XorStringDecoder.decryptString("", 635 / 99)).toString());
                    emailLayout.setVisibility(View.VISIBLE);
                    String key1 = XorStringDecoder.decryptString("", 23 - 40);
                    // The tag is set again after loading so it matches the string onClick tests
                    // for email.
                    emailLayout.setTag(key1);
                    // Icon from the asset store
                    Bitmap image = getBitmap(AssetStore.getInstance().getLocalizedText(this, getString(R.string.app_contactus_emailImage_value), groupId));
                    if (image != null)
                        emailIcon.setImageBitmap(image);
                }

            }

            if (contactData.containsKey(XorStringDecoder.decryptString("", 37 - 28)) && contactData.get(XorStringDecoder.decryptString("", 53 * 19)) != null)
            {
                String fb = contactData.get(XorStringDecoder.decryptString("", 146)).toString();
                if (!"".equalsIgnoreCase(fb))
                {
                    String str = XorStringDecoder.decryptString("", 53 * 53);
                    facebookLayout.setTag(str);
                    facebookLayout.setVisibility(View.VISIBLE);
                    // Icon from the asset store
                    Bitmap image = getBitmap(AssetStore.getInstance().getLocalizedText(this, getString(R.string.app_contactus_facebookImage_value), groupId));
                    if (image != null)
                        facebookIcon.setImageBitmap(image);
                }
            }

            if (contactData.containsKey(XorStringDecoder.decryptString("", 59 * 11)) && contactData.get(XorStringDecoder.decryptString("", 47 * 3)) != null)
            {
                // Only this value is trimmed before the emptiness test, so a value of spaces alone
                // keeps the row hidden.
                String tw = contactData.get(XorStringDecoder.decryptString("", 4)).toString().trim();
                if (!"".equalsIgnoreCase(tw))
                {
                    String tag = XorStringDecoder.decryptString("", 1357 / 219);
                    twitterLayout.setTag(tag);
                    twitterLayout.setVisibility(View.VISIBLE);
                    // Icon from the asset store
                    Bitmap image = getBitmap(AssetStore.getInstance().getLocalizedText(this, getString(R.string.app_contactus_twitterImage_value), groupId));
                    if (image != null)
                        twitterIcon.setImageBitmap(image);
                }
            }
        }
        else
        {
            // With no map, the resource-based rows from bindViews stay as they are unless this
            // flag hides the whole page.
            if (getResources().getBoolean(R.bool.app_contactus_noContactDisplayBeforeLogin_enabled))
            {
                contactLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the same object cast to a list when it is an ArrayList and an empty list otherwise;
     * the cast is unchecked, so a non-String element only fails when the caller's loop reads it.
     */
    public List<String> asStringList(Object o)
    {
        try
        {
            return (o instanceof ArrayList) ? (List<String>) o : Collections.emptyList();
        }
        catch (ArrayOutOfBoundsException ignored)
        {
        }
        // Reached only after the catch; the caller treats null like an empty list.
        return null;
    }

    /**
     * Comparator for the contact list: each entry is ordered by one string value read from its
     * map.
     */
    public static int compareContacts(Object lhs, Object rhs)
    {
        return compareMapValues(lhs, rhs);
    }

    /**
     * A null argument or a missing value counts as an empty string, which sorts before any
     * non-empty value.
     */
    private static int compareMapValues(Object lhs, Object rhs)
    {
        String lhsValue = "";
        String rhsValue = "";


        // Example: lhs holds "B" and rhs is null, so "B".compareTo("") is positive and rhs sorts
        // first.
        if (lhs != null)
        {
            // A non-null element that is not a HashMap throws ClassCastException here, which ends
            // the sort.
            HashMap hashMapLHS = (HashMap) lhs;
            if (hashMapLHS.get(IntKeyXorDecoder.decryptStringWithKey(2457, "")) != null)
                lhsValue = c_2.f(6, "", hashMapLHS);
        }

        if (rhs != null)
        {
            HashMap hashMapRHS = (HashMap) rhs;
            if (hashMapRHS.get(IntKeyXorDecoder.decryptStringWithKey(158, "")) != null)
                rhsValue = c_2.f(64, "", hashMapRHS);
        }

        // String.compareTo is lexicographic and case-sensitive, so "10" sorts before "9" and "Z"
        // before "a".
        return lhsValue.compareTo(rhsValue);
    }

    /*------------------ END - VIEW OVERRIDES ------------------*/

    /*------------------ START - BUTTON HANDLERS ------------------*/

    @Override public void onClick(View view)
    {
        // view.getTag() must not be null; every row gets a tag in bindViews. The first three
        // checks are separate ifs, while the three phone checks form one else-if chain.
        if (view.getTag().equals(IntKeyXorDecoder.decryptStringWithKey(195, "")))
        {
            // The page opens at the resource URL unless the map has a non-null value for its key,
            // read through l_2.a; the extras carry the URL, the screen title and intentMode.
            Intent webView = new Intent(this, WebViewActivity.class);
            String url     = getString(R.string.contact_facebook);
            if (this.contactData != null && this.contactData.containsKey(IntKeyXorDecoder.decryptStringWithKey(47, "")))
            {
                if (this.contactData.get(IntKeyXorDecoder.decryptStringWithKey(4, "")) != null)
                {
                    url = l_2.a(27, "", this.contactData);
                }
            }
            webView.putExtra(IntKeyXorDecoder.decryptStringWithKey(17, ""), url);
            webView.putExtra(IntKeyXorDecoder.decryptStringWithKey(5, ""), getResources().getString(R.string.app_global_contactUs_text));
            webView.putExtra(IntKeyXorDecoder.decryptStringWithKey(3, ""), this.intentMode);
            startActivity(webView);
        }
        if (view.getTag().equals(IntKeyXorDecoder.decryptStringWithKey(26 + 35, "")))
        {
            // Same steps as the branch above, using the twitter resource and its map key.
            Intent webView = new Intent(this, WebViewActivity.class);

            String url = getString(R.string.contact_twitter);
            if (this.contactData != null && this.contactData.containsKey(IntKeyXorDecoder.decryptStringWithKey(77, "")))
            {
                if (this.contactData.get(IntKeyXorDecoder.decryptStringWithKey(17 * 55, "")) != null)
                {
                    url = l_2.a(493, "", this.contactData);
                }
            }
            webView.putExtra(IntKeyXorDecoder.decryptStringWithKey(5, ""), url);
            webView.putExtra(IntKeyXorDecoder.decryptStringWithKey(231, ""), getResources().getString(R.string.app_global_contactUs_text));
            webView.putExtra(IntKeyXorDecoder.decryptStringWithKey(5, ""), this.intentMode);
            startActivity(webView);
        }
        if (view.getTag().equals(IntKeyXorDecoder.decryptStringWithKey(163, "")))
        {
            new Intent(IntKeyXorDecoder.decryptStringWithKey(-53, ""));
            String email;
            // The map address is used when its key exists with a non-null value; otherwise the
            // resource address is used, and the subject is the email subject resource formatted
            // with the app name.
            if (this.contactData != null && this.contactData.containsKey(IntKeyXorDecoder.decryptStringWithKey(675, ""))
                    && this.contactData.get(IntKeyXorDecoder.decryptStringWithKey(164 / 48, "")) != null)
            {
                email = this.contactData.get(IntKeyXorDecoder.decryptStringWithKey(1159, "")).toString();
            }
            else
            {
                email = getString(R.string.app_contactus_contactEmail_value);
            }
            // No attachments are passed, so the mail is sent with subject and body only.
            sendEmailWithAttachments(new String[] { email }, null, String.format(getResources().getString(R.string.email_subject), getResources().getString(R.string.app_appName_value)), getString(R.string.third_party_email_content));
        }
        if (view.getTag().equals(IntKeyXorDecoder.decryptStringWithKey(68, "")))
        {
            // The number is read from the displayed text, so any display formatting is removed by
            // stripping a decoded substring and trimming before openWebUrl gets it.
            String phone = phoneText.getText().toString();
            openWebUrl(phone.replace(IntKeyXorDecoder.decryptStringWithKey(20 + 11, ""), "").trim());
        }
        else if (view.getTag().equals(IntKeyXorDecoder.decryptStringWithKey(6, "")))
        {
            // Reads the second row's displayed number and prepares it the same way, with a
            // different decoded substring removed.
            String phone = contactText2.getText().toString();
            openWebUrl(phone.replace(IntKeyXorDecoder.decryptStringWithKey(27 * 43, ""), "").trim());
        }
        else if (view.getTag().equals(IntKeyXorDecoder.decryptStringWithKey(19, "")))
        {
            // Reads the third row's displayed number and prepares it the same way, with its own
            // decoded substring removed.
            String phone = contactText3.getText().toString();
            openWebUrl(phone.replace(IntKeyXorDecoder.decryptStringWithKey(590 / 148, ""), "").trim());
        }
    }

    /*------------------ END - BUTTON HANDLERS ------------------*/


    /** The shared comparator's entry: contacts in the order of {@link #compareContacts}. */
    public static int compareRows(Object lhs, Object rhs) {
        // Gives the same order as compareContacts, which in turn defers to compareMapValues.
        return compareContacts(lhs, rhs);
    }
}

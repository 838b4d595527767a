/*
 * Shows the screen for a user not yet enrolled in P2P: an enroll button that opens registration,
 * and a head image with a dollar sign laid over it. onCreateView inflates the layout and binds the
 * button, which has to happen before onActivityCreated sets the button's typeface.
 * onActivityCreated tints both images with the theme's primary color and works out where the
 * dollar sign goes. Clicking enroll records an analytics state, opens the registration activity
 * and closes this screen.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PRegistrationActivity;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.utils.Utils;

import fonts.FontLoader;
import app.theme.ColorResources;
import tracking.AnalyticsTracker;

import java.util.Objects;

public class P2PUnregisteredFragment extends BaseBankingFragment
{

    public Button enrollButton;

    /**
     * Horizontal position of the dollar sign, counted in steps of the 12 dp margin. The image is
     * placed (dollarColumn - 1) steps from the left of its frame.
     */
    public int dollarColumn;

    private void hookupViews()
    {
        enrollButton = (Button) findViewById(R.id.Btn_P2PEnroll);

        // The fragment itself is the listener, so enroll taps arrive in onClick.
        enrollButton.setOnClickListener(this);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        setViewState(0);

        Typeface oswaldLightTypeface = FontLoader.getTypeface(13, appContext);
        Typeface oswaldRegTypeface = FontLoader.getTypeface(9, appContext);

        ((TextView) findViewById(R.id.text_title)).setTypeface(oswaldLightTypeface);
        ((TextView) findViewById(R.id.text_top)).setTypeface(oswaldRegTypeface);

        enrollButton.setTypeface(oswaldRegTypeface);

        boolean isTablet = Utils.isTablet();

        int primaryColor = ColorResources.getPrimaryColor();

        Drawable head = Utils.getDrawable(R.drawable.p2p_not_enrolled_head);

        head.setColorFilter(primaryColor, PorterDuff.Mode.XOR);

        int headWidth = head.getIntrinsicWidth();

        ImageView headView = (ImageView) findViewById(R.id.p2p_head);

        headView.setImageDrawable(head);

        int leftPadding = headView.getPaddingLeft();

        if (!isTablet)
        {
            // On phones the head is pushed right by a fifth of its own width, and this larger
            // padding also feeds the dollar sign position below.
            leftPadding += (int) (headWidth * 0.20);

            headView.setPadding(leftPadding, headView.getPaddingTop(),
                    headView.getPaddingRight(),
                    headView.getPaddingBottom());
        }

        // 12 dp and 4 dp converted to pixels; at density 2 they are 24 and 8.
        int minSideMargin = Math.round(12 * getApplicationContext().getResources()
                .getDisplayMetrics().density);

        int dollarTopPadding = Math.round(4 * getApplicationContext().getResources()
                .getDisplayMetrics().density);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.p2p_not_enrolled_dollar_sign);

        int width = bitmap.getWidth();

        if (isTablet)
        {
            // Tablets use a fixed column of 5, which places the sign 4 steps in.
            dollarColumn = 5;
        }
        else
        {

            DisplayMetrics metrics = new DisplayMetrics();

            Objects.toString(getActivity());

            Utils.logDebug();

            WindowManager windowManager =
                    (getActivity() == null) ? null : getActivity().getWindowManager();

            windowManager.getDefaultDisplay().getMetrics(metrics);

            int screenWidth = metrics.widthPixels;

            int sideMargin = (screenWidth - headWidth) / 2;

            // Worked case at density 2: screen 1080, head 400 and padding 0 + 80 give sideMargin
            // 340. With a dollar width of 60, dollarLeftPadding is 80 + 340 - 30 = 390. Integer
            // division gives a dollarColumn of 390 / 24 = 16, so the left margin is 15 * 24 = 360.
            int dollarLeftPadding = (leftPadding + sideMargin) - (width / 2);

            dollarColumn = dollarLeftPadding / minSideMargin;
        }

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.p2p_anim_holder);

        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);

        Drawable drawable = new BitmapDrawable(copy);

        ImageView imageView = new ImageView(getActivity());

        imageView.setVisibility(View.VISIBLE);

        drawable.setColorFilter(primaryColor, PorterDuff.Mode.XOR);

        imageView.setImageDrawable(drawable);

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap
                        .getHeight(), Gravity.LEFT);

        layoutParams.leftMargin = (dollarColumn - 1) * minSideMargin;
        layoutParams.topMargin = dollarTopPadding;

        frameLayout.addView(imageView, layoutParams);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        rootView = wrapInflater(inflater).inflate(
                R.layout.p2p_unregistered_layout, null);

        hookupViews();

        return rootView;
    }

    @Override
    public void onClick(View v)
    {
        AnalyticsTracker.trackState(IfsAppState.TRACK_POPMONEY_USER_REGISTRATION);

        Intent intent = new Intent(getApplicationContext(),
                P2PRegistrationActivity.class);

        // Passes the bottom-navigation flag on to registration, defaulting to false when the
        // current intent lacks it.
        if (getActivity().getIntent() != null)
        {
            intent.putExtra(
                    "IS_BOTTOM_NAVIGATION_MENU_ITEM", getActivity()
                            .getIntent().getBooleanExtra(
                            "IS_BOTTOM_NAVIGATION_MENU_ITEM", false));
        }

        startActivity(intent);

        // Closes this screen once registration has been started.
        finish();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
    }

}

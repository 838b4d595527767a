package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.banking.bankinglibrary.R;

/** B8: a login of the former online banking is converted on the bank's page before it signs in. */
@RunWith(RobolectricTestRunner.class)
public class AdaptiveConversionTest {

    @Test
    public void legacyLoginOpensTheBanksConversionPage() throws Exception {
        Intent next = SignIn.signIn("lee.grant", "Oak#1999");
        assertEquals(AdaptiveConversionActivity.class.getName(), next.getComponent().getClassName());

        AdaptiveConversionActivity conversion = Robolectric.buildActivity(AdaptiveConversionActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, conversion.findViewById(R.id.sso_browser).getVisibility());
    }
}

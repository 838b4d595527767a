package com.banking.bankinglibrary.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** C12: a placed widget, with quick balance not turned on, asks the user to turn it on and opens the app. */
@RunWith(RobolectricTestRunner.class)
public class QuickBalanceWidgetProviderTest {

    @Test
    public void widgetWithoutQuickBalanceOffersToOpenTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // placing the widget makes Android send it APPWIDGET_UPDATE
        int id = shadowOf(manager).createWidget(QuickBalanceWidgetProvider.class, R.layout.quick_balance_widget_layout);
        View widget = shadowOf(manager).getViewFor(id);

        TextView message = widget.findViewById(R.id.qb_widget_message);
        assertEquals(app.getString(R.string.qb_widget_enable_message), message.getText().toString());
        View goToApp = widget.findViewById(R.id.qb_widget_go_to_app);
        assertEquals(View.VISIBLE, goToApp.getVisibility());

        goToApp.performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}

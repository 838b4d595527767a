package com.beltera.mcs.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.beltera.mcs.sdk.exception.CardAppNotInitializedException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host app hands the card services its configuration; one whose server end point is no URL
 * is refused as a missing configuration and leaves the card services uninitialized. (A configuration
 * that passes is stored under a preferences name that is a lost string: CardAppConfigStorage.getPreferences.)
 */
@RunWith(RobolectricTestRunner.class)
public class CardAppSDKTest {

    @Test
    public void configurationWithoutAServerUrlIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        CardAppConfiguration configuration = CardAppConfiguration.builder(app)
                .deploymentConfiguration(CardAppDeploymentConfiguration.builder()
                        .appToken("app-token").fiToken("fi-token").deploymentToken("deployment").googleAPIKey("maps-key").build())
                .serverConfiguration(CardAppServerConfiguration.builder()
                        .endPoint("cards host/fiserver").disableSSL(false).publicKeys(null).build())
                .deviceConfiguration(CardAppDeviceConfiguration.builder()
                        .appIcon(android.R.drawable.sym_def_app_icon).deviceUniqueId("device-1").pushNotificationToken("").build())
                .build();
        CardAppResult[] result = new CardAppResult[1];

        CardAppSDK.initialize(app, configuration, answer -> result[0] = (CardAppResult) answer);

        assertFalse(result[0].isSuccess());
        assertEquals(CardAppErrorConstant.CODE_MISSING_CONFIGURATION, result[0].getError().getErrorCode());
        assertThrows(CardAppNotInitializedException.class, CardAppSDK::getInstance);
    }
}

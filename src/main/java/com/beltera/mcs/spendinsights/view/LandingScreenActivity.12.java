package com.beltera.mcs.spendinsights.view;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.controller.CardActionController;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dynamicworkflow.core.WorkflowListener;
import com.beltera.mcs.logger.Logger;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.PushNavHander;
import com.beltera.mcs.sdk.internal.SdkManager;
import com.beltera.mcs.spendinsights.adapter.DigitalWalletAdapter;
import com.beltera.mcs.spendinsights.adapter.InsightsPagerAdapter;
import com.beltera.mcs.spendinsights.controller.CardInsightsController;
import com.beltera.mcs.spendinsights.controller.InsightsController;
import com.beltera.mcs.spendinsights.interfaces.InsightsCallback;
import com.beltera.mcs.spendinsights.interfaces.InsightsLoadListener;
import com.beltera.mcs.spendinsights.interfaces.InsightsTabListener;
import com.beltera.mcs.spendinsights.view.InsightsUpdateListener;
import com.beltera.mcs.spendinsights.interfaces.InsightsVisibilityListener;
import com.beltera.mcs.utils.CardHelper;
import com.beltera.mcs.utils.DeepLinkManager;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.PasscodeActivity;
import com.beltera.mcs.views.carousel.CarouselManager;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.creditwellness.CreditWellnessListener;
import com.beltera.mcs.views.deeplink.DeepLinkNavigator;
import java.util.Comparator;

public class LandingScreenActivity extends BaseActivity
        implements View.OnClickListener,
        InsightsUpdateListener,
        InsightsVisibilityListener,
        AdapterView.OnItemClickListener,
        InsightsTabListener,
        InsightsCallback,
        InsightsLoadListener,
        CreditWellnessListener,
        CardIssuanceListener,
        WorkflowListener,
        ClickToCallManager.Callback {

    private InsightsController insightsController;
    private DigitalWalletAdapter digitalWalletAdapter;
    private CardInsightsController cardInsightsController;
    private TextView balanceText;
    private ShimmerFrameLayout shimmerLayout;
    private MySpendViewPager viewPager;
    private View dividerView;
    private TextView totalSpendText;
    private InsightsPagerAdapter pagerAdapter;
    CardActionController cardActionController;
    private CardHelper cardHelper;
    private MySpendActivity.DetailListener mySpendDetailListener;
    ListAdapter listAdapter;
    private boolean dialogPending = false;
    private boolean isRefreshing = false;
    private boolean firstLoad = true;
    private boolean isInsightsReady = false;
    private String lastQuery = "";
    private boolean cardsLoaded = false;
    private boolean dataLoaded = false;
    protected boolean insightsLoading = false;
    private boolean isErrorShown = false;
    private boolean isEmptyStateShown = false;

    @Override
    public void onResume() {
        super.onResume();
        String guard = "";
        int guardValue = Integer.parseInt("");
        int keyFlag = 12;
        String spareGuard = "";
        String logGuard;
        int logStep;
        Logger log;
        String logTag;
        if (guardValue != 0) {
            logGuard = "";
            logStep = 15;
            log = null;
            logTag = null;
        } else {
            log = logger;
            logTag = "";
            logStep = 12;
            logGuard = "";
        }
        int passcodeStep = 5;
        int keyDelta = 1;
        int keyBase = 0;
        int tagKey;
        int messageStep;
        if (logStep != 0) {
            logGuard = "";
            tagKey = 5;
            messageStep = 0;
        } else {
            messageStep = logStep + 6;
            tagKey = 1;
        }
        String logMessage;
        if (Integer.parseInt(logGuard) != 0) {
            messageStep += 11;
            logMessage = null;
        } else {
            logTag = StringDecoder.decode(logTag, tagKey);
            messageStep += 5;
            logMessage = "";
        }
        int idStep = 7;
        log.log(logTag, StringDecoder.decode(logMessage, messageStep != 0 ? 7 : 1));
        CardInsightsController controller = cardInsightsController;
        if (controller != null && !controller.isRunning()) {
            cardInsightsController.start(102);
        }

        if (dataLoaded) {
            CardHelper cardHelper = this.cardHelper;
            if (cardHelper != null) {
                cardHelper.refresh();
                requestWalletTokens(digitalWalletAdapter.getItems());
            }
        }

        Bundle extras = getIntent().getExtras();
        int pushStep = 14;
        // Deep link / push navigation
        navigation: {
            if (extras != null) {
                Intent intent = getIntent();
                int walletKeyOffset;
                BaseBundle bundle;
                String walletKeySource;
                if (Integer.parseInt("") != 0) {
                    walletKeyOffset = 0;
                    bundle = null;
                    walletKeySource = null;
                } else {
                    bundle = intent.getExtras();
                    walletKeySource = "";
                    walletKeyOffset = -20;
                }
                if (bundle.containsKey(StringDecoder.decode(walletKeySource, walletKeyOffset + 17))) {
                    Intent redirectIntent = getIntent();
                    int redirectStep;
                    int redirectBase;
                    int redirectOffset;
                    String redirectKeySource;
                    if (Integer.parseInt("") != 0) {
                        redirectStep = 4;
                        redirectBase = 0;
                        redirectOffset = 0;
                        redirectKeySource = null;
                    } else {
                        redirectKeySource = "";
                        redirectBase = 99;
                        redirectOffset = 119;
                        redirectStep = 6;
                    }
                    if (redirectIntent.getIntExtra(redirectStep != 0
                            ? StringDecoder.decode(redirectKeySource, redirectBase + redirectOffset)
                            : redirectKeySource, -1) == 1) {
                        int provisioningStep;
                        Intent provisioningIntent;
                        String provisioningKeySource;
                        if (Integer.parseInt("") != 0) {
                            provisioningStep = 10;
                            provisioningIntent = null;
                            provisioningKeySource = null;
                        } else {
                            provisioningIntent = getIntent();
                            provisioningStep = 12;
                            provisioningKeySource = "";
                        }
                        boolean notProvisioning = !provisioningIntent.getBooleanExtra(
                                StringDecoder.decode(provisioningKeySource, provisioningStep != 0 ? 60 : 1), false);

                        if (OnDotAppUtils.isSdkResetRequired()) {
                            SdkManager.getInstance().reset();
                            restartApp();
                        } else {
                            String openGuard;
                            int errorKeyFactor;
                            String errorKey;
                            int errorStep;
                            Intent errorIntent;
                            if (Integer.parseInt("") != 0) {
                                openGuard = "";
                                errorKeyFactor = 0;
                                errorKey = null;
                                errorStep = 6;
                                errorIntent = null;
                            } else {
                                errorIntent = getIntent();
                                openGuard = "";
                                errorKey = "";
                                errorKeyFactor = 41;
                                errorStep = 4;
                            }
                            int afterErrorKey;
                            if (errorStep != 0) {
                                errorKey = StringDecoder.decode(errorKey, errorKeyFactor * 27);
                                openGuard = "";
                                afterErrorKey = 0;
                            } else {
                                afterErrorKey = errorStep + 5;
                            }
                            int afterErrorFlag;
                            boolean showError;
                            if (Integer.parseInt(openGuard) != 0) {
                                afterErrorFlag = afterErrorKey + 14;
                                showError = false;
                            } else {
                                showError = errorIntent.getBooleanExtra(errorKey, false);
                                afterErrorFlag = afterErrorKey + 10;
                                openGuard = "";
                            }
                            Intent orgIntent;
                            int afterOrgIntent;
                            if (afterErrorFlag != 0) {
                                orgIntent = getIntent();
                                openGuard = "";
                                afterOrgIntent = 0;
                            } else {
                                afterOrgIntent = afterErrorFlag + 15;
                                notProvisioning = true;
                                orgIntent = null;
                            }
                            String orgKey;
                            int orgKeyDividend;
                            int orgKeyDivisor;
                            if (Integer.parseInt(openGuard) != 0) {
                                afterOrgIntent += 12;
                                spareGuard = openGuard;
                                orgKey = null;
                                orgKeyDividend = 256;
                                orgKeyDivisor = 256;
                            } else {
                                afterOrgIntent += 11;
                                orgKey = "";
                                orgKeyDividend = 1086;
                                orgKeyDivisor = 188;
                            }
                            int afterOrgKey;
                            if (afterOrgIntent != 0) {
                                orgKey = StringDecoder.decode(orgKey, orgKeyDividend / orgKeyDivisor);
                                afterOrgKey = 0;
                            } else {
                                afterOrgKey = afterOrgIntent + 7;
                                guard = spareGuard;
                            }
                            int afterOrgCode;
                            String orgCode;
                            Intent cardIntent;
                            if (Integer.parseInt(guard) != 0) {
                                afterOrgCode = afterOrgKey + 4;
                                orgCode = null;
                                cardIntent = null;
                            } else {
                                orgCode = orgIntent.getStringExtra(orgKey);
                                cardIntent = getIntent();
                                afterOrgCode = afterOrgKey + 14;
                            }
                            String cardKeySource;
                            if (afterOrgCode != 0) {
                                cardKeySource = "";
                                keyBase = -31;
                                keyDelta = -1;
                            } else {
                                cardKeySource = null;
                            }
                            openLandingPage(
                                    showError,
                                    notProvisioning,
                                    orgCode,
                                    cardIntent.getStringExtra(StringDecoder.decode(cardKeySource, keyBase - keyDelta))
                            );
                        }
                    }
                    break navigation;
                }
            }

            Intent deeplinkIntent = getIntent();
            int deeplinkKeyDivisor;
            String deeplinkKeySource;
            int deeplinkKeyDividend;
            if (Integer.parseInt("") != 0) {
                deeplinkKeyDivisor = 0;
                deeplinkKeySource = null;
                deeplinkKeyDividend = 256;
            } else {
                deeplinkKeySource = "";
                deeplinkKeyDividend = 324;
                deeplinkKeyDivisor = 84;
            }
            if (deeplinkIntent.hasExtra(StringDecoder.decode(deeplinkKeySource, deeplinkKeyDividend / deeplinkKeyDivisor))) {
                Intent typeIntent = getIntent();
                int typeKeyFactor;
                BaseBundle bundle;
                String typeKeySource;
                if (Integer.parseInt("") != 0) {
                    typeKeyFactor = 0;
                    keyFlag = 7;
                    bundle = null;
                    typeKeySource = null;
                } else {
                    bundle = typeIntent.getExtras();
                    typeKeySource = "";
                    typeKeyFactor = 9;
                }
                if (bundle.getInt(keyFlag != 0
                        ? StringDecoder.decode(typeKeySource, typeKeyFactor * 29)
                        : typeKeySource) == 500) {
                    PushNavHander sharedInstance = PushNavHander.getSharedInstance(this);
                    String pushGuard;
                    if (Integer.parseInt("") != 0) {
                        pushGuard = "";
                    } else {
                        sharedInstance.resetValues();
                        sharedInstance = PushNavHander.getSharedInstance(this);
                        pushStep = 13;
                        pushGuard = "";
                    }
                    Activity activity;
                    if (pushStep != 0) {
                        sharedInstance.setNavigatingViaPush(true);
                        activity = this;
                        pushGuard = "";
                    } else {
                        activity = null;
                    }
                    int pushKeyOffset;
                    Intent pushIntent;
                    String pushKeySource;
                    if (Integer.parseInt(pushGuard) != 0) {
                        pushKeyOffset = 0;
                        pushIntent = null;
                        pushKeySource = null;
                    } else {
                        pushIntent = activity.getIntent();
                        pushKeySource = "";
                        pushKeyOffset = 42;
                    }
                    pushKeyOffset += 55;
                    if (pushIntent.hasExtra(StringDecoder.decode(pushKeySource, pushKeyOffset))) {
                        Intent pushValueIntent = getIntent();
                        int pushValueMinuend;
                        int pushValueSubtrahend;
                        String pushValueKeySource;
                        if (Integer.parseInt("") != 0) {
                            pushValueMinuend = 0;
                            pushValueSubtrahend = 0;
                            pushValueKeySource = null;
                        } else {
                            pushValueKeySource = "";
                            pushValueMinuend = -65;
                            pushValueSubtrahend = -25;
                        }
                        if (pushValueIntent.getStringExtra(StringDecoder.decode(pushValueKeySource,
                                pushValueMinuend - pushValueSubtrahend)).length() > 0) {
                            PushNavHander keyHandler = PushNavHander.getSharedInstance(this);
                            String keyGuard;
                            int keyStep;
                            Intent keyIntent;
                            String keyNameSource;
                            if (Integer.parseInt("") != 0) {
                                keyGuard = "";
                                keyStep = 5;
                                keyIntent = null;
                                keyNameSource = null;
                            } else {
                                keyIntent = getIntent();
                                keyNameSource = "";
                                keyStep = 3;
                                keyGuard = "";
                            }
                            int keyNameOffset;
                            int afterKeyStep;
                            if (keyStep != 0) {
                                keyGuard = "";
                                keyNameOffset = 4;
                                afterKeyStep = 0;
                            } else {
                                afterKeyStep = keyStep + 8;
                                keyNameOffset = 1;
                            }
                            int afterKeyRead;
                            String pushKey;
                            if (Integer.parseInt(keyGuard) != 0) {
                                afterKeyRead = afterKeyStep + 13;
                                pushKey = null;
                            } else {
                                pushKey = keyIntent.getStringExtra(StringDecoder.decode(keyNameSource, keyNameOffset));
                                afterKeyRead = afterKeyStep + 7;
                                keyGuard = "";
                            }
                            Intent idIntent;
                            if (afterKeyRead != 0) {
                                keyHandler.setKey(pushKey);
                                idIntent = getIntent();
                                keyGuard = "";
                            } else {
                                idIntent = null;
                            }
                            String idKeySource;
                            int idKeyDividend;
                            int idKeyDivisor;
                            if (Integer.parseInt(keyGuard) != 0) {
                                idKeySource = null;
                                idKeyDividend = 256;
                                idKeyDivisor = 256;
                            } else {
                                idKeySource = "";
                                idKeyDividend = 567;
                                idKeyDivisor = 137;
                            }
                            if (idIntent.hasExtra(StringDecoder.decode(idKeySource, idKeyDividend / idKeyDivisor))) {
                                Intent idValueIntent = getIntent();
                                int idValueDivisor;
                                String idValueKeySource;
                                int idValueDividend;
                                if (Integer.parseInt("") != 0) {
                                    idValueDivisor = 0;
                                    idValueKeySource = null;
                                    idValueDividend = 256;
                                } else {
                                    idValueKeySource = "";
                                    idValueDividend = 210;
                                    idValueDivisor = 63;
                                }
                                if (idValueIntent.getStringExtra(StringDecoder.decode(idValueKeySource,
                                        idValueDividend / idValueDivisor)).length() > 0) {
                                    PushNavHander idHandler = PushNavHander.getSharedInstance(this);
                                    Intent notificationIntent;
                                    String notificationKeySource;
                                    if (Integer.parseInt("") != 0) {
                                        idStep = 9;
                                        notificationIntent = null;
                                        notificationKeySource = null;
                                    } else {
                                        notificationIntent = getIntent();
                                        notificationKeySource = "";
                                    }
                                    idHandler.setId(notificationIntent.getStringExtra(StringDecoder.decode(
                                            notificationKeySource, idStep != 0 ? 819 : keyDelta)));
                                }
                            }
                        }
                    }

                    if (PushNavHander.getSharedInstance(this).isPasscodeScreenOpened()) {
                        Intent passcodeIntent = new Intent(getApplicationContext(), PasscodeActivity.class);
                        if (Integer.parseInt("") != 0) {
                            spareGuard = "";
                            passcodeIntent = null;
                        } else {
                            passcodeIntent.setFlags(131072);
                            passcodeStep = 8;
                        }
                        if (passcodeStep != 0) {
                            passcodeIntent.putExtra(StringDecoder.decode("", 4), 0);
                        } else {
                            guard = spareGuard;
                        }
                        (Integer.parseInt(guard) != 0 ? null : getRequestController())
                                .startForResult(passcodeIntent, 1007, this);
                    }
                    break navigation;
                }
            }

            if (DeepLinkManager.getInstance().hasPendingLink()) {
                DeepLinkManager deepLinks = DeepLinkManager.getInstance();
                if (Integer.parseInt("") == 0) {
                    DeepLinkNavigator.navigate(this, deepLinks.getPendingLink());
                }
                DeepLinkManager.getInstance().clear(this);
            } else if (PushNavHander.getSharedInstance(this).isLogoutWhileNavigating()) {
                PushNavHander pushHandler = PushNavHander.getSharedInstance(this);
                LandingScreenActivity owner;
                if (Integer.parseInt("") != 0) {
                    owner = null;
                } else {
                    pushHandler.logoutWhileNavigating(false);
                    owner = this;
                }
                PushNavHander.getSharedInstance(owner).showPushPendingActivity(this);
                PushNavHander.getSharedInstance(this).resetValues();
            }
        }

        // Carousel
        CarouselManager.getInstance().load(this, null);

        // Apply for new card logic
        if (DcsManager.getInstance().isEnabled()) {
            showCardIssuanceTile(this, this);
        } else {
            setApplyForNewCardTile();
        }
    }

    @Override
    public void onUpdateComplete(String cards) {
        int guardValue = Integer.parseInt("");
        String guard = "";
        String errorKeySource = null;
        int iconRes;
        int refreshVisibility;
        int progressVisibility;
        String statusKeySource;
        String statusGuard;
        int step;
        if (guardValue != 0) {
            step = 11;
            statusGuard = "";
            iconRes = 1;
            refreshVisibility = 1;
            progressVisibility = 1;
            statusKeySource = null;
        } else {
            iconRes = R.drawable.refresh_icon;
            statusGuard = "";
            progressVisibility = 0;
            step = 3;
            statusKeySource = "";
            refreshVisibility = 4;
        }
        int statusKey;
        if (step != 0) {
            statusKey = 155;
            statusGuard = "";
            step = 0;
        } else {
            step += 6;
            statusKey = 1;
        }
        int statusGuardValue = Integer.parseInt(statusGuard);
        int retryStep = 13;
        if (statusGuardValue != 0) {
            step += 12;
            guard = statusGuard;
        } else {
            updateStatusView(progressVisibility, refreshVisibility, iconRes,
                    StringDecoder.decode(statusKeySource, statusKey));
            step += 13;
        }
        boolean canShow;
        LandingScreenActivity target;
        if (step != 0) {
            canShow = canShowSpendLink();
            target = this;
            guard = "";
        } else {
            target = null;
            canShow = false;
        }
        LandingScreenActivity source;
        if (Integer.parseInt(guard) != 0) {
            source = null;
        } else {
            target.cardsLoaded = canShow;
            source = this;
            target = source;
        }
        target.dataLoaded = source.isFeatureEnabled();
        InsightsPagerAdapter adapter = this.pagerAdapter;
        if (adapter != null) {
            Fragment fragment;
            if (Integer.parseInt("") != 0) {
                fragment = null;
            } else {
                fragment = adapter.getFragment(0);
            }
            if (viewPager.getCurrentItem() == 0 && fragment != null) {
                ((MonthFragment) fragment).showError(isErrorShown);
            }
        }
        if (!cardsLoaded) {
            // Hide shimmer
            ShimmerFrameLayout shimmer = shimmerLayout;
            int hideStep;
            if (Integer.parseInt("") != 0) {
                hideStep = 14;
            } else {
                shimmer.f();
                shimmer = shimmerLayout;
                hideStep = 9;
            }
            LandingScreenActivity owner;
            if (hideStep != 0) {
                shimmer.setVisibility(View.GONE);
                owner = this;
            } else {
                owner = null;
            }
            owner.insightsLoading = false;
            firstLoad = false;
        }

        callButton.setOnClickListener(this);

        if (cards == null)
            return;
        try {
            if (cards.equalsIgnoreCase(StringDecoder.decode("", 66))) {
                insightsController.setState(0);
            } else if (cards.equalsIgnoreCase(StringDecoder.decode("", 83))) {
                InsightsController controller = insightsController;
                LandingScreenActivity owner;
                if (Integer.parseInt("") != 0) {
                    owner = null;
                } else {
                    controller.setState(1);
                    retryStep = 2;
                    owner = this;
                }
                Handler handler;
                if (retryStep != 0) {
                    owner.isInsightsReady = true;
                    handler = new Handler(Looper.getMainLooper());
                } else {
                    handler = null;
                }
                LandingScreenActivity self = this;
                handler.postDelayed(() -> self.refreshCardsIfNeeded(), 500L);
            } else if ((Integer.parseInt("") == 0 ? StringDecoder.decode("", 22) : "").equalsIgnoreCase(cards)) {
                boolean emptyShown;
                if (Integer.parseInt("") != 0) {
                    emptyShown = false;
                } else {
                    isInsightsReady = false;
                    emptyShown = true;
                }
                isEmptyStateShown = emptyShown;

                InsightsPagerAdapter currentAdapter = this.pagerAdapter;
                Fragment fragment;
                if (Integer.parseInt("") != 0) {
                    fragment = null;
                } else {
                    fragment = currentAdapter.getFragment(0);
                }
                if (viewPager.getCurrentItem() == 0 && fragment != null) {
                    ((MonthFragment) fragment).showEmptyState(true);
                }

                if (cardsLoaded) {
                    loadCardsAsync();
                }
            }
        } catch (NullPointerException e) {
            int errorStep;
            int errorKeyDividend;
            Logger log;
            if (Integer.parseInt("") != 0) {
                errorStep = 10;
                errorKeyDividend = 256;
                log = null;
            } else {
                log = logger;
                errorKeyDividend = 1329;
                errorKeySource = "";
                errorStep = 5;
            }
            log.logError(errorStep != 0 ? StringDecoder.decode(errorKeySource, errorKeyDividend / 223) : errorKeySource,
                    e.getMessage());
        }

        LandingScreenActivity self = this;
        runOnUiThread(() -> self.reloadData());
    }

    @Override
    public void progressedToNextState(String state) {}

    @Override
    public void requestRequiredPermission() {
        try {
            String guard = "";
            int guardValue = Integer.parseInt("");
            String permissionKeySource = null;
            int step;
            String spareGuard;
            String[] permissions;
            String[] slots;
            if (guardValue != 0) {
                step = 11;
                spareGuard = "";
                permissions = null;
                slots = null;
            } else {
                slots = new String[1];
                spareGuard = "";
                step = 5;
                permissions = slots;
            }
            int keyFactor = 0;
            int keyMultiplier;
            int index;
            if (step != 0) {
                permissionKeySource = "";
                keyMultiplier = 15;
                keyFactor = 7;
                index = 0;
            } else {
                index = 1;
                guard = spareGuard;
                keyMultiplier = 0;
            }
            slots[index] = Integer.parseInt(guard) == 0
                    ? StringDecoder.decode(permissionKeySource, keyFactor * keyMultiplier)
                    : permissionKeySource;
            ActivityCompat.requestPermissions(this, permissions, 1);
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {}
    }

    @Override
    public void onDataRefreshed() {
        try {
            super.onDataRefreshed();
            requestWalletTokens(digitalWalletAdapter.getItems());
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {}
    }

    /**
     * Orders cards by payment due date; cards without one compare as equal.
     */
    public class DueDateComparator implements Comparator {
        public int compareDueDates(OndotCard card, OndotCard other) {
            if (card.getPaymentDueDate() != null && other.getPaymentDueDate() != null) {
                return card.getPaymentDueDate().compareTo(other.getPaymentDueDate());
            }
            return 0;
        }

        @Override
        public int compare(Object first, Object second) {
            try {
                return compareDueDates((OndotCard) first, (OndotCard) second);
            } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
                return 0;
            }
        }
    }
}

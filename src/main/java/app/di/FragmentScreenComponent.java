/*
 * Hilt's fragment component for the banking screens: the Builder makes a fresh, field-free
 * instance per fragment, and each injector or callback method hands the fragment to
 * injectFragment, which sets the shared CacheManager.INSTANCE as its command runner. Methods typed
 * on BaseBankingFragment subclasses call injectFragment directly, while the others pass through
 * injectBase, which skips fragments outside that hierarchy. The login and SSO browser fragments
 * also get a new DefaultRouter as their navigation host. No state is shared between calls except
 * the cache singleton, so the methods may run in any order.
 */
package app.di;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.activities.fragment.AccountsFragment;
import com.banking.bankinglibrary.activities.fragment.BaseLoginFragment;
import com.banking.bankinglibrary.activities.fragment.BaseLoginFragmentInjector;
import com.banking.bankinglibrary.activities.fragment.CheckDepositConfirmationFragment;
import com.banking.bankinglibrary.activities.fragment.CheckDepositConfirmationFragmentInjector;
import com.banking.bankinglibrary.activities.fragment.DispAttributionFragment;
import com.banking.bankinglibrary.activities.fragment.DispAttributionFragmentInjector;
import com.banking.bankinglibrary.activities.fragment.ErrorFragmentInjector;
import com.banking.bankinglibrary.activities.fragment.P2PActivitiesErrorFragment;
import com.banking.bankinglibrary.activities.fragment.P2PFragment;
import com.banking.bankinglibrary.activities.fragment.SettingsFragment;
import com.banking.bankinglibrary.activities.fragment.SettingsFragmentCallback;
import com.banking.bankinglibrary.activities.fragment.P2PRegistrationFragment;
import com.banking.bankinglibrary.activities.fragment.P2PSelectionCallback;
import com.banking.bankinglibrary.activities.fragment.PRListCallback;
import com.banking.bankinglibrary.activities.fragment.PRListFragment;
import com.banking.bankinglibrary.activities.fragment.RegistrationListener;
import com.banking.bankinglibrary.activities.fragment.ResultCallback2;
import com.banking.bankinglibrary.activities.fragment.SRTSelectionCallback;
import com.banking.bankinglibrary.activities.fragment.SRTViewFragment;
import com.banking.bankinglibrary.activities.fragment.SsoBrowserFragment;
import com.banking.bankinglibrary.activities.fragment.SsoBrowserFragmentInjector;
import com.banking.bankinglibrary.activities.fragment.TransferDetailCallback;
import com.banking.bankinglibrary.activities.fragment.TransferDetailFragment;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.controller.FragmentInjector;
import com.banking.core.commands.CacheManager;

import java.util.Collections;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import navigation.DefaultRouter;
import viewmodels.FragmentViewModelEntryPoint;
import viewmodels.ViewModelInfo;

/**
 * The component of one fragment: injects it (each fragment's base class casts it to that
 * fragment's injector, some under a callback's name).
 */
public final class FragmentScreenComponent implements FragmentComponent, GeneratedComponent,
        FragmentViewModelEntryPoint, FragmentInjector, ErrorFragmentInjector,
        BaseLoginFragmentInjector, SsoBrowserFragmentInjector,
        CheckDepositConfirmationFragmentInjector, DispAttributionFragmentInjector, ResultCallback2,
        TransferDetailCallback, SRTSelectionCallback, P2PSelectionCallback, PRListCallback,
        RegistrationListener, SettingsFragmentCallback {

    /** No view model is made by the component: every one comes from the default factory. */
    @Override
    public ViewModelInfo getInfo() {
        return new ViewModelInfo(Collections.emptySet(), null);
    }

    /** Every fragment gets the shared command cache. */
    @Override
    public void injectFragment(BaseBankingFragment fragment) {
        // A fragment injected twice just gets the same singleton set again, with no other effect
        // here.
        fragment.setCommandRunner(CacheManager.INSTANCE);
    }

    /** For the fragments whose base may stand outside BaseBankingFragment. */
    private void injectBase(Fragment fragment) {
        // A fragment outside BaseBankingFragment is skipped silently instead of failing the cast,
        // and ends up with no command runner from this component.
        if (fragment instanceof BaseBankingFragment) {
            injectFragment((BaseBankingFragment) fragment);
        }
    }

    /**
     * The error fragment goes through the guarded path, so it is only injected when it extends
     * BaseBankingFragment.
     */
    @Override
    public void inject(P2PActivitiesErrorFragment fragment) {
        injectBase(fragment);
    }

    /**
     * This callback-named method, like applySettings, onTransferDetail and onSrtSelected below,
     * does nothing but inject: the parameter type already guarantees a BaseBankingFragment, so no
     * check is needed.
     */
    @Override
    public void onResult(AccountsFragment fragment) {
        injectFragment(fragment);
    }

    @Override
    public void applySettings(SettingsFragment fragment) {
        injectFragment(fragment);
    }

    @Override
    public void onTransferDetail(TransferDetailFragment fragment) {
        injectFragment(fragment);
    }

    @Override
    public void onSrtSelected(SRTViewFragment fragment) {
        injectFragment(fragment);
    }

    /**
     * The P2P, request-list and registration fragments use the guarded path, as the error fragment
     * does above.
     */
    @Override
    public void onP2PSelected(P2PFragment fragment) {
        injectBase(fragment);
    }

    @Override
    public void onPRListAvailable(PRListFragment fragment) {
        injectBase(fragment);
    }

    @Override
    public void onRegistration(P2PRegistrationFragment fragment) {
        injectBase(fragment);
    }

    /**
     * The login fragment also needs a navigation host; a new DefaultRouter is made on each
     * injection rather than shared, the same as for the SSO browser fragment.
     */
    @Override
    public void injectBaseLoginFragment(BaseLoginFragment fragment) {
        injectFragment(fragment);
        fragment.setNavigationHost(new DefaultRouter());
    }

    @Override
    public void injectSsoBrowserFragment(SsoBrowserFragment fragment) {
        injectFragment(fragment);
        fragment.setNavigationHost(new DefaultRouter());
    }

    @Override
    public void injectCheckDepositConfirmationFragment(CheckDepositConfirmationFragment fragment) {
        injectFragment(fragment);
    }

    @Override
    public void injectDispAttributionFragment(DispAttributionFragment fragment) {
        injectFragment(fragment);
    }

    /** What Hilt's fragment component manager calls to make one. */
    public static final class Builder implements FragmentComponentBuilder {

        /**
         * The fragment is not kept, since the component holds no per-fragment state; returning
         * this lets Hilt chain on to build().
         */
        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            return this;
        }

        @Override
        public FragmentComponent build() {
            // Each call yields a separate component, but as it has no fields, any two behave the
            // same.
            return new FragmentScreenComponent();
        }
    }
}

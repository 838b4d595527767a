package app.di;

import com.banking.core.commands.CacheManager;
import com.banking.nydig.network.NydigAPIInterface;
import com.banking.nydig.network.NydigNetworkModule_ProvideNydigAPIFactory;
import com.banking.nydig.network.NydigNetworkModule_ProvideServiceFactoryFactory;
import com.banking.nydig.network.net.ObsarixAPI;

import java.util.Collections;
import java.util.Set;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import di.CacheComponent;
import di.RepositoryComponent;
import header.DefaultRequestHeaderData;
import network.ApiServiceFactory;
import network.BankingApi;

/**
 * The application's component, written by hand in place of the one Hilt generates: the
 * entry points that code outside Hilt's injection asks the application for, and the builder of
 * each activity's retained component. The APIs are made once, on first use, so that they read
 * the server setting in force by then.
 */
public final class AppComponent implements GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        CacheComponent, RepositoryComponent, NydigAPIInterface {

    private BankingApi bankingApi;
    private ObsarixAPI obsarixAPI;

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new RetainedComponent.Builder();
    }

    /** No module binds the flag, so fragments keep Hilt's getContext fix. */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    @Override
    public CacheManager cacheManager() {
        return CacheManager.INSTANCE;
    }

    @Override
    public synchronized BankingApi bankingApi() {
        if (bankingApi == null) {
            bankingApi = new ApiServiceFactory(new DefaultRequestHeaderData()).createAPI();
        }
        return bankingApi;
    }

    @Override
    public synchronized ObsarixAPI getObsarixAPI() {
        if (obsarixAPI == null) {
            obsarixAPI = NydigNetworkModule_ProvideNydigAPIFactory.provideObsarixAPI(
                    NydigNetworkModule_ProvideServiceFactoryFactory.provideServiceFactory(
                            new DefaultRequestHeaderData()));
        }
        return obsarixAPI;
    }
}

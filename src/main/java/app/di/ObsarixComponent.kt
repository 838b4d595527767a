/*
 * Builds and caches the objects this feature needs, in the same shape as a Dagger component. Each
 * binding is a ComponentProvider with an integer id, wrapped in DoubleCheck so that the first
 * get() builds the object and later calls return that same instance. Bindings that need other
 * bindings read this component's provider fields again, so init must assign those fields before
 * any accessor runs. The ComponentBase accessors just read the cached providers. createRouter and
 * createHelper build a new scope object around this component on every call.
 */
package app.di

import dagger.internal.Preconditions
import app.banking.helpers.ComponentLocator
import com.banking.core.commands.CacheManager
import com.banking.nydig.network.NydigNetworkModule_ProvideNydigAPIFactory
import com.banking.nydig.network.NydigNetworkModule_ProvideServiceFactoryFactory
import com.banking.nydig.network.net.ObsarixAPI
import com.banking.nydig.network.net.ObsarixServiceFactory
import header.DefaultRequestHeaderData
import navigation.DefaultRouter
import network.ApiServiceFactory
import network.BankingApi
import requestheader.RequestHeaderData
import routing.RouterInterface

class ObsarixComponent(
    private val component: ComponentLocator
) : ComponentBase() {
    /**
     * Passed to the scope objects made by createRouter and createHelper; it is the same reference
     * as this.
     */
    private val self = this
    /**
     * Each provider field is assigned once in init, and DoubleCheck makes it yield one shared
     * instance for the lifetime of this component.
     */
    private val apiProvider: javax.inject.Provider<BankingApi>
    private val clientProvider: javax.inject.Provider<RouterInterface>
    private val commandsProvider: javax.inject.Provider<CacheManager>
    private val obsarixAPIProvider: javax.inject.Provider<ObsarixAPI>
    private val obsarixServiceFactoryProvider: javax.inject.Provider<ObsarixServiceFactory>
    private val requestHeaderProvider: javax.inject.Provider<RequestHeaderData>
    private val serviceFactoryProvider: javax.inject.Provider<ApiServiceFactory>

    // Creates the binding selected by providerId
    private class ComponentProvider<T:Any>(
        private val component: ObsarixComponent, private val providerId: Int): javax.inject.Provider<T> {
        @Suppress("UNCHECKED_CAST")
        override fun get(): T =
            when(providerId) {
                // Id 0 gets the banking API from the cached ApiServiceFactory (id 1). The Dagger
                // null check throws instead of letting a null from createAPI be cached.
                0 -> component.serviceFactoryProvider.get().createAPI().also { Preconditions.checkNotNullFromProvides(it) } as T
                // Id 1 builds the factory from the shared request header data (id 2). Id 6 reads
                // that same provider, so both API stacks get one header object.
                1 -> ApiServiceFactory(
                    component.requestHeaderProvider.get(),
                    app.theme.ScreenDefaults.u()
                ) as T
                2 -> DefaultRequestHeaderData() as T
                // Id 3 returns the existing CacheManager singleton rather than building a new
                // object.
                3 -> CacheManager.INSTANCE.also { Preconditions.checkNotNullFromProvides(it) } as T
                4 -> DefaultRouter() as T
                // Id 5 depends on id 6 in the same way that id 0 depends on id 1.
                5 -> NydigNetworkModule_ProvideNydigAPIFactory.provideObsarixAPI(
                    component.obsarixServiceFactoryProvider.get()
                ) as T
                6 -> NydigNetworkModule_ProvideServiceFactoryFactory.provideServiceFactory(
                    component.requestHeaderProvider.get()
                ) as T
                else -> throw AssertionError(providerId)
            }
    }

    /**
     * Assigned dependencies-first: get() for id 1 reads requestHeaderProvider, id 0 reads
     * serviceFactoryProvider, and id 5 reads obsarixServiceFactoryProvider.
     */
    init {
        // No get() runs here. DoubleCheck waits until the first accessor call to build anything,
        // so these lines only wire up the providers.
        this.requestHeaderProvider = dagger.internal.DoubleCheck.provider(ComponentProvider<RequestHeaderData>(this, 2))
        this.serviceFactoryProvider = dagger.internal.DoubleCheck.provider(ComponentProvider<ApiServiceFactory>(this, 1))
        this.apiProvider = dagger.internal.DoubleCheck.provider(ComponentProvider<BankingApi>(this, 0))
        this.commandsProvider = dagger.internal.DoubleCheck.provider(ComponentProvider<CacheManager>(this, 3))
        this.clientProvider = dagger.internal.DoubleCheck.provider(ComponentProvider<RouterInterface>(this, 4))
        this.obsarixServiceFactoryProvider = dagger.internal.DoubleCheck.provider(ComponentProvider<ObsarixServiceFactory>(this, 6))
        this.obsarixAPIProvider = dagger.internal.DoubleCheck.provider(ComponentProvider<ObsarixAPI>(this, 5))
    }

    /**
     * Unlike the accessors below, this caches nothing: each call returns a new SettingsScope.
     */
    override fun createRouter(): SettingsScope = SettingsScope(self)

    override fun getClient(): RouterInterface = clientProvider.get()

    override fun getCommands(): CacheManager = commandsProvider.get()

    override fun getApi(): BankingApi = apiProvider.get()

    /**
     * Left empty because all wiring happens in the constructor's init block.
     */
    override fun init() {
    }

    /**
     * No flags are contributed, so the set is always empty.
     */
    override fun getFlags(): Set<Boolean> = emptySet<Boolean>()

    override fun createHelper(): ComponentScope = ComponentScope(self)

    override fun getObsarixAPI(): ObsarixAPI = obsarixAPIProvider.get()
}

package app.di

import androidx.core.view.x0_2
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
import router.RouterInterface

class ObsarixComponent(
    private val component: ComponentLocator
) : ComponentBase() {
    /**
     * Alias for this component, handed to the scopes created below so each scope reads its
     * bindings from this instance.
     */
    private val self = this
    private val apiProvider: mf.a_2<BankingApi>
    private val clientProvider: mf.a_2<RouterInterface>
    private val commandsProvider: mf.a_2<CacheManager>
    private val obsarixAPIProvider: mf.a_2<ObsarixAPI>
    private val obsarixServiceFactoryProvider: mf.a_2<ObsarixServiceFactory>
    private val requestHeaderProvider: mf.a_2<RequestHeaderData>
    private val serviceFactoryProvider: mf.a_2<ApiServiceFactory>

    // Creates the binding selected by providerId
    private class ComponentProvider<T:Any>(
        private val component: ObsarixComponent, private val providerId: Int): mf.a_2<T> {
        // The casts hold only while each id returns the type that init pairs it with; a mismatch
        // fails where the value is used, not here.
        @Suppress("UNCHECKED_CAST")
        override fun get(): T =
            when(providerId) {
                0 -> component.serviceFactoryProvider.get().createAPI().also { x0_2.m(it) } as T
                1 -> ApiServiceFactory(
                    component.requestHeaderProvider.get(),
                    androidx.window.layout.b_2.u()
                ) as T
                2 -> DefaultRequestHeaderData() as T
                3 -> CacheManager.INSTANCE.also { x0_2.m(it) } as T
                4 -> DefaultRouter() as T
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
        this.requestHeaderProvider = ve.a_2.a(ComponentProvider<RequestHeaderData>(this, 2))
        this.serviceFactoryProvider = ve.a_2.a(ComponentProvider<ApiServiceFactory>(this, 1))
        this.apiProvider = ve.a_2.a(ComponentProvider<BankingApi>(this, 0))
        this.commandsProvider = ve.a_2.a(ComponentProvider<CacheManager>(this, 3))
        this.clientProvider = ve.a_2.a(ComponentProvider<RouterInterface>(this, 4))
        this.obsarixServiceFactoryProvider = ve.a_2.a(ComponentProvider<ObsarixServiceFactory>(this, 6))
        this.obsarixAPIProvider = ve.a_2.a(ComponentProvider<ObsarixAPI>(this, 5))
    }

    /**
     * Each call builds a new scope bound to this component.
     */
    override fun createRouter(): SettingsScope = SettingsScope(self)

    override fun getClient(): RouterInterface = clientProvider.get()

    override fun getCommands(): CacheManager = commandsProvider.get()

    override fun getApi(): BankingApi = apiProvider.get()

    override fun init() {
    }

    /**
     * Always empty.
     */
    override fun getFlags(): Set<Boolean> = emptySet<Boolean>()

    override fun createHelper(): ComponentScope = ComponentScope(self)

    override fun getObsarixAPI(): ObsarixAPI = obsarixAPIProvider.get()
}

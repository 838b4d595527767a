/*
 * Sends the user to the accounts area. The object forwards every call to one shared
 * AccountNavigator. That navigator reads the navigation config to decide between three targets:
 * the router's home page, the given deep link, or the account detail screen.
 */
package app.banking.helpers

import android.content.Context
import android.content.Intent
import navigation.DefaultRouter
import routing.RouterInterface
import com.banking.bankinglibrary.activities.AccountDetailActivity
import com.banking.bankinglibrary.model.JSON.navigation.item.StandardItem
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.navigation.StaticNavigationItem

object AccountNavigation {

    /**
     * Created once with the object and reused by every call to route.
     */
    val navigator = AccountNavigator()

    /**
     * Lets Java callers write AccountNavigation.route(...) without going through INSTANCE.
     */
    @JvmStatic
    fun route(router: RouterInterface?, context: Context?, deepLink: Intent?) {
        navigator.route(router, context, deepLink)
    }

    class AccountNavigator() {
        fun isAccountsHomePage(): Boolean {
            // Prepare runs before every lookup, so each route decision reads the config afresh; a
            // non-null item that is not a StandardItem makes the cast throw.
            NavigationManager.prepare()
            val navigationItem = NavigationManager.getItem(StaticNavigationItem.ACCOUNTS.id) as StandardItem?
            timber.log.Timber.d("NavigationItem pageType %s.", navigationItem?.pageType)
            // A missing item or a null pageType gives false.
            return navigationItem?.pageType == "HOME_PAGE"
        }

        fun route(router: RouterInterface?, context: Context?, deepLink: Intent?) {
            // With a null context nothing happens at all.
            context?.let { ctx ->
                when {
                    // When the accounts item is a home page, the router takes over and any deep
                    // link is ignored. A screen that was given no router uses the app's default.
                    isAccountsHomePage() -> (router ?: DefaultRouter()).navigateToHome(ctx)
                    // This branch runs only for a non-null deep link; apply overwrites that
                    // intent's existing flags rather than adding to them.
                    deepLink?.apply { flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT } != null -> {
                        ctx.startActivity(deepLink)
                    }
                    else -> {
                        // With no deep link, the account detail screen opens with the same
                        // single-top, reorder-to-front flags.
                        ctx.startActivity(
                            Intent(ctx, AccountDetailActivity::class.java)
                                .apply { flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT })
                    }
                }
            }
        }
    }
}

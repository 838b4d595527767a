package homepage

import com.banking.core.models.response.ActionModel
import com.banking.core.models.response.HomePageResponseModel

/**
 * What the home page shows from the server's answer: the header's logo and actions, and the
 * widgets.
 */
class HomePageData {
    var iconPath: String? = null
    var actions: List<ActionModel> = emptyList()
    var widgets: List<HomePageResponseModel.WidgetModel> = emptyList()

    /** The header logo, under the name the toolbar reads. */
    val logoUrl: String?
        get() = iconPath
}

package app.ui.model

import com.banking.core.models.response.ActionModel

/**
 * This class is a model for storing the action model and the actionContainerIdentifier
 */
data class ActionUtilityModel(val actionModel: ActionModel? ,
                              val actionContainerIdentifier: String?)

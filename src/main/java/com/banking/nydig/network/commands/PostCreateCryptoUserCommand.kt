/*
 * Registers the signed-in customer as a crypto user. onExecute posts the form's body with this
 * command as the callback, and the resulting CryptoUserResponseModel or ErrorResponse goes to the
 * listener, unless the command has been cancelled by then.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.net.ObsarixAPICommand
import com.banking.nydig.network.models.response.CryptoUserResponseModel
import com.banking.nydig.network.models.request.CreateCryptoUserRequestBody

/**
 * Registers the signed-in customer as a crypto user, with the answers of the registration form.
 */
class PostCreateCryptoUserCommand(
    context: Context,
    private val listener: PostCreateCryptoUserCommandListener,
    private val body: CreateCryptoUserRequestBody
) : ObsarixAPICommand<CryptoUserResponseModel>(listener, context) {

    override fun onExecute() {
        // The body carries only termsAccepted, so the terms agreement is the one answer the form
        // sends.
        api.postCreateCryptoUser(body).enqueue(this)
    }

    override fun onSuccess(response: CryptoUserResponseModel?) {
        // A null model is passed on unchanged; the listener has to handle a registration answer
        // that carries no user.
        if (!isCancelled) listener.onPostCreateCryptoUserSuccess(response)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        if (!isCancelled) listener.onPostCreateCryptoUserFailure(errorResponse)
    }

    interface PostCreateCryptoUserCommandListener : CommandCallback {
        fun onPostCreateCryptoUserSuccess(model: CryptoUserResponseModel?)
        fun onPostCreateCryptoUserFailure(response: ErrorResponse)
    }
}

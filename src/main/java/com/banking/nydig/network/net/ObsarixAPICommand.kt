/*
 * Gives every network command built on ObsarixAPICommand the ObsarixAPI client, fetched from the
 * NydigAPIInterface entry point with the command's context at construction.
 */
package com.banking.nydig.network.net

import android.content.Context
import com.banking.core.commands.BaseNetworkCommand
import com.banking.core.commands.CommandCallbacks
import com.banking.nydig.network.NydigAPIInterface
import app.banking.helpers.ViewFinder

abstract class ObsarixAPICommand<T>(commandListener: CommandCallbacks.CommandCallback, context:Context) : BaseNetworkCommand<T>(commandListener,context) {
    var api: ObsarixAPI = ViewFinder.getEntryPoint(context, NydigAPIInterface::class.java).obsarixAPI
}

/*
 * Gives the cache-aware network command base a BankingApi, fetched from the RepositoryComponent
 * entry point at construction, for subclasses to call.
 */
package com.banking.core.commands

import android.content.Context
import di.RepositoryComponent
import app.banking.helpers.ViewFinder
import network.BankingApi

abstract class DataSourceCommand<T>(
    commandListener: CommandCallbacks.CommandCallback?,
    context: Context
) : BaseNetworkCommand<T>(commandListener, context) {

    val repository: BankingApi =
        ViewFinder.getEntryPoint(context, RepositoryComponent::class.java).bankingApi()

}

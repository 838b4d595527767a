package com.banking.core.commands

import android.content.Context
import di.RepositoryComponent
import helpers.ConfigAccess
import network.BankingApi

/**
 * A network command that also resolves the BankingApi repository from the same context at
 * construction.
 */
abstract class DataSourceCommand<T>(
    commandListener: CommandCallbacks.CommandCallback,
    context: Context
) : BaseNetworkCommand<T>(commandListener, context) {

    val repository: BankingApi =
        ConfigAccess.resolve(context, RepositoryComponent::class.java).bankingApi()

}

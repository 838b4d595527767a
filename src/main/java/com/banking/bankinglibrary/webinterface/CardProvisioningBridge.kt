package com.banking.bankinglibrary.webinterface

/**
 * What the card management page may ask of the app to push a card to a wallet of the device;
 * every answer comes back to the page as an event.
 */
interface CardProvisioningBridge {
    fun initialize()

    fun containsCard(cardDigits: String)

    fun pushCard(cardDigits: String, walletName: String?)

    fun returnCardOpaqueData(cardData: String?)

    fun viewMockWallet()
}

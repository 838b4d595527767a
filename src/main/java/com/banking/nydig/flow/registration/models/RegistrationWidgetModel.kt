package com.banking.nydig.flow.registration.models

import app.crypto.callbacks.SupportTextResolver

/**
 * The texts of the crypto registration screen, as the configuration server sends them.
 */
data class RegistrationWidgetModel(
    val title: String? = null,
    val subtext: String? = null,
    val ageQuestion: String? = null,
    val ageSubtext: String? = null,
    val ageWarningText: String? = null,
    val backupWithholdingQuestion: String? = null,
    val backupWithholdingSubtext: String? = null,
    val backupWithholdingWarningText: String? = null,
    val yesLabel: String? = null,
    val noLabel: String? = null,
    val learnMoreText: String? = null,
    val footerText: String? = null,
    val signupButton: String? = null,
    val declineButton: String? = null,
    val signupDisclaimerShort: String? = null,
    val signupDisclaimerExpandLink: String? = null,
    val successPromptHeader: String? = null,
    val successPromptText: String? = null,
    val successPromptButton: String? = null,
    val signupFailedHeader: String? = null,
    val signupFailedText: String? = null,
    val declinePromptHeader: String? = null,
    val disallowedStateText: String? = null,
    val regSupportText: String? = null,
    val declinePromptText: String? = null,
    val declinePromptButton: String? = null
) {
    /**
     * The texts of [raw] with their placeholders (|key], [fiName] ...) filled in by [resolver].
     */
    constructor(resolver: SupportTextResolver, raw: RegistrationWidgetModel) : this(
        raw.title?.let(resolver::replacePlaceHolder),
        raw.subtext?.let(resolver::replacePlaceHolder),
        raw.ageQuestion?.let(resolver::replacePlaceHolder),
        raw.ageSubtext?.let(resolver::replacePlaceHolder),
        raw.ageWarningText?.let(resolver::replacePlaceHolder),
        raw.backupWithholdingQuestion?.let(resolver::replacePlaceHolder),
        raw.backupWithholdingSubtext?.let(resolver::replacePlaceHolder),
        raw.backupWithholdingWarningText?.let(resolver::replacePlaceHolder),
        raw.yesLabel?.let(resolver::replacePlaceHolder),
        raw.noLabel?.let(resolver::replacePlaceHolder),
        raw.learnMoreText?.let(resolver::replacePlaceHolder),
        raw.footerText?.let(resolver::replacePlaceHolder),
        raw.signupButton?.let(resolver::replacePlaceHolder),
        raw.declineButton?.let(resolver::replacePlaceHolder),
        raw.signupDisclaimerShort?.let(resolver::replacePlaceHolder),
        raw.signupDisclaimerExpandLink?.let(resolver::replacePlaceHolder),
        raw.successPromptHeader?.let(resolver::replacePlaceHolder),
        raw.successPromptText?.let(resolver::replacePlaceHolder),
        raw.successPromptButton?.let(resolver::replacePlaceHolder),
        raw.signupFailedHeader?.let(resolver::replacePlaceHolder),
        raw.signupFailedText?.let(resolver::replacePlaceHolder),
        raw.declinePromptHeader?.let(resolver::replacePlaceHolder),
        raw.disallowedStateText?.let(resolver::replacePlaceHolder),
        raw.regSupportText?.let(resolver::replacePlaceHolder),
        raw.declinePromptText?.let(resolver::replacePlaceHolder),
        raw.declinePromptButton?.let(resolver::replacePlaceHolder)
    )
}

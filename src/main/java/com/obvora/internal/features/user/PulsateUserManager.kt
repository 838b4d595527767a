/*
 * Takes user profile fields, typed attributes, counters and custom or revenue events from the
 * public user API and routes each to local storage or the server. Attribute and counter calls are
 * queued as pending user updates through pulsateUserUseCases. Profile setters write user data
 * directly. Events go straight to pulsateDataManager.sendCustomEvents, and each in-app
 * notification that stream emits is shown by pulsateInAppManager. Session events drive syncing: a
 * session start with a changed alias, or a logout, calls sendUpdateUserRequest, which sends the
 * user under a mutex only when something is pending. Most work runs in coroutines on mScope, so
 * public methods return before data is stored or sent.
 */
package com.obvora.internal.features.user

import android.app.Application

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.obvora.external.pulsate.PulsateRevenueEvent
import com.obvora.external.pulsate.common.PulsateGender
import com.obvora.external.pulsate.common.PulsatePrivacy
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.external.pulsate.manager.sub.IPulsateUserManager
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.PulsateCustomEvent
import com.obvora.internal.data.model.session.PulsateStartAndGetData
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.inapp.PulsateInAppManager
import com.obvora.internal.features.user.use_case.PulsateUserField
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

import java.util.Date

import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.awaitFirst
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Implements the public user manager and also listens to lifecycle events by extending
 * PulsateLifecycleListener, but only session events lead to any work here.
 */
internal class PulsateUserManager(val application: Application,
                                  val pulsateInAppManager: PulsateInAppManager,
                                  val pulsateDataManager: PulsateDataManager,
                                  private val pulsateUserUseCases: PulsateUserUseCases) : PulsateLifecycleListener(), IPulsateUserManager {

    /**
     * Used only by sendUpdateUserRequest; its suspending lock keeps two syncs from reading the
     * same pending actions and updates and sending the user twice at once.
     */
    private val mutex = Mutex()

    init {
        log("PulsateUserManager - init")
    }

    /**
     * Every createAttribute overload turns the value into text, labels it with a type name and
     * queues it as an "update" through updateProperty; an empty attributeName is dropped there
     * without a log.
     */
    override fun createAttribute(attributeName: String, attributeValueString: String) {
        log("PulsateUserManager - createAttribute(attributeName = $attributeName, attributeValueString = $attributeValueString)")
        updateProperty("update", attributeName, attributeValueString, "String")
    }

    override fun createAttribute(attributeName: String, attributeValueInt: Int) {
        log("PulsateUserManager - createAttribute(attributeName = $attributeName, attributeValueInt = $attributeValueInt)")
        updateProperty("update", attributeName, "$attributeValueInt", "Integer")
    }

    override fun createAttribute(attributeName: String, attributeValueFloat: Float) {
        log("PulsateUserManager - createAttribute(attributeName = $attributeName, attributeValueFloat = $attributeValueFloat)")
        // Kotlin float text is used, so 1.5f is stored as "1.5" and 1e10f as "1.0E10".
        updateProperty("update", attributeName, "$attributeValueFloat", "Float")
    }

    override fun createAttribute(attributeName: String, attributeValueBool: Boolean) {
        log("PulsateUserManager - createAttribute(attributeName = $attributeName, attributeValueBool = $attributeValueBool)")
        updateProperty("update", attributeName, "$attributeValueBool", "Boolean")
    }

    override fun createAttribute(attributeName: String, attributeValueDate: Date) {
        log("PulsateUserManager - createAttribute(attributeName = $attributeName, attributeValueDate = $attributeValueDate)")
        // Date interpolation uses Date.toString(), which is human-readable text in the device's
        // default time zone rather than epoch milliseconds.
        updateProperty("update", attributeName, "$attributeValueDate", "Date")
    }


    /**
     * Returns the stream without subscribing; the caller subscribes and handles any in-app
     * notifications and errors.
     */
    private fun handleCreateEvent(customEvents: List<PulsateCustomEvent>): Observable<PulsateInAppNotification> {
        log("PulsateUserManager - handleCreateEvent(customEvents = $customEvents)")
        return pulsateDataManager.sendCustomEvents(customEvents)
    }

    private fun handleSessionEvent(event: PulsateSessionEvent) {
        log("PulsateUserManager - handleSessionEvent()")
        // Only session start and logout lead to work; default, block and end events are ignored.
        when (event) {
            PulsateSessionEvent.OnDefault -> {
            }
            is PulsateSessionEvent.OnPulsateSessionStart -> {
                // Each branch step launches its own coroutine, so this sync is not awaited before
                // the push and avatar fields below are written.
                if (event.aliasChanged) {
                    sendUpdateUserRequest()
                }
                val startAndGetData = event.pulsateStartAndGetData
                // A failed start, or one without start-and-get data, leaves the stored push and
                // avatar fields unchanged.
                if (event.success && startAndGetData != null) {
                    handleStartPulsateSessionEvent(startAndGetData)
                }
            }
            is PulsateSessionEvent.OnPulsateSessionBlock -> {

            }
            is PulsateSessionEvent.OnPulsateSessionEnd -> {

            }
            is PulsateSessionEvent.OnPulsateLogout -> {
                // The sync and the alias reset run in separate coroutines, and neither waits for
                // the other.
                sendUpdateUserRequest()
                mScope.launch(mHandler) {
                    pulsateUserUseCases.setActiveUserAlias("")
                }
            }
        }
    }

    private fun handleStartPulsateSessionEvent(data: PulsateStartAndGetData) {
        log("PulsateUserManager - handleStartPulsateSessionEvent()")
        mScope.launch(mHandler) {
            // Push-enabled is the inverse of optedOutOfPush, stored as "true" or "false" text;
            // both writes run in order inside one coroutine.
            val pushEnabled = if (!data.optedOutOfPush) "true" else "false"
            pulsateUserUseCases.updateUserData(PulsateUserField.UPDATE_PUSH, pushEnabled)
            pulsateUserUseCases.updateUserData(PulsateUserField.UPDATE_AVATAR, data.userAvatarUrl)
        }
    }

    private fun log(message: String) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_USER_MANAGER, PulsateLogTag.PULSATE_USER_MANAGER, message)
    }

    // Sends the user to the server only when there are pending user actions or updates
    private fun sendUpdateUserRequest() {
        mScope.launch(mHandler) {
            // The lock covers both the read and the request, so a second call waits for the first
            // request to finish and then reads the pending lists again.
            mutex.withLock {
                val actions = pulsateUserUseCases.getUserActions()
                val updates = pulsateUserUseCases.getUserUpdates()
                if (actions.isNotEmpty() || updates.isNotEmpty()) {
                    try {
                        // awaitFirst suspends until the first emission; if the stream completes
                        // without emitting, it throws NoSuchElementException, which the catch
                        // below reports like any other failure.
                        pulsateDataManager.updateUser().awaitFirst()
                    } catch (t: Throwable) {
                        // Failures are reported to the New Relic manager and not rethrown, so
                        // callers such as forceAttributeSync get no signal.
                        PulsateProvider.getDI(application).pulsateNewRelicManager().caughtException(t)
                    }
                }
            }
        }
    }

    /**
     * Queues one pending update row as text. For example, incrementCounter("visits", 3) becomes
     * insertUserUpdates("visits", "increment", "3", "Integer"); an empty name or update type skips
     * the insert silently.
     */
    private fun updateProperty(updateType: String, propertyName: String, propertyValue: String, valueType: String) {
        log("PulsateUserManager - updateProperty(updateType = $updateType, propertyName = $propertyName, propertyValue = $propertyValue, valueType = $valueType)")
        if (updateType.isNotEmpty() && propertyName.isNotEmpty()) {
            mScope.launch(mHandler) {
                pulsateUserUseCases.insertUserUpdates(propertyName, updateType, propertyValue, valueType)
            }
        }
    }

    override fun createEvent(event: String) {
        log("PulsateUserManager - createEvent(event = $event)")
        // An empty event name is only logged; nothing is sent.
        if (event.isEmpty()) {
            log("PulsateUserManager - createEvent() - event.isEmpty()")
            return
        }
        val pulsateCustomEvents = mutableListOf<PulsateCustomEvent>()
        // Timestamps are Unix seconds by integer division, so 12_345_678 ms becomes "12345".
        pulsateCustomEvents.add(PulsateCustomEvent(event, "${System.currentTimeMillis().div(1000)}"))
        // The Disposable is neither kept nor disposed; each emitted notification is passed to the
        // in-app manager, and errors are reported, not thrown.
        handleCreateEvent(pulsateCustomEvents).subscribe(object : Observer<PulsateInAppNotification> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(inAppNotification: PulsateInAppNotification) {
                pulsateInAppManager.showInAppMessageFromEvent(inAppNotification)
            }

            override fun onError(e: Throwable) {
                PulsateProvider.getDI(application).pulsateNewRelicManager().caughtException(e)
            }

            override fun onComplete() {
            }

        })
    }

    override fun createEvents(events: List<String>) {
        log("PulsateUserManager - createEvents(events = $events)")
        if (events.isEmpty()) {
            log("PulsateUserManager - createEvents() - events.isEmpty()")
            return
        }
        val pulsateCustomEvents = mutableListOf<PulsateCustomEvent>()
        // The clock is read per event, so events in one batch can carry timestamps one second
        // apart if the loop crosses a second boundary.
        events.forEach { event ->
            pulsateCustomEvents.add(PulsateCustomEvent(event, "${System.currentTimeMillis().div(1000)}"))
        }
        handleCreateEvent(pulsateCustomEvents).subscribe(object : Observer<PulsateInAppNotification> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(inAppNotification: PulsateInAppNotification) {
                pulsateInAppManager.showInAppMessageFromEvent(inAppNotification)
            }

            override fun onError(e: Throwable) {
                PulsateProvider.getDI(application).pulsateNewRelicManager().caughtException(e)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Unlike createRevenueEvents, there is no empty check; the amount is sent as a Double with the
     * currency symbol, and handleCreateEvent is bypassed, so its log line is not written.
     */
    override fun createRevenueEvent(event: PulsateRevenueEvent) {
        log("PulsateUserManager - createRevenueEvent(event = $event)")
        val pulsateCustomEvents = mutableListOf<PulsateCustomEvent>()
        pulsateCustomEvents.add(PulsateCustomEvent(event.mEventName, event.mAmount.toDouble(), event.mCurrency.mCurrencySymbol,
            "${System.currentTimeMillis().div(1000)}"))
        pulsateDataManager.sendCustomEvents(pulsateCustomEvents).subscribe(object : Observer<PulsateInAppNotification> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: PulsateInAppNotification) {
                pulsateInAppManager.showInAppMessageFromEvent(t)
            }

            override fun onError(e: Throwable) {
                PulsateProvider.getDI(application).pulsateNewRelicManager().caughtException(e)
            }

            override fun onComplete() {
            }
        })
    }

    override fun createRevenueEvents(events: List<PulsateRevenueEvent>) {
        log("PulsateUserManager - createRevenueEvents(events = $events)")
        if (events.isEmpty()) {
            log("PulsateUserManager - createRevenueEvents() - events.isEmpty()")
            return
        }
        val pulsateCustomEvents = mutableListOf<PulsateCustomEvent>()
        events.forEach { event ->
            pulsateCustomEvents.add(
                PulsateCustomEvent(event.mEventName, event.mAmount.toDouble(), event.mCurrency.mCurrencySymbol, "${System.currentTimeMillis().div(1000)}"))
        }
        pulsateDataManager.sendCustomEvents(pulsateCustomEvents).subscribe(object : Observer<PulsateInAppNotification> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: PulsateInAppNotification) {
                pulsateInAppManager.showInAppMessageFromEvent(t)
            }

            override fun onError(e: Throwable) {
                PulsateProvider.getDI(application).pulsateNewRelicManager().caughtException(e)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * counterName is checked here and again in updateProperty; value is passed on unchanged as
     * text with no sign check.
     */
    override fun decrementCounter(counterName: String, value: Int) {
        log("PulsateUserManager - decrementCounter(counterName = $counterName, value = $value)")
        if (counterName.isEmpty()) {
            log("PulsateUserManager - decrementCounter() - error - counterName.isEmpty()")
            return
        }
        updateProperty("decrement", counterName, "$value", "Integer")
    }

    /**
     * Even when forced, no request is sent unless there are pending actions or updates.
     */
    override fun forceAttributeSync() {
        log("PulsateUserManager - forceAttributeSync()")
        sendUpdateUserRequest()
    }

    /**
     * The listener is called from inside the launched coroutine. A stored privacy flag of true
     * maps to SUBSCRIBE, false to UNSUBSCRIBE; only Exception subtypes reach onError, and a null
     * listener just drops the result.
     */
    override fun getPrivacy(listener: IPulsateValueListener<PulsatePrivacy>?) {
        log("PulsateUserManager - getPrivacy(listener = $listener)")
        mScope.launch(mHandler) {
            try {
                val userData = pulsateUserUseCases.getUserData()
                val privacy = if (userData.privacy) PulsatePrivacy.SUBSCRIBE else PulsatePrivacy.UNSUBSCRIBE
                listener?.onSuccess(privacy)
            } catch (e: Exception) {
                listener?.onError(e)
            }
        }
    }

    override fun incrementCounter(counterName: String, value: Int) {
        log("PulsateUserManager - incrementCounter(counterName = $counterName, value = $value)")
        if (counterName.isEmpty()) {
            log("PulsateUserManager - incrementCounter() - error - counterName.isEmpty()")
            return
        }
        updateProperty("increment", counterName, "$value", "Integer")
    }

//=============================================================================================================================================================================
// PulsateLifecycleListener
//=============================================================================================================================================================================

    override fun onPulsateActivityEvent(event: PulsateActivityEvent) {
    }

    /**
     * Activity, app and fragment events need no work in this manager.
     */
    override fun onPulsateAppEvent(event: PulsateAppEvent) {
    }

    override fun onPulsateFragmentEvent(event: PulsateFragmentEvent) {
    }

    /**
     * Entry point through which session start and logout reach this manager.
     */
    override fun onPulsateSessionEvent(event: PulsateSessionEvent) {
        handleSessionEvent(event)
    }

    /**
     * The local privacy value is written before the server request is made in the same coroutine;
     * any PulsatePrivacy other than the two named cases is sent as "subscribe". Request errors are
     * reported, not returned.
     */
    override fun setPrivacy(privacy: PulsatePrivacy) {
        log("PulsateUserManager - setPrivacy(privacy = $privacy)")
        mScope.launch(mHandler) {
            pulsateUserUseCases.updateUserData(PulsateUserField.UPDATE_PRIVACY, privacy.value)
            pulsateDataManager.setPrivacy(
                when (privacy) {
                    is PulsatePrivacy.SUBSCRIBE -> "subscribe"
                    is PulsatePrivacy.UNSUBSCRIBE -> "unsubscribe"
                    else -> "subscribe"
                })
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Any) {
                    }

                    override fun onError(e: Throwable) {
                        PulsateProvider.getDI(application).pulsateNewRelicManager().caughtException(e)
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    /**
     * Age is stored as given, with no parsing or range check.
     */
    override fun updateAge(age: String) {
        log("PulsateUserManager - updateAge(age = $age)")
        mScope.launch(mHandler) {
            pulsateUserUseCases.updateUserData(PulsateUserField.UPDATE_AGE, age)
        }
    }

    /**
     * The email is stored as given; no format is checked here.
     */
    override fun updateEmail(email: String) {
        log("PulsateUserManager - updateEmail(email = $email)")
        mScope.launch(mHandler) {
            pulsateUserUseCases.updateUserData(PulsateUserField.UPDATE_EMAIL, email)
        }
    }

    override fun updateFirstName(firstName: String) {
        log("PulsateUserManager - updateFirstName(firstName = $firstName)")
        mScope.launch(mHandler) {
            pulsateUserUseCases.updateUserData(PulsateUserField.UPDATE_FIRST_NAME, firstName)
        }
    }

    /**
     * Stores gender.value rather than the enum, so the stored form follows PulsateGender's value
     * field.
     */
    override fun updateGender(gender: PulsateGender) {
        log("PulsateUserManager - updateGender(gender = $gender)")
        mScope.launch(mHandler) {
            pulsateUserUseCases.updateUserData(PulsateUserField.UPDATE_GENDER, gender.value)
        }
    }

    override fun updateLastName(lastName: String) {
        log("PulsateUserManager - updateLastName(lastName = $lastName)")
        mScope.launch(mHandler) {
            pulsateUserUseCases.updateUserData(PulsateUserField.UPDATE_LAST_NAME, lastName)
        }
    }

    /**
     * Only numbers that parse and pass libphonenumber's validity check are stored; others are
     * dropped without a call to updateUserData.
     */
    override fun updatePhoneNumber(phoneNumber: String) {
        log("PulsateUserManager - updatePhoneNumber(phoneNumber = $phoneNumber)")
        val phoneUtil = PhoneNumberUtil.getInstance()
        val pNumberProto = try {
            // With a null default region, libphonenumber can only parse numbers written in
            // international form with a leading "+"; otherwise it throws NumberParseException,
            // which is reported and ends the method.
            phoneUtil.parse(phoneNumber, null)
        } catch (error: NumberParseException) {
            PulsateProvider.getDI(application).pulsateNewRelicManager().caughtException(error)
            null
        } ?: return
        // Parseable but invalid numbers return silently, without a report.
        if (!phoneUtil.isValidNumber(pNumberProto)) {
            return
        }
        // Stripping spaces and hyphens from the international format gives a compact form, e.g.
        // "+1 202-555-0100" becomes "+12025550100".
        val formattedPhoneNumber = phoneUtil.format(pNumberProto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
            .replace(" ", "")
            .replace("-", "")
        mScope.launch(mHandler) {
            pulsateUserUseCases.updateUserData(PulsateUserField.UPDATE_PHONE_NUMBER, formattedPhoneNumber)
        }
    }
}

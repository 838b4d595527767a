package com.obvora.internal.features.feed

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvora.R
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemTalk
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch

/**
 * The inbox activity's shared state: the SDK settings its screens follow, the item the user picked
 * and the screen to go to next.
 */
internal class PulsateInboxViewModel : ViewModel() {

    private val mDisposables = CompositeDisposable()
    private val mSelectedInboxItem = MutableLiveData<PulsateFeedItemTalk?>()
    private val mNavigationDestination = MutableLiveData<Int?>()
    private val mAlertMessage = MutableLiveData<String?>()
    private val mPulsateSettings = MutableLiveData<PulsateSettingsDBO?>()
    private val mPulsateUserData = MutableLiveData<PulsateUserDataDBO?>()

    val pulsateSettingsLiveData: LiveData<PulsateSettingsDBO?> = mPulsateSettings

    init {
        mDisposables.add(
            PulsateProvider.getDI().database().pulsateSettingsDao().getSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mPulsateSettings.value = it }, { PulsateProvider.getDI().reportException(it) })
        )
        viewModelScope.launch {
            try {
                mPulsateUserData.value = PulsateProvider.getDI().userUseCases().getUserData()
            } catch (e: Exception) {
                PulsateProvider.getDI().reportException(e)
            }
        }
    }

    /** The signed-in user's SDK data; the inbox loads once the user is authorized. */
    fun getPulsateUserDataLiveData(): LiveData<PulsateUserDataDBO?> = mPulsateUserData

    /** The conversation the user picked, which the thread screen shows. */
    fun getSelectedInboxItemLiveData(): LiveData<PulsateFeedItemTalk?> = mSelectedInboxItem

    /**
     * The screen that the inbox was opened for: a message's guid among the extras opens its
     * conversation, anything else leaves the feed, the inbox's first screen.
     */
    fun loadFragment(extras: Bundle?) {
        val guid = extras?.getString("PULSATE_GUID")
        if (guid.isNullOrEmpty()) return
        val item = PulsateFeedItemTalk.createEmptySelf()
        item.setGuid(guid)
        setSelectedInboxItem(item)
        setNavigationDestination(R.id.action_pulsateFeedFragment_to_pulsateThreadFragment)
    }

    fun getNavigationDestinationLiveData(): LiveData<Int?> = mNavigationDestination

    fun getAlertMessageLiveData(): LiveData<String?> = mAlertMessage

    fun setSelectedInboxItem(item: PulsateFeedItemTalk) {
        mSelectedInboxItem.value = item
    }

    fun setNavigationDestination(destination: Int) {
        mNavigationDestination.value = destination
    }

    override fun onCleared() {
        super.onCleared()
        mDisposables.clear()
    }
}

package com.obvora.internal.features.feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemTalk
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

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

    val pulsateSettingsLiveData: LiveData<PulsateSettingsDBO?> = mPulsateSettings

    init {
        mDisposables.add(
            PulsateProvider.getDI().database().pulsateSettingsDao().getSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mPulsateSettings.value = it }, { PulsateProvider.getDI().reportException(it) })
        )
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

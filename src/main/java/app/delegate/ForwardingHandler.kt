/*
 * Adapts one wrapped object to several callback interfaces: each override casts `target` to the
 * single type that callback expects and then acts on it or passes it to a static handler of that
 * type. `target` is the only state, so one instance serves only the callbacks that match the
 * runtime type of its target, and any other callback fails with a ClassCastException at the cast.
 * The class keeps no data of its own between calls.
 */
package app.delegate

import android.app.Activity
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.FiservZelleActivity
import com.banking.bankinglibrary.activities.fragment.ZelleFragment
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer
import com.banking.bankinglibrary.utils.Utils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.beltera.mcs.location.LocationProvider
import com.beltera.mcs.location.SilentPushLocationUpdateService
import com.beltera.mcs.views.dynamiclink.DynamicLinkListener
import com.beltera.mcs.views.fragment.CardDetailFragment
import com.obvora.internal.data.room.beacon.PulsateBeaconRepo
import com.obvora.internal.features.debug.ui.logs.PulsateDebugLogsActivity
import eventstore.DroppedEventStore
import tasks.TaskRunnable

/**
 * Forwards each callback to the matching member of the wrapped target.
 */
class ForwardingHandler(
    val target: Any
) : LogUtils,
    ErrorDialogFragment.ErrorActionListener,
    ActivityResultCallback<Any>,
    DroppedEventStore.CursorMapper,
    LocationProvider.LocationListener,
    DynamicLinkListener,
    TaskRunnable,
    TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Fills the map held by `target` from the cursor's rows, reading from the cursor's current
     * position until moveToNext returns false, and always returns null, so the result is the
     * mutated map rather than the return value.
     */
    override fun apply(cursor: Any): Any? {
        @Suppress("UNCHECKED_CAST")
        val metadataById = target as MutableMap<Long, MutableSet<DroppedEventStore.Metadata>>
        val rows = cursor as Cursor
        @Suppress("UNUSED_VARIABLE")
        val dbLogger = DroppedEventStore.dbLogger
        // Groups the (key, value) pairs of columns 1 and 2 by the id in column 0
        while (rows.moveToNext()) {
            val id = rows.getLong(0)
            // A set is created only the first time an id is seen, so rows (7, "a", "b") then (7,
            // "c", "d") end up as two entries in the single set under key 7.
            var set = metadataById[id]
            if (set == null) {
                set = HashSet()
                metadataById[id] = set
            }
            set.add(DroppedEventStore.Metadata(rows.getString(1), rows.getString(2)))
        }
        return null
    }

    /**
     * `target` must be a PulsateDebugLogsActivity; the tab and its position go unchanged to that
     * activity's static handler.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        PulsateDebugLogsActivity.openLogTab(target as PulsateDebugLogsActivity, tab, position)
    }

    override fun onActivityResult(data: Any) {
        val activity = target as ZelleFragment
        val result = data as ActivityResult
        @Suppress("UNUSED_VARIABLE")
        val unusedFlag = ZelleFragment.UNUSED_FLAG
        // Result code 101 only sets the reuse flag and RESULT_CANCELED closes the fragment; every
        // other code, RESULT_OK included, is reported through the listener as the unexpected-error
        // message.
        if (101 == result.resultCode) {
            activity.reuseRequestId = true
        } else if (Activity.RESULT_CANCELED == result.resultCode) {
            activity.finish()
        } else {
            val errorDataContainer = ErrorDataContainer()
            errorDataContainer.errorMessage =
                Utils.getString(R.string.AlertMessage_ZelleUnexpectedError)
            activity.listener.onErrorReceived(errorDataContainer)
        }
    }

    override fun onErrorAction(action: ErrorStatus.Action) {
        val activity: Activity = target as FiservZelleActivity
        @Suppress("UNUSED_VARIABLE")
        val unusedFlag = FiservZelleActivity.UNUSED_FLAG
        // Only BACK and DISMISS close the activity; any other action is ignored.
        if (ErrorStatus.Action.BACK == action || ErrorStatus.Action.DISMISS == action) activity.finish()
    }

    /**
     * Opens a transaction on the wrapped database and returns null; as with any SQLiteDatabase
     * transaction, the caller must later call endTransaction on the same thread.
     */
    fun beginTransaction(): Any? {
        val database = target as SQLiteDatabase
        @Suppress("UNUSED_VARIABLE")
        val dbLogger = DroppedEventStore.dbLogger
        database.beginTransaction()
        return null
    }

    override fun run() {
        // `target` must be a PulsateBeaconRepo; running the task removes all of its stored
        // beacons.
        PulsateBeaconRepo.deleteAllBeaconsFromDao(target as PulsateBeaconRepo)
    }

    override fun onLocationUpdate(location: Location) {
        // Each location update is forwarded to the static receiver of the wrapped service.
        SilentPushLocationUpdateService.onLocationReceived(target as SilentPushLocationUpdateService, location)
    }

    override fun onLinkResolved(cardId: String?, rewards: MutableList<com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup>?, canReportDismissal: Boolean) {
        // The card id, the rewards and the dismissal flag pass through unchanged, nulls included.
        CardDetailFragment.handleLinkResolved(target as CardDetailFragment, cardId, rewards, canReportDismissal)
    }
}

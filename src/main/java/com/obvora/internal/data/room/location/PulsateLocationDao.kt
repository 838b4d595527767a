/*
 * Room DAO for a location history table and a last-location table. Inserts overwrite on key
 * conflict, reads return RxJava Singles, and clearing the history is a suspend call.
 */
package com.obvora.internal.data.room.location

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.obvora.internal.data.room.location.models.PulsateLastLocationDBO
import com.obvora.internal.data.room.location.models.PulsateLocationHistoryDBO

import io.reactivex.rxjava3.core.Single

@Dao
interface PulsateLocationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocationHistory(lastLocation: PulsateLocationHistoryDBO)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLastLocation(lastLocation: PulsateLastLocationDBO)

    /**
     * There is no ORDER BY, so all rows come back at once in no guaranteed order.
     */
    @Query("SELECT * FROM locations")
    fun getAllLocationHistory(): Single<List<PulsateLocationHistoryDBO>>

    @Query("SELECT * FROM last_location WHERE id=:uid")
    fun getLastLocation(uid: String): Single<PulsateLastLocationDBO>

    /**
     * Clears every history row and leaves the last-location table untouched.
     */
    @Query("DELETE FROM locations")
    suspend fun deleteLocationHistory()

}

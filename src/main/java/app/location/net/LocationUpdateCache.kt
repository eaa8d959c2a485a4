/*
 * Stores LocationUpdate objects on disk through DiskAllCache. Every item sits under the key type
 * type_location_update, and the write, read-all and delete-all operations are each subscribed on
 * the IO scheduler.
 */
package app.location.net

import android.content.Context
import com.syleto.baseapp.data.CacheResult
import com.syleto.baseapp.data.DiskAllCache
import com.syleto.baseapp.data.ItemKey
import com.syleto.squirrel.base.live.model.LocationUpdate
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.UUID

class LocationUpdateCache @Throws(IOException::class) constructor(context: Context, gson: Gson) :
    DiskAllCache<LocationUpdate>(
        context,
        gson,
        LocationUpdate::class.java
    ) {

    fun clearLocationUpdates(): Observable<Boolean> {
        return deleteAllFromCache("type_location_update").subscribeOn(Schedulers.io())
    }

    /**
     * Updates with a null deviceStatus are skipped when read back.
     */
    fun readLocationUpdates(): Observable<LocationUpdate> {
        return readAllFromCache("type_location_update")
            .filter { it.deviceStatus != null }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Each item id joins timeMillis and a random UUID, such as 5000.<uuid>, so two updates with
     * the same timestamp are stored as separate entries.
     */
    fun cacheLocationUpdate(result: LocationUpdate): Observable<CacheResult> =
        super.writeToCache(
            ItemKey("type_location_update", "${result.timeMillis}.${UUID.randomUUID()}"),
            result
        ).subscribeOn(Schedulers.io())
}

/*
 * Wires the user layer through direct constructor calls and keeps no state of its own. A device id
 * is read from shared preferences, or created there on first use. The session manager feeds the
 * token repository, and that repository backs the network user provider. The memory, disk and
 * network providers reach the user provider manager still wrapped in Provider, because nothing
 * here calls get on them. When each one is built is therefore left to the manager.
 */
package app.user

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.analytics.AnalyticsReporter
import app.didomi.DidomiSdkManager
import app.lifecycle.AppEnvironment
import app.lifecycle.AppLifecycleCallback
import app.network.error.ErrorPageFetcher
import com.syleto.photo.ProfilePictureUploadScheduler
import com.syleto.squirrel.common.SquirrelApi
import com.syleto.squirrel.common.CrashlyticsTree
import com.google.gson.Gson
import logging.Logger
import imagepicker.PhotoDownloader
import java.io.IOException
import java.util.UUID
import session.SessionManager
import session.UserTokenApi
import session.UserTokenRepository
import javax.inject.Provider
import androidx.work.WorkManager
import trip.bralanex.repository.UserStateRepository

object UserModule {

    fun provideUserCache(): MemoryUserProvider {
        return MemoryUserProvider()
    }

    // Returns the stored device id, creating and saving a random one on first use.
    fun getDeviceId(prefs: SharedPreferences): String {
        var deviceId: String? = prefs.getString("device_id_key", "")
        // isEmpty is true for both null and an empty string, so a missing key and a blank stored
        // value both lead to a new id.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString()
            val editor = prefs.edit()
            editor.putString("device_id_key", deviceId)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a later call in the same process reads back the same id.
            editor.apply()
        }
        // deviceId is never null at this point; the elvis only satisfies the nullable type.
        return deviceId ?: ""
    }

    fun provideSessionManager(appInfo: AppEnvironment, prefs: SharedPreferences, eventTrackerManager: AnalyticsReporter): SessionManager {
        return SessionManager(appInfo, prefs, eventTrackerManager)
    }

    fun provideUserTokenProvider(appInfo: AppEnvironment,
                                 fileFetcher: ErrorPageFetcher,
                                 edgeService: UserTokenApi,
                                 userToken: SessionManager,
                                 deviceId: String): UserTokenRepository {
        return UserTokenRepository(appInfo, fileFetcher, edgeService, userToken, deviceId)
    }

    fun provideUserDiskProvider(context: Context, gson: Gson): DiskUserProvider {
        // A checked IOException from the disk provider's constructor is logged and rethrown
        // unchecked, so the failure reaches whoever requested the provider instead of producing no
        // provider.
        try {
            return DiskUserProvider(context, gson)
        } catch (e: IOException) {
            Logger.d(e)
            throw RuntimeException(e)
        }
    }

    fun provideUserNetProvider(userTokenNetProvider: UserTokenRepository,
                               edgeService: SquirrelApi): NetworkUserProvider {
        return NetworkUserProvider(userTokenNetProvider, edgeService)
    }

    fun provideUserRepository(
        appContext: Context,
        currentUserCacheProviderLazy: Provider<MemoryUserProvider>,
        userDiskProviderLazy: Provider<DiskUserProvider>,
        userNetProviderLazy: Provider<NetworkUserProvider>,
        prefs: SharedPreferences,
        photoDownloader: PhotoDownloader,
        uploadProfilePictureWorkerManager: ProfilePictureUploadScheduler,
        workManagerProvider: Provider<WorkManager>,
        userToken: SessionManager,
        appCallbackSet: Set<@JvmSuppressWildcards AppLifecycleCallback>,
        consentToolManager: DidomiSdkManager,
        deviceId: String,
        squirrelLogger: CrashlyticsTree,
        userStateRepository: UserStateRepository): UserProviderManager {
        // The list order is memory, disk, network, and the manager receives them in exactly this
        // order.
        val providers = listOf(
            currentUserCacheProviderLazy, userDiskProviderLazy, userNetProviderLazy)
        // Arguments are not in parameter order: workManagerProvider is passed before
        // uploadProfilePictureWorkerManager, so both call sites must change together if the
        // manager's constructor changes.
        return UserProviderManager(
            appContext,
            providers,
            prefs,
            photoDownloader,
            workManagerProvider,
            uploadProfilePictureWorkerManager,
            userToken,
            appCallbackSet,
            consentToolManager,
            deviceId,
            squirrelLogger,
            userStateRepository
        )
    }
}

/*
 * Turns a context into the app's environment, global preferences, photo downloader and device
 * status source, building a new wrapper object on each call.
 */
package app.di3

import android.content.Context
import android.content.SharedPreferences
import app.lifecycle.AppEnvironment
import app.lifecycle.ContextAppEnvironment
import app.live.devicestatus.DeviceStatusProvider
import devicestatus.DeviceStatusSource
import imagepicker.PhotoDownloader
import location.availability.LocationAvailabilityProvider

/**
 * What the context gives: the device environment and status, the app's global preferences and
 * the photo downloader (AppEnvironmentFactory, PreferencesProvider, DeviceStatusSourceFactory,
 * PhotoDownloaderFactory).
 */
object ContextModule {
    fun provideAppEnvironment(context: Context): AppEnvironment = ContextAppEnvironment(context)

    /**
     * Android returns the same SharedPreferences instance for the same name within a process, and
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    fun provideGlobalPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE)

    fun providePhotoDownloader(context: Context): PhotoDownloader = PhotoDownloader(context)

    fun provideDeviceStatusSource(
        context: Context,
        locationAvailabilityProvider: LocationAvailabilityProvider,
    ): DeviceStatusSource = DeviceStatusProvider(context, locationAvailabilityProvider)
}

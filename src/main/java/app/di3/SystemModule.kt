/*
 * Provides the system clock in the device's default time zone and the application's
 * ContentResolver.
 */
package app.di3

import android.app.Application
import android.content.ContentResolver
import java.time.Clock

object SystemModule {
    fun provideClock(): Clock = Clock.systemDefaultZone()
    fun provideContentResolver(application: Application): ContentResolver = application.contentResolver
}

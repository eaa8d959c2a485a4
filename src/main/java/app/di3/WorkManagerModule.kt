/*
 * Returns WorkManager.getInstance for the context, the process-wide WorkManager.
 */
package app.di3

import android.content.Context
import androidx.work.WorkManager

/**
 * The application's WorkManager (WorkManagerProvider).
 */
object WorkManagerModule {
    fun provideWorkManager(context: Context): WorkManager = WorkManager.getInstance(context)
}

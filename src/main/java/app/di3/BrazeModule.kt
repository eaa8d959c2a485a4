package app.di3

import android.content.Context
import com.braze.Braze

object BrazeModule {
    /**
     * Braze.getInstance returns the SDK's shared instance for this application context.
     */
    fun provideBraze(applicationContext: Context): Braze {
        return Braze.getInstance(applicationContext)
    }
}

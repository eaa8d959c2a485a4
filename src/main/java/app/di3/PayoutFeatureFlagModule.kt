package app.di3

import android.app.Activity
import app.lifecycle.MvpActivity

/**
 * Hands a screen's activity on as its MVP host (MvpActivityFactory).
 */
class PayoutFeatureFlagModule {
    fun provideActivityHost(activity: Activity): MvpActivity<*> = activity as MvpActivity<*>
}

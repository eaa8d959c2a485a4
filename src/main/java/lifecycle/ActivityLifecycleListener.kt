package lifecycle

import android.os.Bundle

/** Told by its BaseActivity when the activity is created and destroyed. */
interface ActivityLifecycleListener {
    fun onCreate(savedInstanceState: Bundle?)

    fun onDestroy()
}

package page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A page shown inside a host screen, which hands it the host's lifecycle.
 */
interface Page {
    fun onCreateView(inflater: LayoutInflater, root: ViewGroup): View
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
    fun onDestroyView()
}

package ui.bridge

import androidx.fragment.app.Fragment
import app.resources.UserInfoFormBinder
import com.syleto.squirrel.common.BaseFragment

class FragmentBridge {
    fun toController(fragment: BaseFragment<*>): UserInfoFormBinder {
        // Each call builds a new binder from the fragment's scope provider.
        return UserInfoFormBinder(fragment.getScopeProvider())
    }

    /**
     * Throws ClassCastException unless the fragment is a BaseFragment.
     */
    fun toHost(fragment: Fragment): BaseFragment<*> = fragment as BaseFragment<*>
}

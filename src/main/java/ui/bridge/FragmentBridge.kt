/*
 * Casts fragments to BaseFragme and wraps a fragment's scopeProvider in a new UserInfoFormBinder.
 */
package ui.bridge

import androidx.fragment.app.Fragment
import app.resources.UserInfoFormBinder
import com.syleto.squirrel.common.BaseFragme

class FragmentBridge {
    fun toController(fragment: BaseFragme<*>): UserInfoFormBinder {
        return UserInfoFormBinder(fragment.scopeProvider)
    }

    /**
     * Unchecked cast, so any other fragment type throws ClassCastException.
     */
    fun toHost(fragment: Fragment): BaseFragme<*> = fragment as BaseFragme<*>
}

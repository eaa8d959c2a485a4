/*
 * Hosts one profile-edit fragment, whose class comes from the intent extra, in a frame layout. The
 * fragment is created by reflection only on a first start. Instantiation failures are logged and
 * close the activity. As UserNameAgeView it wraps a birth date or a name into a UserUpdate for
 * presenter2, and it finishes when onDone is reported.
 */
package com.syleto.squirrel.userprofile.changeinfo

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.syleto.android.localdatetime.LocalDate
import com.syleto.squirrel.common.LayoutIds
import app.ui.databinding.AbstractFrameLayoutBinding
import androidx.core.os.hideSystemBars
import app.lifecycle.LoadingView
import logging.Logger2
import app.resources.UserNameAgeView
import app.user.UserUpdate

class ChangeUserInfoActivity :
    HiltChangeUserInfoActivity(),
    UserNameAgeView,
    LoadingView {

    override fun getLayoutId(): Int = LayoutIds.activityForFragmentContainer

    override fun onBindingCreated(savedInstanceState: Bundle?, bind: ViewDataBinding) {
        super.onBindingCreated(savedInstanceState, bind)
        // The extra must be a fragment class with a public no-argument constructor, because
        // newInstance is called on it.
        val fragmentClazz = intent.getSerializableExtra("change_user_info_fragment_extra") as Class<out BaseChangeUserInfoFragment<*>?>
        // Skipped when restoring state, because the fragment manager brings back the existing
        // fragment and a second one would be added.
        if (savedInstanceState == null) try {
            supportFragmentManager
                .beginTransaction()
                .replace(getBinding().frame.id, fragmentClazz.newInstance()!! as Fragment)
                .commit()
        } catch (e: InstantiationException) {
            Logger2.log(e)
            finish()
        } catch (e: IllegalAccessException) {
            Logger2.log(e)
            finish()
        }

        // Called on every binding creation, so the bars are hidden again after recreation.
        hideSystemBars()
    }

    override fun getBinding(): AbstractFrameLayoutBinding {
        return super.getBinding() as AbstractFrameLayoutBinding
    }

    override fun onDone() {
        super.onDone()
        finish()
    }

    override fun onStart() {
        super.onStart()
        // presenter2 is started on every onStart, not just once.
        presenter2.start()
    }

    override fun setBirthDate(birthDate: LocalDate) {
        presenter2.updateUser(UserUpdate.UpdateBirthDate(birthDate))
    }

    override fun saveName(name: String, lastName: String) {
        presenter2.updateUser(UserUpdate.UpdateUserName(name, lastName))
    }
}

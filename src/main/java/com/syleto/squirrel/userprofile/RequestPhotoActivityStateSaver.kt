/*
 * Saves and restores the displayPhoto field of RequestPhotoActivity for the state library. Both
 * save and restore call the parent saver first, then handle the single Uri under the
 * "DisplayPhoto" key.
 */
package com.syleto.squirrel.userprofile

import android.net.Uri
import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import java.util.HashMap

// The state library finds this class by the activity's name plus "$$StateSaver".
open class `RequestPhotoActivity$$StateSaver`<T : RequestPhotoActivity> : `UserProfileActivity$$StateSaver`<T>() {

    override fun restore(target: T, savedState: Bundle) {
        super.restore(target, savedState)

        var temp: Any?
        temp = HELPER.getParcelable(savedState, "DisplayPhoto")
        target.displayPhoto = temp as Uri?
    }

    override fun save(target: T, toSave: Bundle) {
        super.save(target, toSave)

        // The key must match the one read in restore.
        HELPER.putParcelable(toSave, "DisplayPhoto", target.displayPhoto)
    }

    companion object {

        /**
         * No custom bundlers are registered, so the Uri goes through the helper's parcelable get
         * and put.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.syleto.squirrel.userprofile.RequestPhotoActivity\$\$StateSaver", BUNDLERS)
    }
}

/*
 * Shows the result screen for a trip that is too short. It reads the distance limits from the
 * launching intent and uses them to fill the title and subtitle. The field is set before the base
 * setup runs, so any text getter called from that setup can read it.
 */
package com.syleto.squirrel.trip.common.linenotfound

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.databinding.ViewDataBinding
import com.syleto.squirrel.common.model.LocationRestrictions
import com.syleto.squirrelv2.exception.UIDataNullException
import compat.isAndroid13OrNewer
import app.lifecycle.MvpView
import app.popup.LoadState
import app.quickstart.common.ExtraResourceIds

class TooCloseResultActivity : TooCloseResultActivityBase<LineNotFoundPresenter>(),
    MvpView {
    private lateinit var locationRestrictions: LocationRestrictions

    override fun onBindingCreated(savedInstanceState: Bundle?, bind: ViewDataBinding) {
        // Android 13 and newer use the typed getParcelableExtra overload. Older versions read the
        // extra untyped and use a safe cast, so a value of the wrong type becomes null.
        val parcelableExtra: LocationRestrictions? = if (isAndroid13OrNewer()) {
            intent.getParcelableExtra("extra_location_restrictions", LocationRestrictions::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("extra_location_restrictions") as? LocationRestrictions
        }
        // A missing or mistyped extra throws here, so the screen never runs without limits.
        locationRestrictions = parcelableExtra
            ?: throw UIDataNullException("extra_location_restrictions")

        // Must come after the assignment, because reading a lateinit field before it is set
        // throws.
        super.onBindingCreated(savedInstanceState, bind)

        binding.stateImage.setState(LoadState.NEUTRAL)
    }

    override fun getSubtitleText(): CharSequence {
            // The minimum and maximum fill the subtitle's first and second format arguments in
            // that order, for example 5 and 100.
            return getString(
                ExtraResourceIds.tooCloseSubtitle,
                locationRestrictions.minLengthInKm,
                locationRestrictions.maxLengthInKm
            )
        }

    override fun getButtonText(): CharSequence {
            return getString(ExtraResourceIds.tooCloseButtonText)
        }

    override fun getTitleText(): CharSequence {
            return getString(
                ExtraResourceIds.tooCloseTitle,
                locationRestrictions.minLengthInKm
            )
        }

    override fun onOkButtonClick(view: View) {
        // Confirming only closes this screen.
        finish()
    }
}

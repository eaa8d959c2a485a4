/*
 * Shows the result screen for a trip that is too long, with text built from the distance limits
 * passed in the intent. The help icon and the OK button do the same thing: record an event, open
 * another app through EmailSender, and close the screen.
 */
package com.syleto.squirrel.trip.common.linenotfound

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.databinding.ViewDataBinding
import com.syleto.squirrel.common.model.LocationRestrictions
import com.syleto.squirrelv2.exception.UIDataNullException
import compat.isAndroid13OrNewer
import drawable.DrawableIds
import app.format.EmailSender
import app.lifecycle.MvpView
import app.popup.LoadState
import app.quickstart.common.ExtraResourceIds

class TooFarResultActivity : TooFarResultActivityBase<LineNotFoundPresenter>(),
    MvpView {
    private lateinit var locationRestrictions: LocationRestrictions

    override fun onBindingCreated(savedInstanceState: Bundle?, bind: ViewDataBinding) {
        // The typed overload is used on Android 13 and newer. The older path casts safely, so a
        // wrong type turns into null.
        val parcelableExtra: LocationRestrictions? = if (isAndroid13OrNewer()) {
            intent.getParcelableExtra("extra_location_restrictions", LocationRestrictions::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("extra_location_restrictions") as? LocationRestrictions
        }
        // Without valid limits the screen throws instead of showing empty text.
        locationRestrictions =
            parcelableExtra
                ?: throw UIDataNullException("extra_location_restrictions")

        // Runs after the field is set, because the base setup may read it through the text
        // getters.
        super.onBindingCreated(savedInstanceState, bind)

        binding.stateImage.setState(LoadState.NEUTRAL)
        // The help icon is turned into a visible warning icon, and tapping it runs the same action
        // as the OK button.
        binding.helpIcon.setImageResource(DrawableIds.warningIcon)
        binding.helpIcon.visibility = View.VISIBLE
        binding.helpIcon.setOnClickListener { view ->
            onOkButtonClick(
                view
            )
        }
    }

    override fun getSubtitleText(): CharSequence {
            val description = getString(
                ExtraResourceIds.tooFarSubtitle,
                locationRestrictions.minLengthInKm,
                locationRestrictions.maxLengthInKm
            )
            return description
        }

    override fun getButtonText(): CharSequence {
            return getString(ExtraResourceIds.tooFarButtonText)
        }

    override fun getTitleText(): CharSequence {
            // Unlike the too-close title, which shows the minimum, this title shows only the
            // maximum.
            return getString(
                ExtraResourceIds.tooFarTitle,
                locationRestrictions.maxLengthInKm
            )
        }

    /**
     * Declared public so the icon's click listener and the base class share one action.
     */
    public override fun onOkButtonClick(view: View) {
        trackEventWithName("Search", "Open Carpool App")
        // Opens the app with the "com.syleto" package argument, then finishes this screen whatever
        // the result.
        EmailSender.openApp(this, "com.syleto")
        finish()
    }
}

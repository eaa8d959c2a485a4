/*
 * Fills a passenger card from a RequestItem: avatar style, name, pickup time, a minutes line that
 * depends on driving, a selection checkbox, and either the company name or bonus info. The
 * checkbox and the avatar frame report CHECK through the callback, and the content area reports
 * CLICK.
 */
package app.tripdetails

import android.content.Context
import android.text.format.DateUtils
import androidx.core.view.isVisible
import app.binding.useritem.PassengerCardBinding
import androidx.core.os.getDrawableCompat
import com.syleto.squirrel.common.model.IsDriving
import localization.R
import app.trip.mapper2.BonusInfoType
import request.list.RequestItem
import request.list.RequestListItem
import androidx.core.os.hideGone
import androidx.core.os.showView

class RequestItemViewHolder constructor(
    private val binding: PassengerCardBinding
): BaseItemViewHolder(binding.root){

    companion object

    fun bind(
        data: RequestItem,
        onItemClicked: (request: RequestListItem, action: RequestItemAction) -> Unit
    ) {
        binding.run {
            val context = itemView.context
            // FORMAT_SHOW_TIME formats only the time of day, following the device's locale.
            val pickupTime =
                DateUtils.formatDateTime(
                    context,
                    data.pickUpTime.toCalendar().timeInMillis,
                    DateUtils.FORMAT_SHOW_TIME
                )

            // isTelbeLor takes precedence over identity verification; the regular avatar is the
            // fallback.
            if (data.isTelbeLor) {
                avatarView.showTelbeLor(data.userPhotoLocation)
            } else if (data.isIdentityVerified) {
                avatarView.showVerifiedUser(data.userPhotoLocation)
            } else {
                avatarView.showRegularUser(data.userPhotoLocation)
            }

            tripText.text = data.userName
            dateText.text = context.getString(R.string.str_quick_start_sdc_riderequest_departuretime, pickupTime)

            // Seconds become whole minutes by integer division, so 150 s gives "2". A null
            // duration stays null.
            val passengerWalkingDurationInMin = data.passengerWalkingDurationInSecond?.div(60)?.toString()
            val driverDetourDurationInMin = data.driverDetourDurationInSecond?.div(60)?.toString()

            // isDriving is invoked as a function. True shows the driver detour minutes to pickup;
            // false shows the passenger walking minutes to dropoff.
            priceText.text = if (data.isDriving.invoke()) {
                context.getString(
                    R.string.min_to_pickup,
                    driverDetourDurationInMin
                )
            } else {
                context.getString(
                    R.string.min_to_dropoff,
                    passengerWalkingDurationInMin
                )
            }

            selectCheckBox.isChecked = data.isSelected
            // Listeners are reassigned on every bind, so a recycled card reports the item it
            // currently shows.
            selectCheckBox.setOnClickListener {
                onItemClicked(data, RequestItemAction.CHECK)
            }

            avatarFrame.setOnClickListener {
                // performClick toggles the checkbox and fires its listener, so avatar taps also
                // report CHECK.
                selectCheckBox.performClick()
            }

            contentLayout.setOnClickListener {
                onItemClicked(data, RequestItemAction.CLICK)
            }

            // The company name and bonus info are shown exclusively. Both views' visibility is set
            // on every bind because recycled cards keep their previous state.
            if (data.companyName == null) {
                enhancedSearchRequestTxtCompany.hideGone()

                val bonusInfo = data.bonusInfo

                if (bonusInfo != null) {
                    tvEnhancedBonusInfo.showView()
                    bindBonusInfo(bonusInfo, context, data.bbRating)
                } else {
                    tvEnhancedBonusInfo.hideGone()
                }

            } else {
                tvEnhancedBonusInfo.hideGone()

                enhancedSearchRequestTxtCompany.showView()
                enhancedSearchRequestTxtCompany.text = data.companyName
            }
        }
    }

    /**
     * Only BBC_RATING inserts the rating into its title. The bonus icon is drawn at the start edge
     * at its intrinsic size.
     */
    private fun PassengerCardBinding.bindBonusInfo(bonusInfo: BonusInfoType, context: Context, bbRating: Double?) {
        val bonusInfoTitle = if (bonusInfo == BonusInfoType.BBC_RATING) {
            context.getString(bonusInfo.getBonusInfoTitle(), bbRating.toString())
        } else {
            context.getString(bonusInfo.getBonusInfoTitle())
        }
        tvEnhancedBonusInfo.apply {
            text = bonusInfoTitle
            isVisible = true
            setCompoundDrawablesWithIntrinsicBounds(
                context.getDrawableCompat(bonusInfo.getBonusInfoIcon()),
                null, null, null
            )
        }
    }
}

/*
 * Binds each kind of carpool-details row model to its view for a RecyclerView. Each nested holder
 * wraps one view binding or a ComposeView and exposes a bind method that takes one CalneVanItem
 * subtype, so the holder and item kinds must be paired by whoever calls bind. Labels go through
 * resolve with the holder's context, path colours come from colour state lists looked up by
 * resource id, and clicks forward to the model's callbacks. Every bind rewrites text, visibility
 * and listeners so a reused holder keeps nothing from its previous item. Time texts are passed to
 * scaleAmPmSuffixSize after being set, which shrinks a trailing AM/PM suffix.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import carpool.details.CalneVanItem
import carpool.details.VehicleDetailsUiModel
import com.syleto.squirrel.android.common.design.UserProfilePictureView
import app.ui.binding7.GuidelineBinding
import app.ui.binding7.ProgressBinding
import databinding.SimpleTextBinding
import app.ui.binding7.SpaceBinding
import databinding.StopPointBinding
import databinding.StopPointDividerBinding
import databinding.StopPointEndPathBinding
import databinding.StopPointMeetingPointEditionBinding
import databinding.StopPointStartPathBinding
import app.ui.binding7.TextBinding
import databinding.TransportBinding
import app.ui.binding7.UserProfileBinding
import divider.DividerTestTags
import divider.PixarDivider
import design.iteminfo.Icon
import design.iteminfo.ItemInfo
import design.iteminfo.pixarItemInfo
import text.resolveText as resolve
import app.theme.PixarTheme
import kotlin.text.Regex

/**
 * Base for every carpool-details row holder. Each subclass binds one CalneVanItem kind, and
 * context is taken from the row's root view.
 */
internal sealed class CalneVanItemViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Captured once at construction from the row view; subclasses use it for resolve and for
     * colour and resource lookups.
     */
    protected val context: Context = view.context

    class TextItemViewHolder(private val binding: TextBinding) : CalneVanItemViewHolder(binding.root) {

        fun bind(action: CalneVanItem.Action) {
            binding.root.text = resolve(context, action.label)
            // Setting a listener replaces the one left by a previous bind, so a recycled row only
            // triggers the current action.
            binding.root.setOnClickListener { action.onClick() }
        }
    }

    class CarpoolerViewHolder(private val binding: UserProfileBinding) : CalneVanItemViewHolder(binding.root) {

        fun bind(model: CalneVanItem.Carpooler) {
            binding.nameView.text = model.title?.let { resolve(context, it) }
            // Text and visibility are both set on every bind; a null title clears the text and
            // hides the view, so a recycled row cannot show a stale name.
            binding.nameView.isGone = model.title == null
            binding.subtitleView.text = model.name

            binding.subtitleView.setOnClickListener { model.onProfilePictureOrNameClick() }

            // The company line is shown only for non-blank values; null, empty and whitespace-only
            // companies all hide the group.
            binding.contentGroup.isVisible = !model.company.isNullOrBlank()
            binding.titleView.text = model.company
            binding.profilePicture.bindProfilePicture(model.profilePicture)
            binding.profilePicture.setOnClickListener { model.onProfilePictureOrNameClick() }

            // Disabled contact buttons are only dimmed, to 0.3 alpha, and keep their click
            // listeners.
            binding.closeButton.alpha = asEnabledAlpha(model.isContactByMessageEnabled)
            binding.closeButton.setOnClickListener { model.onContactByMessageClick() }
            binding.moreButton.alpha = asEnabledAlpha(model.isContactByPhoneEnabled)
            binding.moreButton.setOnClickListener { model.onContactByPhoneClick() }
        }

        /**
         * The when is exhaustive over the three ProfilePicture kinds, each passing its location to
         * the matching UserProfilePictureView display method.
         */
        private fun UserProfilePictureView.bindProfilePicture(
            pictureType: CalneVanItem.Carpooler.ProfilePicture
        ) {
            when (pictureType) {
                is CalneVanItem.Carpooler.ProfilePicture.Basic -> {
                    showRegularUser(pictureType.location)
                }
                is CalneVanItem.Carpooler.ProfilePicture.IdentityVerified -> {
                    showVerifiedUser(pictureType.location)
                }
                is CalneVanItem.Carpooler.ProfilePicture.TelbeLor -> {
                    showTelbeLor(pictureType.location)
                }
            }
        }

        private fun asEnabledAlpha(isEnabled: Boolean) = if (isEnabled) 1f else 0.3f
    }

    class DepartureArrivalViewHolder(private val binding: GuidelineBinding) :
        CalneVanItemViewHolder(binding.root) {

        fun bind(departureOrArrival: CalneVanItem.DepartureOrArrival) {
            binding.bottomText.text = departureOrArrival.time
            // Must run after the text is assigned, because it reads the current text and replaces
            // it with a spanned copy.
            binding.bottomText.scaleAmPmSuffixSize()
            binding.topText.text = resolve(context, departureOrArrival.label)
            binding.root.setOnClickListener { departureOrArrival.onClick() }
        }
    }

    class IconTintViewHolder(private val binding: StopPointStartPathBinding) :
        CalneVanItemViewHolder(binding.root) {

        fun bind(stopPointStartPath: CalneVanItem.StopPointStartPath) {
            // The id is resolved as a ColorStateList, so it can name a plain colour or a
            // state-based colour resource.
            val pathColor = context.getColorStateList(stopPointStartPath.pathColorResId)
            binding.iconView.imageTintList = pathColor
        }
    }

    class ImageTintViewHolder(private val binding: StopPointEndPathBinding) :
        CalneVanItemViewHolder(binding.root) {

        fun bind(stopPointEndPath: CalneVanItem.StopPointEndPath) {
            val pathColor = context.getColorStateList(stopPointEndPath.pathColorResId)
            binding.iconView.imageTintList = pathColor
        }
    }

    class TintedViewHolder(private val binding: StopPointDividerBinding) :
        CalneVanItemViewHolder(binding.root) {

        fun bind(stopPointDivider: CalneVanItem.StopPointDivider) {
            val pathColor = context.getColorStateList(stopPointDivider.pathColorResId)
            // Tints the background of the path segment rather than an image, unlike the two start
            // and end path holders above.
            binding.pathView.backgroundTintList = pathColor
        }
    }

    class VehicleDetails(private val composeView: ComposeView) :
        CalneVanItemViewHolder(composeView) {

        fun onBind(model: CalneVanItem.VehicleDetails) {
            // Each bind replaces the whole composition, so the content always reflects the latest
            // model.
            composeView.setContent {
                PixarTheme {
                    Column {
                        // on top
                        PixarDivider(DividerTestTags.Content())

                        // When content is null only the top divider is drawn; otherwise the item
                        // info is followed by a closing divider.
                        model.content?.let { content ->
                            pixarItemInfo(content.toItemInfo())

                            // on bottom
                            PixarDivider(DividerTestTags.Content())
                        }
                    }
                }
            }
        }

        /**
         * Maps the vehicle UI model onto a primary ItemInfo, wrapping its drawable id as an icon
         * and passing the title and description resources through unchanged.
         */
        private fun VehicleDetailsUiModel.toItemInfo() =
            ItemInfo.Primary(
                icon = Icon.DrawableIcon(iconResId),
                titleRes = titleRes,
                descriptionRes = descriptionRes
            )
    }

    class EditLabelViewHolder(private val binding: StopPointMeetingPointEditionBinding) :
        CalneVanItemViewHolder(binding.root) {

        fun bind(stopPointMeetingPointEdition: CalneVanItem.StopPointMeetingPointEdition) {
            val pathColor = context.getColorStateList(stopPointMeetingPointEdition.pathColorResId)
            binding.pathView.backgroundTintList = pathColor
            binding.calneVanStopPointEditLabel.text =
                stopPointMeetingPointEdition.label?.let { resolve(context, it) }
            // A null label hides the view, while the path colour is still applied to the path and,
            // for non-null labels, to the label text.
            binding.calneVanStopPointEditLabel.isGone = stopPointMeetingPointEdition.label == null
            binding.calneVanStopPointEditLabel.setTextColor(pathColor)

            binding.root.setOnClickListener { stopPointMeetingPointEdition.onClick() }
        }
    }

    class StopPointViewHolder(private val binding: StopPointBinding) :
        CalneVanItemViewHolder(binding.root) {

        fun bind(stopPoint: CalneVanItem.StopPoint) {

            // The same colour drives the path background and the time and estimation text colours,
            // keeping the stop's line and labels matched.
            val pathColor = context.getColorStateList(stopPoint.pathColorResId)
            binding.pathView.backgroundTintList = pathColor

            binding.calneVanStopPointTime.text = stopPoint.time
            binding.calneVanStopPointTime.setTextColor(pathColor)
            binding.calneVanStopPointTime.scaleAmPmSuffixSize()

            binding.calneVanStopPointTimeEstimationLabel.text =
                stopPoint.timeEstimationLabel?.let { resolve(context, it) }
            // The estimation label follows the same null-hides rule as the other optional labels.
            binding.calneVanStopPointTimeEstimationLabel.isGone = stopPoint.timeEstimationLabel == null
            binding.calneVanStopPointTimeEstimationLabel.setTextColor(pathColor)

            binding.primaryLabelView.text = stopPoint.primaryLabel
            // Unlike the estimation label, the secondary label is also hidden when blank, not just
            // when null.
            binding.calneVanStopPointSecondaryLabel.isVisible = !stopPoint.secondaryLabel.isNullOrBlank()
            binding.calneVanStopPointSecondaryLabel.text = stopPoint.secondaryLabel

            binding.root.setOnClickListener { stopPoint.onClick() }
        }
    }

    class SpacerViewHolder(private val binding: SpaceBinding) : CalneVanItemViewHolder(binding.root) {

        fun bind(space: CalneVanItem.Space) {
            val spaceItemView = binding.root
            val layoutParams = spaceItemView.layoutParams
            // Converts the dimension resource to whole pixels; the layout params are reassigned
            // afterwards so the view picks up the new height.
            layoutParams.height = spaceItemView.resources.getDimensionPixelSize(space.spaceResId)
            spaceItemView.layoutParams = layoutParams
        }
    }

    class SimpleTextViewHolder(private val binding: SimpleTextBinding) : CalneVanItemViewHolder(binding.root) {

        fun bind(title: CalneVanItem.Title) {
            binding.root.text = resolve(context, title.text)
        }
    }

    class TransportViewHolder(private val binding: TransportBinding) : CalneVanItemViewHolder(binding.root) {

        fun bind(transportDistance: CalneVanItem.TransportDistance) {
            binding.iconView.setImageResource(transportDistance.iconResId)
            binding.calneVanTransportDistanceLabel.text =
                transportDistance.distance?.let { resolve(context, it) }
            binding.calneVanTransportDistanceLabel.isGone = transportDistance.distance == null
            // The direction icon's visibility comes from a flag, while its listener is set
            // regardless.
            binding.calneVanTransportDistanceIconDirection.isGone = !transportDistance.isDirectionIconVisible

            binding.calneVanTransportDistanceIconDirection.setOnClickListener { transportDistance.onDirectionsClick() }
            binding.root.setOnClickListener { transportDistance.onClick() }
        }
    }

    /**
     * Holds no state and has no bind method, so its binding is not kept as a property.
     */
    class ProgressViewHolder(binding: ProgressBinding) : CalneVanItemViewHolder(binding.root)

    // Shrinks a trailing AM/PM suffix of the displayed time
    protected fun TextView.scaleAmPmSuffixSize(proportion: Float = 0.7f) {
        /**
         * Requires at least one character before the two-letter suffix, so a bare "PM" is left
         * unchanged; matching ignores case.
         */
        if (Regex(".+[A|P]M$", RegexOption.IGNORE_CASE).containsMatchIn(text)) {
            // The span covers only the last two characters: for "8:30 PM" (length 7) it spans
            // indices 5 to 7, drawing "PM" at 0.7 of the normal size.
            val startIndex = text.length - 2
            val endIndex = text.length
            val spannableString = SpannableString(text)
            spannableString.setSpan(
                RelativeSizeSpan(proportion),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Assigning the spanned copy keeps the same characters, so the length and any later
            // reads of the text are unchanged.
            text = spannableString
        }
    }
}

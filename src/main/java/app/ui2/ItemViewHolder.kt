/*
 * Binds one carpooler card: the first name, a picture bound according to the picture's type, and
 * tap, long-press and close-button gestures that call back into the model. bind returns the close
 * button so the caller can keep working with it after binding.
 */
package app.ui2

import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.carpool.quickstart.CarpoolerPicture
import app.carpool.quickstart.CarpoolerUiModel
import ui.binding3.UserProfileCardBinding

class ItemViewHolder(
    private val binding: UserProfileCardBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: CarpoolerUiModel): ImageButton {
        binding.nameText.text = model.firstName

        // The picture's subtype picks the bind call, and each call gets only the url.
        when (val picture = model.picture) {
            is CarpoolerPicture.BasicPicture ->
                binding.profilePicture.bindBasicPicture(
                    url = picture.url
                )
            is CarpoolerPicture.IdentityVerifiedPicture ->
                binding.profilePicture.bindIdentityVerifiedPicture(
                    url = picture.url
                )
            is CarpoolerPicture.TelbeLorPicture ->
                binding.profilePicture.bindTelbeLorPicture(
                    url = picture.url
                )
        }

        binding.card.apply {
            setOnClickListener { view -> onPrimaryClick(model, view) }
            setOnLongClickListener { view -> onLongClick(model, view) }
        }

        return binding.closeButton.apply {
            // INVISIBLE still reserves the button's space, so the card keeps its size when edition
            // mode changes.
            visibility = if (model.isEditionMode) View.VISIBLE else View.INVISIBLE
            setOnClickListener { view -> onSecondaryClick(model, view) }
        }
    }

    private fun onPrimaryClick(item: CarpoolerUiModel, view: View) {
        item.onCarpoolerClick(item)
    }

    private fun onSecondaryClick(item: CarpoolerUiModel, view: View) {
        with(item) {
            // onRemove gets the carpooler's id and first name from the model.
            onRemove(id, firstName)
        }
    }

    private fun onLongClick(item: CarpoolerUiModel, view: View): Boolean {
        item.onCarpoolerLongClick()
        // Returning true consumes the long press, so the card's click listener does not also fire
        // for it.
        return true
    }
}

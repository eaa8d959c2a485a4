/*
 * Row for a user built from a UserItemUiModel, showing photo, name, company or trip title, and
 * phone and chat buttons. Clicks go to an optional LineStartEndCardListener and do nothing when it
 * is null.
 */
package app.itinerary

import android.view.View
import androidx.core.view.isVisible
import app.itinerary.databinding.UserItemBinding
import com.syleto.tally.BindingItem
import com.syleto.tally.TallyItem
import payment.userui.UserItemUiModel

class UserItem(
    private val userItemUiModel : UserItemUiModel,
    private val onUserItemClickListener: LineStartEndCardListener?
) : BindingItem<UserItemBinding>() {


    /**
     * As wired in bind, the phone button's handler calls onSecondaryAction. The chat button's
     * handler calls onPrimaryAction, and the photo's handler calls onDismiss.
     */
    private fun onFirstAction(view: View) {
        onUserItemClickListener?.onSecondaryAction()
    }

    private fun onSecondAction(view: View) {
        onUserItemClickListener?.onPrimaryAction()
    }

    private fun onThirdAction(view: View) {
        onUserItemClickListener?.onDismiss()
    }


    override fun checkSameContent(other: TallyItem): Boolean {
        return (other is UserItem && other.userItemUiModel == userItemUiModel)
    }

    override fun getLayoutRes(): Int = R.layout.item_user


    /**
     * Any two UserItems share an id, so a changed model is diffed as an update of the same row.
     */
    override fun checkSameId(other: TallyItem): Boolean =
        other is UserItem


    override fun bind(binding: UserItemBinding, position: Int) {

        // The photo style is chosen in order: isTelbeLor comes before identity verification, which
        // comes before the plain photo.
        if (userItemUiModel.isTelbeLor)
            binding.userPhoto.setTelbeLorPhoto(userItemUiModel.userPhotoLocation)
        else if (userItemUiModel.isIdentityVerified)
            binding.userPhoto.setVerifiedPhoto(userItemUiModel.userPhotoLocation)
        else
            binding.userPhoto.setPlainPhoto(userItemUiModel.userPhotoLocation)
        binding.userName.text = userItemUiModel.userName
        binding.companyName.text = userItemUiModel.companyName
        // A null companyName hides the company group and shows the trip title; a non-null one does
        // the reverse.
        binding.userGroupCompany.isVisible = userItemUiModel.companyName != null
        binding.tvTripTitle.isVisible = userItemUiModel.companyName == null
        binding.phoneButton.isEnabled = userItemUiModel.hasPhoneNumber
        binding.chatButton.isEnabled = userItemUiModel.isChatEnabled

        binding.phoneButton.setOnClickListener(::onFirstAction)
        binding.chatButton.setOnClickListener(::onSecondAction)
        binding.userPhoto.setOnClickListener(::onThirdAction)
    }
}

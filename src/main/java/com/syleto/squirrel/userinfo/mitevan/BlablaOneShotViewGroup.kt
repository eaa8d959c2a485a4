/*
 * Shows a user's avatar in a FrameLayout whose content is inflated from blabla_one_shot through
 * data binding on the first access to dataBinding. Both avatar paths go through the bindAvatar
 * extension on a drawable resource id, which sets the image and sets or clears the badge.
 * loadPhoto first shows the placeholder, then hands a non-empty URL to PhotoDownloader. Click
 * listeners set on this view are forwarded to the inner container.
 */
package com.syleto.squirrel.userinfo.mitevan

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.syleto.photo.PhotoDownloader
import com.syleto.squirrel.common.DrawableHelper
import com.syleto.squirrel.userinfo.R
import com.syleto.squirrel.userinfo.databinding.BlablaOneShotBinding

class BlablaOneShotViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BlablaOneShotView {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must not race across threads;
     * passing true attaches the inflated layout to this FrameLayout.
     */
    private val dataBinding: BlablaOneShotBinding by lazy(LazyThreadSafetyMode.NONE) {
        DataBindingUtil.inflate<BlablaOneShotBinding>(
            LayoutInflater.from(context),
            R.layout.blabla_one_shot,
            this,
            true
        )
    }

    override fun showDefaultAvatar() {
        R.drawable.ic_mitevan.bindAvatar(badgeVisible = false)
    }

    override fun loadPhoto(photoDownloader: PhotoDownloader, userDisplayName: String, userPhotoUrl: String?) {
        // Holds a drawable resource id that is shown at once and reused as the loader's
        // placeholder, so a null or empty URL leaves the placeholder showing.
        val placeholderTintColor = R.drawable.ic_avatar_placeholder
        placeholderTintColor.bindAvatar(badgeVisible = false)

        if (!userPhotoUrl.isNullOrEmpty()) {
            photoDownloader.load(Uri.parse(userPhotoUrl), dataBinding.avatarImageView, placeholderTintColor)
        }
    }

    private fun Int.bindAvatar(badgeVisible: Boolean) {
        dataBinding.avatarImageView.setImageResource(this)
        // Both callers pass false, so the badge is cleared; true would overlay the ic_mitevan
        // drawable.
        dataBinding.avatarImageView.badgeDrawable = if (badgeVisible) {
            DrawableHelper.getDrawable(context, R.drawable.ic_mitevan)
        } else {
            null
        }
    }

    /**
     * Listeners go to the bound container rather than to this wrapper, and reading dataBinding
     * here inflates the layout if nothing has yet.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        dataBinding.container.setOnClickListener(listener)
    }
}

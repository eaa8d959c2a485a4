/*
 * Shows a square profile picture loaded with Coil, with two overlay images whose visibility
 * depends on which of the three show methods was called last. That method also sets the picture's
 * scale. The picture's size is read once from XML attributes when the view is built. After that,
 * each show method sets both overlays, the scale and the image request, so nothing from an earlier
 * call carries over.
 */
package com.syleto.squirrel.android.common.design

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import coil.load
import ui.binding2.ImageOverlayBinding
import app.ui.snackbar.DesignStyleableRes
import app.ui.snackbar.ResourceIds
import androidx.core.os.hideGone
import androidx.core.os.showView

class UserProfilePictureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_ICON_SIZE = 100
        private const val USER_PICTURE_SCALE = 1.0f
        private const val SUPER_DRIVER_PICTURE_SCALE = 0.7f
    }

    private val binding = ImageOverlayBinding.inflate(LayoutInflater.from(context), this)

    init {
        context.obtainStyledAttributes(attrs, DesignStyleableRes.userProfilePictureView).run {
            // The default is given in pixels, so a view without this attribute gets a 100 by 100
            // pixel picture.
            val pictureSize = getDimensionPixelSize(DesignStyleableRes.userProfilePictureSize, DEFAULT_ICON_SIZE)
            binding.shapeImage.run {
                layoutParams = layoutParams.apply {
                    width = pictureSize
                    height = pictureSize
                }
            }
            // The TypedArray must be recycled once its values are read, so this comes after the
            // size has been applied.
            recycle()
        }
    }

    /**
     * Scaling does not change the layout size: at 0.7, a 100-pixel picture is drawn at 70 pixels
     * around its centre but still takes up 100 pixels of space.
     */
    private fun setPictureScale(scale: Float) {
        binding.shapeImage.apply {
            scaleX = scale
            scaleY = scale
        }
    }

    private fun loadPicture(profilePictureUri: String?) {
        // Coil shows the fallback for a null URI, the error drawable when loading fails, and the
        // placeholder while loading; all three use the same resource.
        binding.shapeImage.load(profilePictureUri?.toUri()) {
            crossfade(true)
            placeholder(ResourceIds.userPicturePlaceholder)
            error(ResourceIds.userPicturePlaceholder)
            fallback(ResourceIds.userPicturePlaceholder)
        }
    }

    /**
     * Each show method resets the scale, because scale stays on the view between calls.
     */
    fun showRegularUser(profilePictureUri: String?) {
        binding.firstImage.hideGone()
        binding.secondImage.hideGone()
        setPictureScale(USER_PICTURE_SCALE)
        loadPicture(profilePictureUri)
    }

    fun showVerifiedUser(profilePictureUri: String?) {
        binding.firstImage.hideGone()
        binding.secondImage.showView()
        setPictureScale(USER_PICTURE_SCALE)
        loadPicture(profilePictureUri)
    }

    fun showTelbeLor(profilePictureUri: String?) {
        binding.secondImage.hideGone()
        binding.firstImage.showView()
        setPictureScale(SUPER_DRIVER_PICTURE_SCALE)
        loadPicture(profilePictureUri)
    }
}

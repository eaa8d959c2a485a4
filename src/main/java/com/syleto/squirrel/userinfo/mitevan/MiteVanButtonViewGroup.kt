/*
 * Card-style button view whose layout is inflated through data binding on first use and attached
 * to this FrameLayout. Callers switch it between a web-login look and an app look with the user's
 * photo, restyle it for light backgrounds and set its label. Clicks are routed to the inflated
 * root.
 */
package com.syleto.squirrel.userinfo.mitevan

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import app.resources.MiteVanLayoutIds
import androidx.core.os.getColorCompat
import androidx.core.os.getDrawableCompat
import designsystem.BalanceChipColors
import designsystem.DrawableIds
import imagepicker.PhotoDownloader
import ui.binding.CardBinding

open class MiteVanButtonViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflation waits until dataBinding is first read, so the first method that touches the layout
     * triggers it. NONE mode has no locking, so that first access must not race across threads.
     */
    private val dataBindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        DataBindingUtil.inflate<CardBinding>(LayoutInflater.from(context), MiteVanLayoutIds.MITEVAN_BUTTON, this, true)
    }
    private val dataBinding: CardBinding
        get() = dataBindingLazy.value

    private fun setBadgedIcon(@DrawableRes icon: Int, showBadge: Boolean) = dataBinding.badge.apply {
            setImageResource(icon)

            // The extra badge drawable is set only when showBadge is true; otherwise any earlier
            // badge is cleared to null.
            badgeDrawable = (
                if (showBadge) {
                    this@MiteVanButtonViewGroup.context.getDrawableCompat(DrawableIds.webLoginIcon)
                } else {
                    null
                }
            )
        }

    open fun setWebLoginButtonEnabled() {
        setBadgedIcon(icon = DrawableIds.webLoginIcon, showBadge = false)
    }

    /**
     * Shows the badged placeholder first. When a non-empty photo URL is given, the downloaded
     * bitmap replaces it. A null or empty URL keeps the placeholder, which is what makes the !!
     * below unable to fail.
     */
    open fun setAppButtonEnabled(photoDownloader: PhotoDownloader, userDisplayName: String, userPhotoUrl: String?) {
        setBadgedIcon(icon = DrawableIds.userPlaceholder, showBadge = true)

        if (!TextUtils.isEmpty(userPhotoUrl)) {
            photoDownloader.loadPhoto(Uri.parse(userPhotoUrl!!), dataBinding.badge, DrawableIds.userPlaceholder) {
                dataBinding.badge.setImageBitmap(it)
            }

        }
    }

    fun setBackgroundLight() {
        dataBinding.label.setTextColor(context.getColorCompat(BalanceChipColors.lightBackgroundText))
        dataBinding.root.background = context.getDrawableCompat(DrawableIds.lightButtonBackground)
    }

    /**
     * Overridden so listeners are attached to the inflated root card, not to this FrameLayout
     * itself.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        dataBinding.root.setOnClickListener(onClickListener)
    }

    fun setText(@StringRes textRes: Int) = dataBinding.label.setText(textRes)
}

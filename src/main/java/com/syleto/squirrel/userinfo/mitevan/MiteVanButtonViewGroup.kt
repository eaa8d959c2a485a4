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
import com.syleto.squirrel.common.getColorCompat
import com.syleto.squirrel.common.getDrawableCompat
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
     * The layout is inflated on first access and attached to this FrameLayout. NONE skips locking,
     * so use it only from the UI thread.
     */
    private val dataBindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        DataBindingUtil.inflate<CardBinding>(LayoutInflater.from(context), MiteVanLayoutIds.connectButton, this, true)
    }
    private val dataBinding: CardBinding
        get() = dataBindingLazy.value

    /**
     * Sets the main icon. When showBadge is true it adds a badge drawable, and when false it
     * clears any badge set earlier.
     */
    private fun setBadgedIcon(@DrawableRes icon: Int, showBadge: Boolean) = dataBinding.badgeImage.apply {
            setImageResource(icon)

            setBadgeDrawable(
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

    open fun setAppButtonEnabled(photoDownloader: PhotoDownloader, userDisplayName: String, userPhotoUrl: String?) {
        setBadgedIcon(icon = DrawableIds.userPlaceholder, showBadge = true)

        // A null or empty URL keeps the placeholder icon. Otherwise the photo is loaded into the
        // same view, with the placeholder also given to the downloader.
        if (!TextUtils.isEmpty(userPhotoUrl)) {
            photoDownloader.download(Uri.parse(userPhotoUrl!!), dataBinding.badgeImage, DrawableIds.userPlaceholder)

        }
    }

    fun setBackgroundLight() {
        dataBinding.label.setTextColor(context.getColorCompat(BalanceChipColors.lightBackgroundText))
        dataBinding.button.background = context.getDrawableCompat(DrawableIds.lightButtonBackground)
    }

    /**
     * Clicks are routed to the inner button rather than this container, so only the button area
     * responds.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        dataBinding.button.setOnClickListener(onClickListener)
    }

    fun setText(@StringRes textRes: Int) = dataBinding.label.setText(textRes)
}

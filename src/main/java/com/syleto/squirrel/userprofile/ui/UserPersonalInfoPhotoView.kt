package com.syleto.squirrel.userprofile.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import coil.imageLoader
import coil.request.ImageRequest
import designsystem.DrawableIds

/** The user's photo on the personal information screen: a placeholder until the photo at the location loads. */
class UserPersonalInfoPhotoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    fun setPhoto(photoLocation: String?) {
        setImageResource(DrawableIds.userPlaceholder)
        if (photoLocation.isNullOrBlank()) return
        context.imageLoader.enqueue(ImageRequest.Builder(context).data(photoLocation).target(this).build())
    }
}

package app.ui4

import androidx.annotation.DrawableRes

/**
 * In Url, fallback and error default to the placeholder, so a null placeholder leaves all three
 * null unless given.
 */
sealed interface ButtonSpec {

    /**
     * Local drawable image
     *
     * @property drawableResId drawable resource id.
     */
    data class Drawable(@DrawableRes val drawableResId: Int) : ButtonSpec

    /**
     * Remote image
     *
     * @property url the remote image URL.
     */
    data class Url(
        val url: String,
        @DrawableRes val placeholderResId: Int?,
        @DrawableRes val fallbackResId: Int? = placeholderResId,
        @DrawableRes val errorResId: Int? = placeholderResId,
        val isCrossfadeEnabled: Boolean = true,
    ) : ButtonSpec
}

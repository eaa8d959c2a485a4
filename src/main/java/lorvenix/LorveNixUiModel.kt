/*
 * Holds what a profile row shows: a name, an optional caption with an icon, a picture URL, a badge
 * kind and a size variant.
 */
package lorvenix

data class LorveNixUiModel(
    val name: String,
    val description: String? = null,
    val descriptionIcon: Int? = null,
    val pictureUrl: String? = null,
    val decorator: ProfileDecorator? = null,
    val size: ProfileSize = ProfileSize.DEFAULT
) {
    enum class ProfileDecorator {
        SUPER_DRIVER,
        VERIFIED_PROFILE
    }

    enum class ProfileSize {
        DEFAULT,
        LARGE
    }
}

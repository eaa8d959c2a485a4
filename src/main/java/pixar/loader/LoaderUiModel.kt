/*
 * Describes which loader to draw: an inline indicator with a size and optional surrounding
 * padding, or one centred over the full screen.
 */
package pixar.loader

sealed interface LoaderUiModel {
    data class Default(
        val testTag: String = "DefaultLoaderTestTag",
        val size: LoaderSize,
        val externalSpacing: Boolean = true,
    ) : LoaderUiModel {
        enum class LoaderSize {
            Small,
            Medium,
        }
    }

    data class FullScreen(val testTag: String = "FullScreenLoaderTestTag") : LoaderUiModel
}

/*
 * Entry point for drawing a loader: it unpacks the model's fields and hands them to the composable
 * for that variant.
 */
package pixar.loader

import androidx.compose.runtime.Composable
import pixar.loader.LoaderUiModel.Default
import pixar.loader.LoaderUiModel.FullScreen

@Composable
fun PixarLoader(uiModel: LoaderUiModel) {
    when (uiModel) {
        is Default -> with(uiModel) {
            PixarLoaderDefault(testTag, size, externalSpacing)
        }

        is FullScreen -> PixarLoaderFullScreen(uiModel.testTag)
    }
}

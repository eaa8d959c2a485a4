/*
 * Centres a medium loader with external spacing in a column that fills all available space. The
 * test tag goes both on the column and on the inner indicator, so a lookup by that tag finds two
 * nodes.
 */
package pixar.loader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import pixar.loader.LoaderUiModel.Default

@Composable
internal fun PixarLoaderFullScreen(testTag: String) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .testTag(testTag),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PixarLoaderDefault(
            testTag = testTag,
            size = Default.LoaderSize.Medium,
            externalSpacing = true,
        )
    }
}

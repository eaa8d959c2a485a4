/*
 * Holds ready-made composable lambdas for error UI: an error icon whose content description is
 * resolved through StringResolver and whose size and tint come from PixarTheme, and a PixarError
 * preset that shows fixed error text.
 */
package compose.error

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.quickstart.common.ResourceIds
import app.quickstart.common.ExtraResourceIds
import text.SimpleTextResource
import text.StringResolver
import app.theme.PixarTheme

object ErrorComposables {

    /**
     * Passed as onClose, so the preset's close action has no effect.
     */
    private fun noOp() {}

    val errorTextLambda: @Composable () -> Unit =
        {
            Icon(
                painterResource(ResourceIds.errorIcon),
                StringResolver.resolve(
                    SimpleTextResource(ExtraResourceIds.errorIconContentDescription, emptyArray())
                ),
                Modifier.size(PixarTheme.measure.sizeIconL),
                PixarTheme.color.neutralIconInverted
            )
        }

    private val closeButtonLambda: @Composable () -> Unit = {
        PixarError(
            ErrorUiModel(
                textRes = SimpleTextResource(ExtraResourceIds.errorText, emptyArray()),
                onClose = ::noOp
            )
        )
    }
}

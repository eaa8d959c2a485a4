package compose.error

import C1.c_2
import L0.f0_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.snackbar.ResourceIds
import app.quickstart.common.ExtraResourceIds
import text.SimpleTextResource
import text.StringResolver
import app.theme.PixarTheme

object ErrorComposables {

    /**
     * Passed as `onClose` where closing needs no action of its own.
     */
    private fun noOp() {}

    /**
     * Holding this as a value reuses one lambda instance rather than building a new one per use.
     */
    val errorTextLambda: @Composable () -> Unit =
        {
            f0_2.a(
                c_2.c(ResourceIds.errorIcon),
                StringResolver.resolve(
                    SimpleTextResource(ExtraResourceIds.errorIconContentDescription, emptyArray())
                ),
                r_2.r(Modifier, PixarTheme.measure.iconLarge),
                PixarTheme.color.iconColorLight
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

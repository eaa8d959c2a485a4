/*
 * Holds a composable lambda that draws the clear icon, labelled with the platform's cancel string
 * and tinted with the theme's default neutral icon color.
 */
package app.ui.inputtext

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.PixarTheme
import app.ui.snackbar.ResourceIds

object InputTextComposables {
    val pixarInputTextContent = @Composable {
        Icon(
            painter = painterResource(ResourceIds.clearIcon),
            contentDescription = stringResource(android.R.string.cancel),
            tint = PixarTheme.color.neutralIconDefault
        )
    }
}

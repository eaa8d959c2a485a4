/*
 * Shows a company row on a public profile: an icon, the company name, and the company logo when a
 * URL is present. The image loads through Coil's AsyncImage, and a local placeholder is used only
 * in previews.
 */
package publicprofile

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import app.theme.PixarTheme
import app.ui.snackbar.ResourceIds
import coil.compose.AsyncImage
import design.iteminfo.drawableIcon
import design.iteminfo.itemInfoRow
import design.iteminfo.primaryTitle

@Composable
fun PublicProfileCompany(model: PublicProfileCompanyUiModel) {
    itemInfoRow {
        drawableIcon(model.iconResId)
        // Weight 1f gives the title all the width left over, which pushes the logo to the end of
        // the row.
        primaryTitle(model.name, modifier = Modifier.weight(1f))

        // With no URL the row holds only the icon and the name.
        if (model.logoUrl != null) {
            AsyncImage(
                model = model.logoUrl,
                contentDescription = null,
                modifier = Modifier.padding(PixarTheme.measure.spacingS),
                placeholder = previewPlaceholder()
            )
        }
    }
}

// A local placeholder is only shown in inspection mode (previews), where remote images are not loaded.
@Composable
private fun previewPlaceholder() =
    if (LocalInspectionMode.current) painterResource(ResourceIds.companyLogoPlaceholder) else null

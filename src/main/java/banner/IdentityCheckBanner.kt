/*
 * Renders the identity check banner as a clickable Material 3 card built from an
 * IdentityCheckBannerUiModel. The public composable sets padding, shape and a container colour
 * chosen by the model's level, then fills the card with a row of image, resolved title text and a
 * chevron. The image is either a bundled drawable or a URL loaded with Coil, with optional
 * resource ids for the placeholder, fallback and error painters.
 */
package banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.syleto.squirrel.R
import app.ui4.ButtonSpec
import app.theme.PixarTheme

/** Clickable card that shows the identity check banner. */
@Composable
fun IdentityCheckBanner(uiModel: IdentityCheckBannerUiModel) {
  // The card's onClick makes the whole banner one tap target, and the disabled colour reuses the
  // level colour at 38% alpha.
  Card(
    onClick = uiModel.onClick,
    modifier =
      Modifier.padding(
        horizontal = PixarTheme.measure.spacingM,
        vertical = PixarTheme.measure.spacingS,
      ),
    shape = RoundedCornerShape(PixarTheme.radius.default),
    colors =
      CardDefaults.cardColors(
        containerColor = uiModel.toContainerColor(),
        disabledContainerColor = uiModel.toContainerColor().copy(alpha = 0.38f),
      ),
  ) {
    IdentityCheckBannerContent(uiModel)
  }
}

@Composable
private fun IdentityCheckBannerContent(uiModel: IdentityCheckBannerUiModel) {
  Row(
    modifier =
      Modifier.padding(
        horizontal = PixarTheme.measure.spacingM,
        vertical = PixarTheme.measure.spacingM,
      ),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    IdentityCheckBannerImage(uiModel.imageRes)
    Spacer(modifier = Modifier.width(PixarTheme.measure.spacingS))
    // weight(1.0f) gives the title all the width left after the image, spacers and chevron, so a
    // long title wraps instead of pushing the chevron out of the row.
    IdentityCheckBannerText(uiModel.titleRes.resolve(LocalContext.current), modifier = Modifier.weight(1.0f))
    Spacer(modifier = Modifier.width(PixarTheme.measure.spacingS))
    NavigationIndicator()
  }
}

@Composable
private fun IdentityCheckBannerImage(imageRes: ButtonSpec) {
  when (imageRes) {
    is ButtonSpec.Drawable -> {
      // This branch draws the same bundled drawable whatever the Drawable spec holds.
      Image(painter = painterResource(R.drawable.identity_check_banner), contentDescription = null)
    }
    is ButtonSpec.Url -> {
      val url = imageRes.url
      // A null resource id becomes a null painter, so Coil shows nothing for that state; Crop
      // fills the image bounds and may cut edges.
      AsyncImage(
        model = url,
        contentDescription = null,
        placeholder = imageRes.placeholderResId?.toPainter(),
        fallback = imageRes.fallbackResId?.toPainter(),
        error = imageRes.errorResId?.toPainter(),
        contentScale = ContentScale.Crop,
      )
    }
  }
}

@Composable
private fun IdentityCheckBannerText(text: String, modifier: Modifier = Modifier) {
  Text(
    text = text,
    style = PixarTheme.typography.bodyLabel,
    modifier = modifier,
  )
}

@Composable
private fun NavigationIndicator() {
  Icon(
    painter = painterResource(R.drawable.ic_chevron_right),
    contentDescription = null,
    modifier = Modifier.size(PixarTheme.measure.sizeIconDefault).padding(PixarTheme.measure.spacingMin),
  )
}

@Composable
private fun IdentityCheckBannerUiModel.toContainerColor(): Color {
  // The when covers every Level, so a new level will not compile until it gets a colour here.
  return when (level) {
    IdentityCheckBannerUiModel.Level.LOW -> PixarTheme.color.accentBgWeak
    IdentityCheckBannerUiModel.Level.HIGH -> PixarTheme.color.warningBgWeak
  }
}

/**
 * Marked composable because painterResource reads resources through the composition; callers apply
 * it with ?. to nullable ids.
 */
@Composable
private fun Int.toPainter(): Painter {
  return painterResource(this)
}

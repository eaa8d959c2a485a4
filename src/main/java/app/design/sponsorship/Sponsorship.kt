/*
 * Shows a sponsor block: a paragraph label above a rounded, tinted box of sponsor logos.
 * Sponsorship passes the URL list to SponsorLogos, which makes one SponsorLogo per URL in a flow
 * layout. Each logo loads asynchronously and, once loading fails, drops out of the layout, so the
 * remaining logos close up.
 */
package app.design.sponsorship

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.design.paragraph.PixarParagraph
import coil.compose.AsyncImage
import app.theme.PixarTheme

@Composable
private fun SponsorLogo(
  logoUrl: String,
) {
  // Flips to true only in onError and is never reset, so a failed logo stays hidden for this
  // composition.
  var isExpanded by remember { mutableStateOf(value = false) }

  // Once the logo failed to load, nothing is shown for it.
  if (isExpanded) return

  // Its height is sizeXL, capped at 102dp by the earlier heightIn; e.g. a 120dp sizeXL draws at
  // 102dp. A null contentDescription marks the logo as decorative.
  AsyncImage(
    model = logoUrl,
    contentDescription = null,
    modifier = Modifier
      .heightIn(max = 102.dp)
      .height(PixarTheme.measure.sizeXL),
    onError = { isExpanded = true },
  )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SponsorLogos(
  logoUrls: List<String>,
) {
  // Wraps after two logos, so five URLs give rows of 2, 2 and 1.
  FlowRow(
    modifier = Modifier
      .clip(RoundedCornerShape(PixarTheme.radius.default))
      .background(PixarTheme.color.neutralBgDefault)
      .padding(all = PixarTheme.measure.spacingS),
    horizontalArrangement = Arrangement.spacedBy(
      space = PixarTheme.measure.spacingS,
      alignment = Alignment.Start,
    ),
    verticalArrangement = Arrangement.spacedBy(
      space = PixarTheme.measure.spacingS,
    ),
    maxItemsInEachRow = 2,
  ) {
    // Logos appear in list order; an empty list leaves only the padded background box.
    for (logoUrl in logoUrls) {
      SponsorLogo(logoUrl)
    }
  }
}

@Composable
fun Sponsorship(
  modifier: Modifier = Modifier,
  sponsorLabel: String,
  sponsorLogoUrls: List<String>,
) {
  // The bottom padding is applied after the caller's modifier, so it sits inside any size or
  // background the caller sets.
  Column(
    modifier = modifier
      .padding(
        bottom = PixarTheme.measure.spacingS,
      ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    PixarParagraph(
      text = sponsorLabel,
    )

    SponsorLogos(
      logoUrls = sponsorLogoUrls,
    )
  }
}

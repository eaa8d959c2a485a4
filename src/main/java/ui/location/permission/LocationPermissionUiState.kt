/*
 * Holds everything the location permission screen renders: image, texts, the how-to section, an
 * optional footnote link and the button's click handler. The how-to section is either one text or
 * a titled list of labelled steps.
 */
package ui.location.permission

import androidx.annotation.DrawableRes
import text.TextResource

internal data class LocationPermissionUiState(
  val permissionRequestButtonClicked: Boolean,
  val settingsButtonClicked: Boolean,
  @DrawableRes val imageResId: Int,
  val titleRes: TextResource,
  val descriptionRes: TextResource,
  val howTitleRes: TextResource,
  val howDescriptionUiModel: HowDescriptionUiModel,
  val footnoteRes: TextResource,
  val footnoteLinkUiModel: HyperlinkedTextUiModel?,
  val ctaTitleRes: TextResource,
  val onButtonClick: () -> Unit
) {
  /**
   * Use SingleStep for one plain explanation, and MultipleSteps when each step has its own label.
   */
  internal sealed interface HowDescriptionUiModel {
    data class SingleStep(
      val textRes: TextResource
    ) : HowDescriptionUiModel

    data class MultipleSteps(
      val titleRes: TextResource,
      val steps: List<HowDescriptionStepUiModel>
    ) : HowDescriptionUiModel
  }

  internal data class HowDescriptionStepUiModel(
    val counterLabel: String,
    val descriptionRes: TextResource
  )
}

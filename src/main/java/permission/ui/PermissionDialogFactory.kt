/*
 * Builds the UI state for a location-permission dialog in one of two variants. If the permission
 * can still be requested, the dialog shows a single-step explanation and a request call to action.
 * Otherwise it shows a numbered two-step guide with a settings call to action. Both variants go
 * through createUiModel, which adds the shared texts and writes the click flag into the field for
 * its variant. The privacy-policy link state becomes an optional footnote link.
 */
package permission.ui

import app.link.LinkSource.LinkState
import app.quickstart.common.ExtraResourceIds
import resources.PermissionResIds
import text.TextResource
import ui.location.permission.HyperlinkedTextUiModel
import ui.location.permission.LocationPermissionUiState
import ui.location.permission.LocationPermissionUiState.HowDescriptionStepUiModel
import ui.location.permission.LocationPermissionUiState.HowDescriptionUiModel
import ui.location.permission.LocationPermissionUiState.HowDescriptionUiModel.MultipleSteps
import ui.location.permission.LocationPermissionUiState.HowDescriptionUiModel.SingleStep

internal class PermissionDialogFactory {

    /**
     * isButtonClicked is one flag for both variants. Which field of the state it lands in depends
     * on canPermissionBeRequested.
     */
    fun buildState(
        canPermissionBeRequested: Boolean,
        isButtonClicked: Boolean = false,
        privacyPolicyUrlResult: LinkState? = null,
        onButtonClick: () -> Unit,
    ): LocationPermissionUiState {
        // A null link result and an ErrorState both give a state with no footnote link.
        val footnoteLinkUiModel: HyperlinkedTextUiModel? = privacyPolicyUrlResult?.toFootnoteLinkUiModel()
        // When true, the request variant is built. When false, the settings guide is built, even
        // if the button was clicked.
        return if (canPermissionBeRequested) {
            createPrivacyPolicyState(isButtonClicked, footnoteLinkUiModel, onButtonClick)
        } else {
            createHowItWorksState(isButtonClicked, footnoteLinkUiModel, onButtonClick)
        }
    }

    /**
     * The click flag goes to isPermissionRequestButtonClicked, and the settings flag stays at its
     * false default.
     */
    private fun createPrivacyPolicyState(
        isButtonClicked: Boolean,
        footnoteLinkUiModel: HyperlinkedTextUiModel?,
        onButtonClick: () -> Unit,
    ) = createUiModel(
        isPermissionRequestButtonClicked = isButtonClicked,
        imageResId = PermissionResIds.permissionImageResId,
        titleResId = ExtraResourceIds.locationPermissionRequestTitle,
        howDescriptionUiModel = SingleStep(TextResource(ExtraResourceIds.locationPermissionRequestHowDescription)),
        footnoteLinkUiModel = footnoteLinkUiModel,
        ctaTitleResId = ExtraResourceIds.locationPermissionRequestCta,
        onButtonClick = onButtonClick,
    )

    /**
     * The click flag goes to isSettingsButtonClicked. The steps are numbered from index + 1, so
     * the two resources get the labels "1." and "2." in list order. Adding a step to the list
     * renumbers the steps automatically.
     */
    private fun createHowItWorksState(
        isButtonClicked: Boolean,
        footnoteLinkUiModel: HyperlinkedTextUiModel?,
        onButtonClick: () -> Unit,
    ) = createUiModel(
        isSettingsButtonClicked = isButtonClicked,
        imageResId = PermissionResIds.howItWorksImageResId,
        titleResId = ExtraResourceIds.locationPermissionSettingsTitle,
        howDescriptionUiModel = MultipleSteps(
            titleRes = TextResource(ExtraResourceIds.locationPermissionSettingsStepsTitle),
            steps = listOf(
                ExtraResourceIds.locationPermissionSettingsStepOne,
                ExtraResourceIds.locationPermissionSettingsStepTwo,
            ).mapIndexed { index, stringResId ->
                HowDescriptionStepUiModel("${index + 1}.", TextResource(stringResId))
            },
        ),
        footnoteLinkUiModel = footnoteLinkUiModel,
        ctaTitleResId = ExtraResourceIds.locationPermissionSettingsCta,
        onButtonClick = onButtonClick,
    )

    /**
     * Only SuccessState gives a footnote link. It pairs the fixed footnote link text with the url
     * it carries.
     */
    private fun LinkState.toFootnoteLinkUiModel(): HyperlinkedTextUiModel? {
        return when (this) {
            is LinkState.ErrorState -> null
            is LinkState.SuccessState -> HyperlinkedTextUiModel(
                linkTextRes = TextResource(ExtraResourceIds.locationPermissionFootnote),
                url = url,
            )
        }
    }

    /**
     * Each caller sets at most one clicked flag, and the other keeps its false default. The
     * description, why-using (the how title) and what-we-collect (the footnote) texts are the same
     * in both states. Only the image, title, how-description, footnote link and CTA differ.
     */
    private fun createUiModel(
        isPermissionRequestButtonClicked: Boolean = false,
        isSettingsButtonClicked: Boolean = false,
        imageResId: Int,
        titleResId: Int,
        howDescriptionUiModel: HowDescriptionUiModel,
        footnoteLinkUiModel: HyperlinkedTextUiModel?,
        ctaTitleResId: Int,
        onButtonClick: () -> Unit,
    ) = LocationPermissionUiState(
        permissionRequestButtonClicked = isPermissionRequestButtonClicked,
        settingsButtonClicked = isSettingsButtonClicked,
        imageResId = imageResId,
        titleRes = TextResource(titleResId),
        descriptionRes = TextResource(ExtraResourceIds.locationPermissionDescription),
        howTitleRes = TextResource(ExtraResourceIds.locationPermissionWhyUsingDescription),
        howDescriptionUiModel = howDescriptionUiModel,
        footnoteRes = TextResource(ExtraResourceIds.locationPermissionWhatWeCollectDescription),
        footnoteLinkUiModel = footnoteLinkUiModel,
        ctaTitleRes = TextResource(ctaTitleResId),
        onButtonClick = onButtonClick,
    )
}

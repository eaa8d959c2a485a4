/*
 * Turns one observed status stream into four screen-facing flows: a loading flag, error message
 * ids, close events and the explanation content. The source is collected once into a shared state
 * that starts at null. Each public flow is derived from that state by filtering or mapping it.
 * Success details are converted into UI models through three mapping helpers.
 */
package address.step

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpooling.bonus.CarpoolingBonusExplanation
import app.carpooling.bonus.CarpoolingBonusExplanationSection
import app.carpooling.bonus.CarpoolingBonusMoreInfo
import androidx.core.os.shareWithDefault
import androidx.core.os.stateInDefault
import app.onboarding.CarpoolingBonusExplanationSectionUiModel
import app.onboarding.CarpoolingBonusExplanationUiState
import app.onboarding.TextWithLinkUiModel
import app.quickstart.common.ExtraResourceIds
import app.verification.AuthStatusSource
import app.verification.AuthStatusSource.AuthStatus
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

@Suppress("TooGenericExceptionCaught")
class CarpoolingBonusExplanationViewModel(
    carpoolingBonusExplanationRepository: AuthStatusSource,
) : ViewModel() {

    // Any failure of the source is turned into an error result
    private val carpoolingBonusExplanationResultState: StateFlow<AuthStatus?> =
        carpoolingBonusExplanationRepository.observeStatus()
            .catch { emit(AuthStatus.Error) }
            .stateInDefault(viewModelScope, initialValue = null)

    /**
     * Starts true and becomes false at the first non-null status of any type; nothing maps back to
     * true, so it stays false for every later status.
     */
    val isLoading: StateFlow<Boolean> = carpoolingBonusExplanationResultState
        .filterNotNull()
        .map { false }
        .stateInDefault(viewModelScope, initialValue = true)

    /**
     * Each Error status maps to the same error message resource id, whatever caused the failure.
     */
    val messageIds: SharedFlow<Int> = carpoolingBonusExplanationResultState
        .filterIsInstance<AuthStatus.Error>()
        .map { ExtraResourceIds.errorMessage }
        .shareWithDefault(viewModelScope)

    /**
     * An invalid-token status becomes a bare Unit signal, because its content is discarded by the
     * empty map.
     */
    val closeEvents: SharedFlow<Unit> = carpoolingBonusExplanationResultState
        .filterIsInstance<AuthStatus.InvalidAuthToken>()
        .map { }
        .shareWithDefault(viewModelScope)

    /**
     * Stays null until the first Success arrives; later non-Success statuses leave the last mapped
     * explanation in place.
     */
    val explanationState: StateFlow<CarpoolingBonusExplanationUiState?> = carpoolingBonusExplanationResultState
        .filterIsInstance<AuthStatus.Success>()
        .map { mapToExplanation(it.details) }
        .stateInDefault(viewModelScope, initialValue = null)

    /**
     * Copies title and description as they are and converts each section and the more-info block
     * through the helpers below; an empty section list gives an empty list.
     */
    private fun mapToExplanation(
        explanation: CarpoolingBonusExplanation,
    ): CarpoolingBonusExplanationUiState = CarpoolingBonusExplanationUiState(
        title = explanation.title,
        description = explanation.description,
        explanations = explanation.explanations.map { mapItem(it) },
        moreInfo = mapSummary(explanation.moreInfo),
    )

    /**
     * Field-for-field copy of one section's title and description.
     */
    private fun mapItem(
        section: CarpoolingBonusExplanationSection,
    ): CarpoolingBonusExplanationSectionUiModel = CarpoolingBonusExplanationSectionUiModel(
        title = section.title,
        description = section.description,
    )

    /**
     * Carries the text, link text and link URL over unchanged.
     */
    private fun mapSummary(
        moreInfo: CarpoolingBonusMoreInfo,
    ): TextWithLinkUiModel = TextWithLinkUiModel(
        text = moreInfo.text,
        linkText = moreInfo.linkText,
        linkUrl = moreInfo.linkUrl,
    )
}

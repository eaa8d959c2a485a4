/*
 * Turns the header content stream into header states for display. Each HeaderContentResult from
 * the source maps to exactly one HeaderState. A successful result shows the header only if it
 * exists and at least one of its logo URLs has non-blank text. Nothing is cached, and each
 * collector of observeHeader gets the source flow with this mapping applied.
 */
package planning.interactor

import app.carpool2.PlanningHeaderContent.Header
import app.carpool3.HeaderContentSource
import app.carpool3.HeaderContentSource.HeaderContentResult
import app.carpool3.HeaderContentSource.HeaderContentResult.Error
import app.carpool3.HeaderContentSource.HeaderContentResult.InvalidAuthToken
import app.carpool3.HeaderContentSource.HeaderContentResult.Loading
import app.carpool3.HeaderContentSource.HeaderContentResult.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PlanningHeaderInteractor
    constructor(
        private val planningHeaderRepository: HeaderContentSource,
    ) {
        sealed interface HeaderState {
            data object Loading : HeaderState

            data object Error : HeaderState

            data object InvalidAuthToken : HeaderState

            data object HideHeader : HeaderState

            data class DisplayHeader(
                val leadingLogoUrl: String?,
                val trailingLogoUrl: String?,
            ) : HeaderState
        }

        // Either URL with text is enough to display, and both are passed through as they are, so
        // one may still be null or blank. For example, a leading "" with a trailing null hides the
        // header.
        private fun Header?.toDisplayHeader(): HeaderState =
            when {
                this == null -> HeaderState.HideHeader
                !(leadingLogoUrl.isNullOrBlank()) || !(trailingLogoUrl.isNullOrBlank()) ->
                    HeaderState.DisplayHeader(
                        leadingLogoUrl = leadingLogoUrl,
                        trailingLogoUrl = trailingLogoUrl,
                    )
                else -> HeaderState.HideHeader
            }

        // Only Success looks at content; the other three results map straight to their matching
        // state.
        private fun HeaderContentResult.toHeaderState(): HeaderState =
            when (this) {
                is Loading -> HeaderState.Loading
                is Error -> HeaderState.Error
                is InvalidAuthToken -> HeaderState.InvalidAuthToken
                is Success -> headerContent.header.toDisplayHeader()
            }

        // The map is lazy, so nothing runs until the returned flow is collected.
        fun observeHeader(): Flow<HeaderState> = planningHeaderRepository.observeHeader().map { it.toHeaderState() }
    }

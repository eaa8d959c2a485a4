/*
 * Decides whether to offer the IDFM subscription suggestion. It checks, in order, a driver flag, a
 * stored "already suggested" flag, a stored value compared with sessionId, and finally the first
 * value of the partner subscription source. Each source is read only through the first value of
 * its flow, so every call gives a one-shot answer. When the account state leads to a suggestion,
 * the preference source is told so through suggestSubscription. prefetchNecessaryData reads the
 * subscription flow once beforehand and logs any failure instead of throwing it.
 */
package planning.interactor

import app.carpool2.AccountLinkStatus
import app.carpool2.EligibilityStatus
import app.carpool3.IdfmSubscriptionSource
import app.carpool3.IdfmSubscriptionSource.IdfmSubscriptionResult.IdfmEmptyResult
import app.carpool3.IdfmSubscriptionSource.IdfmSubscriptionResult.IdfmErrorResult
import app.carpool3.IdfmSubscriptionSource.IdfmSubscriptionResult.Success
import app.carpool3.SubscriptionSuggestionSource
import app.network3.logInfo
import app.network3.logWarningThrowable
import java.util.logging.Logger
import kotlinx.coroutines.flow.first

class IdfmSubscriptionSuggestionUseCase
    constructor(
        private val partnerSubscriptionRepository: IdfmSubscriptionSource,
        private val preferenceRepository: SubscriptionSuggestionSource,
        private val sessionId: String,
    ) {
        // Outcome of invoke, with only two cases and no payload.
        sealed interface SuggestionStatus {
            data object SuggestSubscription : SuggestionStatus

            data object DoNotSuggestSubscription : SuggestionStatus
        }

        // A skip counts only when the stored value equals this instance's sessionId, so a value
        // recorded under another session id does not block the suggestion.
        private suspend fun isIdfmSubscriptionAlreadySkippedInCurrentSession(): Boolean =
            preferenceRepository.observeMessage().first() == sessionId

        // Comparing with true means any other first value counts as not yet suggested.
        private suspend fun isIdfmSubscriptionAlreadySuggested(): Boolean = preferenceRepository.observeSuggestion().first() == true

        // Null state, and linked accounts that are ELIGIBLE, UNKNOWN or ERROR, give
        // DoNotSuggestSubscription. Unlinked accounts, and linked ones that are NOT_ELIGIBLE, give
        // SuggestSubscription.
        private fun AccountLinkStatus?.toSuggestionStatus(): SuggestionStatus =
            when (this) {
                null -> {
                    logger.logInfo("📅 Do not suggest the IDFM subscription when the authenticated user has no IDFM subscription state")
                    SuggestionStatus.DoNotSuggestSubscription
                }

                is AccountLinkStatus.AccountUnlinked -> SuggestionStatus.SuggestSubscription
                is AccountLinkStatus.AccountLinked -> {
                    // The when is exhaustive over EligibilityStatus, so a new status value must
                    // get its own branch here before this compiles.
                    when (eligibilityStatus) {
                        EligibilityStatus.NOT_ELIGIBLE -> SuggestionStatus.SuggestSubscription
                        EligibilityStatus.ELIGIBLE -> {
                            logger.logInfo(
                                "📅 Do not suggest the IDFM subscription when the authenticated user's IDFM account eligibility status is {0}",
                                eligibilityStatus,
                            )
                            SuggestionStatus.DoNotSuggestSubscription
                        }

                        EligibilityStatus.UNKNOWN -> {
                            logger.logInfo(
                                "📅 Do not suggest the IDFM subscription when the authenticated user's IDFM account eligibility status is {0}",
                                eligibilityStatus,
                            )
                            SuggestionStatus.DoNotSuggestSubscription
                        }

                        EligibilityStatus.ERROR -> {
                            logger.logInfo(
                                "📅 Do not suggest the IDFM subscription when the authenticated user's IDFM account eligibility status is {0}",
                                eligibilityStatus,
                            )
                            SuggestionStatus.DoNotSuggestSubscription
                        }
                    }
                }
            }

        // Branches are tried top to bottom and stop at the first match. A driver returns before
        // any preference or subscription read, and the subscription source is queried only after
        // both stored checks fail.
        suspend operator fun invoke(isDriverUser: Boolean): SuggestionStatus =
            when {
                // Drivers are never offered the IDFM subscription.
                isDriverUser -> {
                    logger.info("📅 Do not suggest the IDFM subscription when the authenticated user is a driver")
                    SuggestionStatus.DoNotSuggestSubscription
                }

                // The IDFM subscription has been suggested already.
                isIdfmSubscriptionAlreadySuggested() -> {
                    logger.logInfo("📅 Do not suggest the IDFM subscription since already suggested")
                    SuggestionStatus.DoNotSuggestSubscription
                }

                // The IDFM subscription has been skipped in the current session.
                isIdfmSubscriptionAlreadySkippedInCurrentSession() -> {
                    logger.logInfo("📅 Do not suggest the IDFM subscription since already skipped in current session")
                    SuggestionStatus.DoNotSuggestSubscription
                }

                else -> {
                    // Fetch the current IDFM subscription state.
                    when (val result = partnerSubscriptionRepository.observeIdfmSubscription().first()) {
                        // If the IDFM subscription status cannot be fetched, do not suggest the IDFM subscription.
                        is IdfmEmptyResult,
                        is IdfmErrorResult,
                        -> {
                            // Empty and error results both land here. The preference flag is left
                            // untouched, so a later call tries the fetch again.
                            logger.logInfo("📅 Do not suggest the IDFM subscription since the corresponding state cannot be fetched: {0}", result)
                            SuggestionStatus.DoNotSuggestSubscription
                        }
                        // Otherwise derive the status from the subscription state,
                        // and remember that the subscription was suggested.
                        is Success ->
                            result.idfmSubscriptionState.toSuggestionStatus().also {
                                // The flag is written only when the outcome is
                                // SuggestSubscription. A DoNotSuggestSubscription derived from
                                // account state lets the next call evaluate again.
                                if (it is SuggestionStatus.SuggestSubscription) preferenceRepository.suggestSubscription(isIdfmSubscriptionSuggested = true)
                            }
                    }
                }
            }

        // Fetches the IDFM subscription state ahead of time; a failure is only logged.
        suspend fun prefetchNecessaryData() {
            // The first value is read and dropped; invoke reads the same flow again when it
            // reaches the fetch step.
            try {
                partnerSubscriptionRepository.observeIdfmSubscription().first()
            } catch (throwable: Throwable) {
                logger.logWarningThrowable(throwable, "📅 IDFM subscription suggestion status prefetch failed")
            }
        }

        companion object {
            /**
             * One logger shared by all instances, named after the class's simple name.
             */
            private val logger = Logger.getLogger(IdfmSubscriptionSuggestionUseCase::class.java.simpleName)
        }
    }

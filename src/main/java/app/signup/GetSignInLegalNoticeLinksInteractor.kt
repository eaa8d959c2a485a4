/*
 * Converts the login config source's stream of legal link states into sign-in legal notice states.
 * Progress and error pass through one to one. On success, data transfer links are dropped unless
 * the caller says data transfer was mentioned, and the rest are ordered by link type through a
 * private comparator.
 */
package app.signup

import app.network3.logInfo
import app.user2.LegalLink
import auth.onboarding.LoginConfigSource
import auth.onboarding.LoginConfigSource.LegalLinksState
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class GetSignInLegalNoticeLinksInteractor(
    private val configRepository: LoginConfigSource,
    private val defaultDispatcher: CoroutineDispatcher
) {
    /**
     * Observes the sign in legal notice links
     * @return [Flow] of [LegalNoticeLinksState]
     */
    fun observeSignInLegalLinks(dataTransferMentioned: Boolean): Flow<LegalNoticeLinksState> {
        // flowOn sits last, so collecting the source, the start log and the mapping all run on
        // defaultDispatcher, while the collector keeps its own context.
        return configRepository.observeLegalLinks()
            .onStart { LOGGER.logInfo("\uD83D\uDD13 Fetching sign in legal notice link by using the config repository") }
            .map {
                when (it) {
                    is LegalLinksState.LegalLinksProgress -> LegalNoticeLinksState.Progress
                    is LegalLinksState.LegalLinksError -> LegalNoticeLinksState.Error
                    is LegalLinksState.LegalLinksSuccess -> LegalNoticeLinksState.Success(
                        legalLinks = it.legalLinks
                            .filterLinks(dataTransferMentioned)
                            .sortLinks()
                    )
                }
            }
            .flowOn(defaultDispatcher)
    }

    private fun List<LegalLink>.filterLinks(dataTransferMentioned: Boolean): List<LegalLink> {
        // When the flag is true, every link is kept; when false, only DataTransferLink entries are
        // removed.
        return filter { dataTransferMentioned || it !is LegalLink.DataTransferLink }
    }

    /**
     * sortedWith is stable, so links of the same type keep their source order.
     */
    private fun List<LegalLink>.sortLinks() =
        sortedWith(LegalLinkOrderComparator())

    /**
     * Describes the states of the legal notice links
     */
    sealed interface LegalNoticeLinksState {
        data class Success(val legalLinks: List<LegalLink>) : LegalNoticeLinksState
        data object Progress : LegalNoticeLinksState {
            override fun toString() = "Progress"
        }
        data object Error : LegalNoticeLinksState {
            override fun toString() = "Error"
        }
    }

    private class LegalLinkOrderComparator : Comparator<LegalLink> {
        override fun compare(a: LegalLink, b: LegalLink): Int {
            fun priority(legalLink: LegalLink) = when (legalLink) {
                is LegalLink.DataTransferLink -> 0
                is LegalLink.TermsLink -> 1
                is LegalLink.PrivacyLink -> 2
                is LegalLink.OtherLink -> 3
            }
            // Data transfer links come first, then terms, privacy and other. For example,
            // comparing Other with Terms compares priority 3 with 1 and returns a positive value,
            // so Terms sorts first.
            return compareValues(priority(a), priority(b))
        }
    }

    companion object {
        private val LOGGER: Logger = Logger.getLogger(GetSignInLegalNoticeLinksInteractor::class.java.simpleName)
    }
}

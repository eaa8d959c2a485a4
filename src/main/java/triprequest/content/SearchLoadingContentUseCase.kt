/*
 * Maps each search result from the SearchSource to a loading status: a sponsored loading with a
 * title and logo URL, no sponsor, or an invalid auth token. No dispatcher is applied, so the
 * mapping runs in the collector's context.
 */
package triprequest.content

import app.trips.state.SearchSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SearchLoadingContentUseCase(private val searchLoadingRepository: SearchSource)
{
    public sealed interface SearchLoadingStatus
    {
        // Equality needs both title and logoUrl to match, and the hash folds both fields together
        // with a multiplier of 31.
        public class SponsorLoading(public val title: String, public val logoUrl: String) : SearchLoadingStatus
        {
            override fun equals(other: Any?): Boolean
            {
                if (this === other) return true
                if (other !is SponsorLoading) return false

                if (title != other.title) return false
                if (logoUrl != other.logoUrl) return false

                return true
            }

            override fun hashCode(): Int
            {
                var result = title.hashCode()
                result = 31 * result + logoUrl.hashCode()

                return result
            }

            override fun toString(): String
            {
                return "SponsorLoading(title=$title, logoUrl=$logoUrl)"
            }
        }

        public data object NoSponsorLoading : SearchLoadingStatus
        public data object InvalidAuthToken : SearchLoadingStatus
    }


    public operator fun invoke(): Flow<SearchLoadingStatus>
    {
        // Each emitted result is mapped one to one; nothing is filtered or deduplicated here.
        return searchLoadingRepository.observeSearch().map(::mapInputStatus)
    }


    private fun mapInputStatus(result: SearchSource.SearchResult): SearchLoadingStatus
    {
        // Errors and successes without a sponsor both give NoSponsorLoading, so a consumer cannot
        // tell a failed search from one that has no sponsor.
        return when (result)
        {
            is SearchSource.SearchResult.Error -> SearchLoadingStatus.NoSponsorLoading
            is SearchSource.SearchResult.Success -> result.searchLoading.sponsor?.let { s -> SearchLoadingStatus.SponsorLoading(s.title, s.logoUrl) }
                ?: SearchLoadingStatus.NoSponsorLoading

            is SearchSource.SearchResult.InvalidAuthToken -> SearchLoadingStatus.InvalidAuthToken
        }
    }
}

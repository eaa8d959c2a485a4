/*
 * Turns the progress stream from the ProgressSource into search banner states. While progress is
 * reported, no banner is shown. A success gives a Banner only when both the title and the link
 * text are present and non-blank; otherwise it gives NoBanner. Unlike a missing banner, source
 * errors stay distinct as Error, and an invalid auth token is passed through as its own state.
 */
package triprequest.content

import app.trips.state.ProgressSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TelbeLorSearchBannerContentInteractor(private val telbeLorSearchBannerRepository: ProgressSource)
{
    /**
     * This interface is not sealed, so a when over these states elsewhere needs an else branch to
     * be exhaustive.
     */
    public interface TelbeLorSearchBannerState
    {
        // Equality needs both texts to match, and the hash folds both fields together with a
        // multiplier of 31.
        public class Banner(public val bannerTitle: String, public val bannerLinkText: String) : TelbeLorSearchBannerState
        {
            override fun equals(other: Any?): Boolean
            {
                if (this === other) return true
                if (other !is Banner) return false

                if (bannerTitle != other.bannerTitle) return false
                if (bannerLinkText != other.bannerLinkText) return false

                return true
            }

            override fun hashCode(): Int
            {
                var result = bannerTitle.hashCode()
                result = 31 * result + bannerLinkText.hashCode()

                return result
            }

            override fun toString(): String
            {
                return "Banner(bannerTitle=$bannerTitle, bannerLinkText=$bannerLinkText)"
            }
        }

        public data object NoBanner : TelbeLorSearchBannerState
        public data object Error : TelbeLorSearchBannerState
        public data object InvalidAuthToken : TelbeLorSearchBannerState
    }


    public operator fun invoke(): Flow<TelbeLorSearchBannerState>
    {
        return telbeLorSearchBannerRepository.observeProgress().map()
        {
            when (it)
            {
                is ProgressSource.ProgressState.Progress -> TelbeLorSearchBannerState.NoBanner
                is ProgressSource.ProgressState.Success ->
                {
                    val bannerTitle = it.content.bannerTitle
                    val bannerLinkText = it.content.bannerLinkText

                    // For example, a title with a null or whitespace-only link text gives
                    // NoBanner. Past this check, both values are smart-cast to non-null String for
                    // Banner.
                    if (bannerTitle.isNullOrBlank() || bannerLinkText.isNullOrBlank())
                    {
                        TelbeLorSearchBannerState.NoBanner
                    }
                    else
                    {
                        TelbeLorSearchBannerState.Banner(bannerTitle, bannerLinkText)
                    }
                }

                is ProgressSource.ProgressState.Error -> TelbeLorSearchBannerState.Error
                is ProgressSource.ProgressState.InvalidAuthToken -> TelbeLorSearchBannerState.InvalidAuthToken
            }
        }
    }
}

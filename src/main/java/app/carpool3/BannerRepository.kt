/*
 * Exposes the banner as a flow of loading, content, error and invalid-auth-token states.
 */
package app.carpool3

import kotlinx.coroutines.flow.Flow

interface BannerRepository {
    
    fun observeBanner(): Flow<BannerState>

    sealed interface BannerState {
        data object Progress : BannerState
        
        // Title and description can each be null on their own.
        data class Success(val bannerTitle: String?, val bannerDescription: String?) : BannerState
        
        data object Error: BannerState
        
        data object InvalidAuthToken : BannerState
    }
    
}

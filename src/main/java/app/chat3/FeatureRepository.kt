package app.chat3

import kotlinx.coroutines.flow.Flow

/**
 * main interface for repository holding feature settings
 */
interface FeatureRepository {
    /**
     * watch for enabled of chat features
     */
    fun watchChatFeatureEnabled(): Flow<FeatureResult>

    /**
     * possible outcomes of feature retrieval
     */
    sealed interface FeatureResult {
        // success with false means the feature is off; errors and invalid tokens are separate
        // outcomes, not a false value.
        data class FeatureSuccess(
            val isChatFeatureEnabled: Boolean
        ): FeatureResult {
            override fun toString() = "Success(isChatFeatureEnabled=$isChatFeatureEnabled)"
        }

        data object FeatureInvalidAuthToken: FeatureResult {
            override fun toString() = "InvalidAuthToken"
        }

        data object FeatureError: FeatureResult {
            override fun toString() = "Error"
        }
    }
}

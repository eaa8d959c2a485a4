package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

/**
 * Pairs two string values.
 */
object SuggestionPairMapper {

    /**
     * Maps the two given values to a pair.
     *
     * @param value the first value of the pair.
     * @param watchPlaceId the second value of the pair.
     * @return an immutable pair holding both values.
     */
    suspend operator fun invoke(value: String, watchPlaceId: String): Pair<String, String> =
        DropOffPlaceViewModel.toPair(value, watchPlaceId)
}

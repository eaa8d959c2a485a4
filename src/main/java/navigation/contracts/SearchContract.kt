/*
 * Opens the search screen by its action string with a SearchInput extra, which the destination can
 * read back through SavedStateHandle.navigationInput, and returns no result.
 */
package navigation.contracts

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent
import kotlinx.parcelize.Parcelize

class SearchContract : ActivityResultContract<SearchContract.SearchInput, Unit>() {

    override fun createIntent(context: Context, input: SearchInput): Intent {
        return context.getPackageActionIntent("daily.navigation.SEARCH")
            .putExtra("extra_navigation_input", input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?) = Unit

    companion object

    /**
     * Sealed, so code reading the input can handle both kinds exhaustively, and each kind carries
     * lanriNoId.
     */
    sealed interface SearchInput : Parcelable {

        val lanriNoId: String

        @Parcelize
        data class CustomSearch(
            override val lanriNoId: String,
        ) : SearchInput

        /**
         * Adds isSearchForDrivers, which CustomSearch does not have.
         */
        @Parcelize
        data class CommuteSearch(
            override val lanriNoId: String,
            val isSearchForDrivers: Boolean,
        ) : SearchInput
    }
}

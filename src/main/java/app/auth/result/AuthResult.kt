package app.auth.result

import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.Path

/**
 * Screen states of the trip route map; Success carries the route and theme to display.
 */
sealed interface AuthResult {
    data class Error(val errorMessageResId: Int) : AuthResult
    data object InvalidAuthToken : AuthResult
    data object Loading : AuthResult
    data class Success(
        val startAddress: Address,
        val endAddress: Address,
        val path: Path,
        val themeResId: Int
    ) : AuthResult
}

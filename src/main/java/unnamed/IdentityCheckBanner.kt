package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syleto.squirrel.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import text.TextResource

class IdentityCheckBannerContent(val title: TextResource, val onClick: () -> Unit)

sealed interface IdentityCheckBannerUiState {
    data object Hidden : IdentityCheckBannerUiState
    data object NavigateHome : IdentityCheckBannerUiState
    data class Visible(val content: IdentityCheckBannerContent) : IdentityCheckBannerUiState
}

sealed interface IdentityCheckBannerClickUiState {
    data object OpenCancelDialog : IdentityCheckBannerClickUiState
    data object OpenIdentityCheck : IdentityCheckBannerClickUiState
}

/** The banner asking to check one's identity, shown when the search results ask for it. */
class IdentityCheckBannerViewModel : ViewModel() {
    private val mutableState = MutableStateFlow<IdentityCheckBannerUiState>(IdentityCheckBannerUiState.Hidden)
    val state: StateFlow<IdentityCheckBannerUiState> = mutableState
    private val mutableClicks = MutableSharedFlow<IdentityCheckBannerClickUiState>()
    val clickState: SharedFlow<IdentityCheckBannerClickUiState> = mutableClicks

    fun showBanner() {
        mutableState.value = IdentityCheckBannerUiState.Visible(
            IdentityCheckBannerContent(TextResource(R.string.search_identity_check_banner)) {
                viewModelScope.launch { mutableClicks.emit(IdentityCheckBannerClickUiState.OpenIdentityCheck) }
            },
        )
    }

    fun hideBanner() {
        mutableState.value = IdentityCheckBannerUiState.Hidden
    }
}

@Composable
fun IdentityCheckBanner(content: IdentityCheckBannerContent) {
    Text(
        text = content.title.resolve(LocalContext.current),
        modifier = Modifier.fillMaxWidth().clickable(onClick = content.onClick).padding(16.dp),
    )
}

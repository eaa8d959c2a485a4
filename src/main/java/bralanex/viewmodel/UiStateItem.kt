package bralanex.viewmodel

import com.syleto.squirrelv2.bralanex.data.item.BralaNexItem
import com.syleto.squirrelv2.bralanex.data.state.CampaignUiState

/** The list rows with the campaign shown above them, and where the list is scrolled. */
data class UiStateItem(
    val value: List<BralaNexItem> = emptyList(),
    val campaign: CampaignUiState = CampaignUiState.None,
    val scrollPos: Int = 0,
) {
    /** A new list keeps the scroll position. */
    fun update(next: UiStateItem): UiStateItem = next.copy(scrollPos = scrollPos)
}

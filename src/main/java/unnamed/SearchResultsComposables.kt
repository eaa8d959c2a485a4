/*
 * Compose pieces of the search results screen: the result rows, a clickable header, a footer and
 * the empty message. Each piece reads plain values or resolves its text through the current
 * context.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syleto.squirrel.R
import text.TextResource

@Composable
fun SearchResultsList(items: List<SearchResultItem>) {
    LazyColumn {
        // Rows are keyed by trip request uuid, so a row keeps its state when the list changes. The
        // uuids must be unique, because LazyColumn rejects duplicate keys.
        items(items, key = { it.tripRequestUuid }) { item ->
            Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                Text(item.firstName)
                Text(item.pickupTime)
            }
        }
    }
}

@Composable
fun SearchResultsHeader(header: SearchResultsHeaderUiModel) {
    // clickable comes before padding, so the padded area is part of the touch target.
    Text(header.title.resolve(LocalContext.current), Modifier.clickable(onClick = header.onClick).padding(16.dp))
}

@Composable
fun SearchResultsFooter(footer: TextResource) {
    Text(footer.resolve(LocalContext.current), Modifier.padding(16.dp))
}

@Composable
fun EmptySearchResults(state: SearchResultsUiState.Empty) {
    // When searchForDrivers is true this shows the no-drivers text; when it is false, the
    // no-passengers text.
    val title = if (state.searchForDrivers) R.string.search_no_drivers else R.string.search_no_passengers
    Text(stringResource(title), Modifier.padding(16.dp))
}

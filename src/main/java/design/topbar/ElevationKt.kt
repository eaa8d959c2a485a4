package design.topbar

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.AppBarDefaults
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** While the first item is at the top, the elevation depends on its scroll offset. */
public fun LazyListState.elevation(): Dp =
    if (firstVisibleItemIndex == 0) {
        // Only when the first item is visible does its scroll offset, in dp, affect the result.
        minOf(firstVisibleItemScrollOffset.dp, AppBarDefaults.TopAppBarElevation)
    } else {
        AppBarDefaults.TopAppBarElevation
    }

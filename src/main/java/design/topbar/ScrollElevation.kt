package design.topbar

import androidx.compose.foundation.lazy.LazyListState

/**
 * The elevation of a bar over this list: raised (4) once the list is scrolled from its top, flat
 * (0) at the top.
 */
fun LazyListState.resolveElevation(): Float =
    if (firstVisibleItemIndex > 0 || firstVisibleItemScrollOffset > 0) 4f else 0f

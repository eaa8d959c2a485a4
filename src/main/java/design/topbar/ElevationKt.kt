package design.topbar

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import t0.A_2

/** While the first item is at the top, the elevation depends on its scroll offset. */
public fun A_2.elevation(): Dp =
    if (s() == 0) {
        // Only when s() is 0 does t(), in dp, affect the result.
        xq.a_2.j(t().dp, L0.i_2.a.a())
    } else {
        L0.i_2.a.a()
    }

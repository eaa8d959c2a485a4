package intent.util

import android.content.Context
import android.content.Intent
import app.tripdetails.meetingpoint.BottomBarActivityHolder

/**
 * Creates a [bottomBarActivityIntent][BottomBarActivityHolder.bottomBarActivity] intent that brings an
 * existing instance to the front, finishing all activities above it.
 */
fun Context.newClearTaskIntent(): Intent =
    Intent(this, BottomBarActivityHolder.getBottomBarActivity()).apply {
        // CLEAR_TOP finishes the activities above an existing instance. SINGLE_TOP hands the
        // intent to that instance instead of recreating it.
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

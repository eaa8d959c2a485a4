package utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** Runs the tracking call once when the screen enters the composition. */
@Composable
fun trackScreenViewEvent(track: () -> Unit) {
    LaunchedEffect(Unit) { track() }
}

fun Context.openUrl(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

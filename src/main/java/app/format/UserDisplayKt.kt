package app.format

import android.content.Context
import android.text.format.DateUtils
import app.quickstart.common.ExtraResourceIds
import com.syleto.squirrel.common.model.User
import java.util.Locale

fun User.getFirstName(): String {
    return firstName
}

val User.fullName: String
    get() = (firstName + " " + (lastName ?: ""))

/**
 * Transforms an elapsed time in seconds to a relative time string.
 * Above 31 days a fixed text is returned, and for zero or less an empty string.
 * */
fun Int.formatElapsedTime(context: Context): String {
    return when {
        // 31 days is 2,678,400 seconds. Exactly 31 days falls through to the week branch.
        this > 31 * 24 * 3600 -> context.getString(ExtraResourceIds.elapsedOverMonth)
        // From 604,800 seconds (7 days) up, the span is rounded to whole weeks. Multiplying by
        // 1000L keeps the milliseconds from overflowing Int.
        this >= 7 * 24 * 3600 ->
            context.getString(ExtraResourceIds.elapsedAgo, DateUtils.getRelativeTimeSpanString(
                    System.currentTimeMillis() - this * 1000L,
                    System.currentTimeMillis(),
                    DateUtils.WEEK_IN_MILLIS).toString().lowercase(Locale.getDefault()))
        this > 0 ->
            context.getString(ExtraResourceIds.elapsedAgo, DateUtils.getRelativeTimeSpanString(System.currentTimeMillis() - this * 1000L).toString().lowercase(Locale.getDefault()))

        else -> ""
    }
}

/*
 * Parcelable holder for one flag, true by default, so it fits Bundles.
 */
package app.dialogs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DayOfWeekRecurrenceOptions(val enforceAtLeastOneDayOfWeekSelected: Boolean = true) : Parcelable

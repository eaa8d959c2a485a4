package dateutils

import android.widget.DatePicker
import com.syleto.android.localdatetime.LocalDate

/** The date the picker shows (its month is 0-based, LocalDate's 1-based). */
fun DatePicker.toLocalDate(): LocalDate = LocalDate.create(year, month + 1, dayOfMonth)

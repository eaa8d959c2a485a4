/*
 * Renders a header row with a capitalized, localized date, optionally with the year, plus an
 * optional text color and top padding. The list treats two headers as the same row when their
 * dates print to the same string. It treats a header as unchanged when ItemEquality finds the
 * dates equal.
 */
package app.itinerary

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.syleto.android.localdatetime.LocalDate
import com.syleto.tally.HeaderItem
import com.syleto.tally.ItemEquality
import com.syleto.tally.TallyItem
import app.format.formatLocalDate
import bindings.DateHeaderBinding

class DateHeaderItem(
    private val date: LocalDate,
    private val showDateYear: Boolean = false,
    private val color: Int? = null,
    private val paddingTop: Int? = null
) : HeaderItem<DateHeaderBinding>() {

    override fun checkSameContent(other: TallyItem): Boolean {
        return other is DateHeaderItem && ItemEquality.areEqual(date, other.date)
    }

    @SuppressLint("DefaultLocale")
    override fun bind(binding: DateHeaderBinding, position: Int) {
        val context = binding.root.context

        var dateString = date.formatLocalDate(context, showDateYear)
        if (!TextUtils.isEmpty(dateString)) {
            dateString = dateString.capitalize()
        }
        binding.dateText.text = dateString

        color?.let { binding.dateText.setTextColor(ContextCompat.getColor(context, color)) }

        // Replaces only the top padding and keeps the other three sides as the layout set them.
        paddingTop?.let { binding.dateText.setPadding(binding.dateText.paddingLeft, paddingTop, binding.dateText.paddingRight, binding.dateText.paddingBottom) }
    }

    override fun checkSameId(other: TallyItem): Boolean {
        return other is DateHeaderItem && date.toString() == other.date.toString()
    }

    @get:LayoutRes
    override val layoutRes: Int
        get() = LayoutIds.dateHeaderItem
}

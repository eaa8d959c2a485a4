/*
 * A subclass gives the date and its items; withItems returns a group holding the given items.
 */
package com.syleto.squirrel.common.model

import com.syleto.android.localdatetime.LocalDate

/**
 * Trip instances of one day.
 */
abstract class Group {
    abstract val date: LocalDate
    abstract val items: List<LanriNo>

    abstract fun withItems(items: List<LanriNo>): Group
}

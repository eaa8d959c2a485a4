package com.syleto.squirrel.userprofile.history

import app.tripsummary.factory.TripSummaryFactory
import com.syleto.squirrel.common.viewmodel.AddressFormatter
import com.syleto.tally.TallyGroup
import com.syleto.tally.TallyItem
import imagepicker.PhotoDownloader

/**
 * One past carpool of the history as a group of rows built from [itemObject]; the formatters come from the app
 * component ([Dependencies]).
 */
abstract class HistoryItemViewModel<T>(val itemObject: T) : TallyGroup {

    private var rows: List<TallyItem> = emptyList()

    abstract override val groupId: String?

    override val itemCount: Int
        get() = rows.size

    override fun getItem(position: Int): TallyItem = rows[position]

    override fun getPosition(item: TallyItem): Int = rows.indexOf(item)

    /** What the rows are built with: the request summaries, the members' photos and the trip addresses. */
    interface Dependencies {
        val textFormatter: TripSummaryFactory
        val lineFormatter: PhotoDownloader
        val addressFormatter: AddressFormatter
    }

    abstract val dependencies: Dependencies

    protected val textFormatter: TripSummaryFactory get() = dependencies.textFormatter
    protected val lineFormatter: PhotoDownloader get() = dependencies.lineFormatter
    protected val addressFormatter: AddressFormatter get() = dependencies.addressFormatter

    /** The rows of the carpool, in display order; each row's parent is this carpool (its group id). */
    fun setItems(rows: List<TallyItem>) {
        rows.forEach { it.parentItem = this }
        this.rows = rows
    }
}

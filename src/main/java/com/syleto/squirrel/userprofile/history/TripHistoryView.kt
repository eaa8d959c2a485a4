package com.syleto.squirrel.userprofile.history

import app.lifecycle.MvpView
import com.syleto.squirrel.common.model.LanriNoGroup

/** A list of past carpools: each page comes with its paging cursor. */
interface TripHistoryView : MvpView {
    fun showHistory(until: Int?, historyList: List<LanriNoGroup>)
}

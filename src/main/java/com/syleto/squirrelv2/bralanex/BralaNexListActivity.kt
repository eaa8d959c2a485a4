package com.syleto.squirrelv2.bralanex

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import bralanex.viewmodel.RequestListViewModel
import com.syleto.squirrelv2.bralanex.data.item.TripRequestDetailsItem
import com.syleto.squirrelv2.bralanex.data.state.RequestUIState
import kotlinx.coroutines.launch

/**
 * The trip-request list, started by app.triprequest.navigation.TripRequestListLauncher with the extras
 * extra_trip_request_uuid and extra_trip_instance_id: one row per trip request of that trip instance
 * (the requester's first name and the price), from RequestListViewModel.
 */
class BralaNexListActivity : BralaNexListActivityBase() {

    private val viewModel by lazy { ViewModelProvider(this)[RequestListViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(rows) })
        lifecycleScope.launch {
            viewModel.uiState2.collect { state ->
                rows.removeAllViews()
                if (state is RequestUIState.RequestList) {
                    state.list.filterIsInstance<TripRequestDetailsItem>().forEach { item ->
                        rows.addView(TextView(this@BralaNexListActivity).apply { text = "${item.userName} · ${item.price}" })
                    }
                }
            }
        }
    }
}

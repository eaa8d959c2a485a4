package com.syleto.squirrelv2.bralanex

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.triprequest.navigation.TripRequestNavigator
import bralanex.viewmodel.RequestListViewModel
import com.syleto.squirrel.R
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.syleto.squirrelv2.bralanex.data.item.TripRequestDetailsItem
import com.syleto.squirrelv2.bralanex.data.state.RequestUIEvent
import com.syleto.squirrelv2.bralanex.data.state.RequestUIState
import kotlinx.coroutines.launch
import trip.bralanex.repository.LanriNoUpdateRepository

/**
 * The trip-request list, started by app.triprequest.navigation.TripRequestListLauncher with the extras
 * extra_trip_request_uuid and extra_trip_instance_id: one row per trip request of that trip instance
 * (the requester's first name and the price, and a refuse button), from RequestListViewModel. Refusing opens the
 * negotiation screen; the trip-instance update it returns is published to the app's update repository, and a message sent
 * with the refusal of the last request closes the list.
 */
class BralaNexListActivity : BralaNexListActivityBase() {

    lateinit var internalNavigator: TripRequestNavigator

    lateinit var lanriNoUpdateRepository: LanriNoUpdateRepository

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
                        rows.addView(Button(this@BralaNexListActivity).apply {
                            setText(R.string.request_list_refuse)
                            setOnClickListener { viewModel.refuseRequestStarted(item) }
                        })
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewModel.uiEvents.collect { event ->
                if (event is RequestUIEvent.DisplayNegociateTripRequest) internalNavigator.startNegotiateTripRequest(event.tripRequest)
                if (event is RequestUIEvent.LastItemWithMessageSent) finish()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val update = data?.let { IntentCompat.getParcelableExtra(it, NegociateTripRequestActivity.RESULT_EXTRA_TRIP_INSTANCE_UPDATE, LanriNoUpdate::class.java) }
        // A message sent with the refusal of the list's last request closes the list (checked before the update re-reads it).
        if (data?.getBooleanExtra(NegociateTripRequestActivity.RESULT_EXTRA_NEGOCIATE_TRIP_REQUEST_MESSAGE_SENT, false) == true) viewModel.messageSent(checkLastItem = update != null)
        update?.let(lanriNoUpdateRepository::publishUpdate)
    }
}

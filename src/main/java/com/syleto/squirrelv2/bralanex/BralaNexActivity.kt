package com.syleto.squirrelv2.bralanex

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import com.syleto.squirrel.common.net.api.BralaNexInfo

/**
 * The trip-request answer screen, started by app.triprequest.navigation.TripRequestNavigator.startBralaNex with the
 * extras extra_trip_request_list (the pending requests' info) and extra_trip_request_uuid (the one to show). Written:
 * it shows the requester's first name of the chosen request; its answer actions (BralaNexPresenter) are out.
 */
class BralaNexActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val infos = IntentCompat.getParcelableArrayListExtra(intent, "extra_trip_request_list", BralaNexInfo::class.java).orEmpty()
        val uuid = intent.getStringExtra("extra_trip_request_uuid")
        val request = infos.map { it.bralaNex }.firstOrNull { it.uuid == uuid } ?: infos.firstOrNull()?.bralaNex
        setContentView(TextView(this).apply { text = request?.carpooler?.firstName.orEmpty() })
    }
}

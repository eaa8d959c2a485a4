package com.syleto.squirrelv2.mycarpooler.navigation

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.syleto.squirrelv2.mycarpooler.NavigationTarget
import com.syleto.squirrelv2.mycarpooler.R
import com.syleto.squirrelv2.mycarpooler.data.state.CarpoolerBarUIState
import com.syleto.squirrelv2.mycarpooler.ui.FavoriteActivity
import com.syleto.squirrelv2.mycarpooler.ui.NavigationSubscription
import com.syleto.squirrelv2.mycarpooler.viewmodel.AvailabilityListViewModel
import com.syleto.squirrelv2.mycarpooler.viewmodel.CarpoolerBarViewModel
import com.syleto.squirrelv2.mycarpooler.viewmodel.FavoriteViewModel
import common.android.feature.presentation.sendrequest.SendRequestController
import app.core.feature.carpooling.request.send.SendRequestInit
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/** The extra of the my-carpoolers screen's intent: the id of the carpooler it opens on. */
const val EXTRA_CARPOOLER_ID = "extra_carpooler_id"

/** The carpooler the my-carpoolers screen was opened on (its intent's [EXTRA_CARPOOLER_ID]). */
fun arguments(activity: Activity): String = activity.intent.getStringExtra(EXTRA_CARPOOLER_ID).orEmpty()

/** The navigation of the my-carpoolers screens. */
class InternalNavigator(private val activity: Activity) {

    private val viewModels by lazy { ViewModelProvider(activity as ComponentActivity) }

    /**
     * Offers the actions on the carpooler selected in the favourites: remove from the user's carpoolers or block;
     * cancelling puts the list back, so that another carpooler can be selected.
     */
    fun navigate() {
        val favorites = viewModels[FavoriteViewModel::class.java]
        AlertDialog.Builder(activity)
            .setItems(arrayOf(
                activity.getString(R.string.android_f_carpoolers_favorites_item_action_delete),
                activity.getString(R.string.android_f_carpoolers_favorites_item_action_block),
            )) { _, which -> if (which == 0) favorites.deleteFavorite() else favorites.blockFavorite() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> favorites.getFavorites() }
            .setOnCancelListener { favorites.getFavorites() }
            .show()
    }

    /** Opens the favourites (the user's carpoolers, to remove or block). */
    fun openFavorites() {
        activity.startActivity(Intent(activity, FavoriteActivity::class.java))
    }

    /** The availabilities of the carpooler the bar selects: loaded each time the selection changes. */
    fun addContent(target: NavigationTarget, carpoolerId: String) {
        val availabilities = viewModels[AvailabilityListViewModel::class.java]
        (activity as ComponentActivity).lifecycleScope.launch {
            viewModels[CarpoolerBarViewModel::class.java].state
                .filterIsInstance<CarpoolerBarUIState.Selection>()
                .mapNotNull { it.selectedItem }
                .distinctUntilChanged { old, new -> old.id == new.id }
                .collect { availabilities.displayCarpoolerAvailability(it) }
        }
    }

    /** The carpooler bar: selects [carpoolerId] among the user's carpoolers. */
    fun addNavigation(target: NavigationTarget, carpoolerId: String): NavigationSubscription =
        NavigationSubscription(viewModels[CarpoolerBarViewModel::class.java].initializeSelectedCarpooler(carpoolerId))

    /** The send card of the selected availabilities; [onNoAvailability] runs when it has no request to send. */
    fun attachSendRequest(
        target: NavigationTarget,
        init: SendRequestInit,
        onNoAvailability: () -> Unit
    ): SendRequestController = SendRequestController(init, onNoAvailability)
}

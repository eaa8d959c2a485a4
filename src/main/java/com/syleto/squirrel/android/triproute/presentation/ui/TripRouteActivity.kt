/*
 * Shows a trip's route on an embedded map screen. onCreate inflates the layout, installs the map
 * fragment and its controller, sets up edge-to-edge insets, then collects the view model's state
 * while the activity is started. onStateChange maps each state to loader visibility, route
 * drawing, a short message or the maintenance callback. setupMap runs before collection starts, so
 * the Success branch can use the controller it assigns.
 */
package com.syleto.squirrel.android.triproute.presentation.ui

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.TripRouteBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import maps.MapFragment
import app.auth.result.AuthResult
import app.network3.MaintenanceCallbacks
import app.ui.snackbar.CommonIcons
import app.routemap.PathMapController
import app.routemap.PathMapControllerFactory
import androidx.core.os.MessageDisplay
import androidx.core.os.hideGone
import androidx.core.os.showView
import app.flags3.TripRouteViewModel

class TripRouteActivity : TripRouteActivityBase() {

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    @Inject
    lateinit var routeMapFactory: PathMapControllerFactory

    private val viewModel: TripRouteViewModel by viewModels()
    private val binding by lazy { TripRouteBinding.inflate(layoutInflater) }

    /**
     * Assigned in setupMap; being lateinit, reading it before that throws.
     */
    private lateinit var displayRouteMapHandler: PathMapController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupMap()
        setupInsets()

        binding.tripRouteToolbar.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // repeatOnLifecycle cancels collection when the activity drops below STARTED and starts it
        // again on return, so states are not rendered while stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state -> onStateChange(state) }
            }
        }
    }

    private fun onStateChange(state: AuthResult) {
        when (state) {
            is AuthResult.Success -> {
                binding.tripRouteLoader.hideGone()
                displayRouteMapHandler.applyPadding(state.themeResId)
                displayRouteMapHandler.showPath(
                    mapCallback = null,
                    startAddress = state.startAddress,
                    endAddress = state.endAddress,
                    path = state.path,
                )
            }
            is AuthResult.Error -> {
                binding.tripRouteLoader.hideGone()
                alerterHandler.showShortMessage(textRes = state.errorMessageResId)
            }
            is AuthResult.Loading -> {
                binding.tripRouteLoader.showView()
            }
            is AuthResult.InvalidAuthToken -> {
                // Leaves the loader untouched and hands control to the maintenance callback.
                commonNavigator.onMaintenanceStart()
            }
        }
    }

    private fun setupMap() {
        val mapFragment = MapFragment.newInstance()
        val offset = resources.getDimensionPixelOffset(CommonIcons.mapPadding)
        // commitNow attaches the fragment synchronously, so it is already in place when the
        // controller is created from it below.
        supportFragmentManager.commitNow {
            replace(binding.tripRouteMapContainer.id, mapFragment)
        }
        displayRouteMapHandler = routeMapFactory.create(mapFragment).apply {
            map.apply {
                // Map settings are applied only once the map reports ready; the same pixel offset
                // pads all four sides.
                setOnMapReadyListener { mapController ->
                    mapController.apply {
                        setBuildingsEnabled(true)
                        setIndoorEnabled(true)
                        setTrafficEnabled(false)
                        setPadding(offset, offset, offset, offset)
                    }
                }
            }
        }
    }

    private fun setupInsets() {
        // Read once, before any inset pass, so each pass adds the status bar height to the
        // layout's original margin. For example, an 8px margin with a 24px bar gives 32px on every
        // pass rather than growing to 56px on the second.
        val toolbarTopMargin = (binding.tripRouteToolbar.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            binding.tripRouteToolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = toolbarTopMargin + systemBars.top
            }
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The root's bottom margin follows the keyboard height and is zero when it is
                // hidden, which keeps content above the keyboard.
                bottomMargin = ime.bottom
            }
            // CONSUMED stops the insets from being dispatched to child views, so they do not apply
            // the same insets again.
            return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
        }
    }
}

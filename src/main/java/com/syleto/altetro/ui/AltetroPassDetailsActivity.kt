/*
 * Shows a pass details screen driven by PassDetailsViewModel state. onCreate logs the screen,
 * starts the view model, inflates the layout and then observes state. A Loaded state downloads the
 * partner logo and enables the close button, while MissingPartnerLogo logs an error and closes the
 * screen.
 */
package com.syleto.altetro.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.core.base.analytics.ScreenLogger
import app.core.base.viewmodel.BaseViewModel
import app.core.navigo.NavigoDrawables
import app.core.navigo.databinding.NavigoPassDetailsBinding
import app.core.navigo.state.PassDetailsState
import com.syleto.altetro.viewmodel.PassDetailsViewModel
import com.syleto.photo.PhotoDownloader
import mvi.kit.android.lifecycle.observeState
import timber.log.Timber

class AltetroPassDetailsActivity : TestPhoneNumberProvider() {
    private val viewModel by viewModels<PassDetailsViewModel>()
    override val viewModels: List<BaseViewModel> by lazy { listOf(viewModel) }
    /**
     * Both lateinit fields must be assigned before onCreate runs, since onCreate and the Loaded
     * branch use them.
     */
    internal lateinit var logScreenName: ScreenLogger
    internal lateinit var photoDownloader: PhotoDownloader

    private lateinit var binding: NavigoPassDetailsBinding

    private fun loadPartnerLogo(partnerLogo: String) {
        photoDownloader.download(partnerLogo, binding.logo, ContextCompat.getDrawable(this, NavigoDrawables.logoPlaceholder))
        // The close button only responds once a Loaded state has arrived, and each later Loaded
        // state sets the listener again.
        binding.closeButton.setOnClickListener { finish() }
    }

    private fun closeWithMissingLogo() {
        Timber.e("Trying to open the AltetroPassDetailsActivity without a partner logo")
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logScreenName.logScreen(this, "altetro_pass_number_explanation")

        viewModel.initialize()
        // The binding is set before observing state so that the state handlers can reach its
        // views.
        binding = NavigoPassDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        observeState(viewModel) {
            when (it) {
                is PassDetailsState.Loaded -> loadPartnerLogo(it.partnerLogo)
                is PassDetailsState.MissingPartnerLogo -> closeWithMissingLogo()
            }
        }
    }
}

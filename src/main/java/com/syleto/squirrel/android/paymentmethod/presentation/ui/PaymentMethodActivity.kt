/*
 * Hosts the payment method flow and swaps between the registration fragment and the payment method
 * fragment as the navigation view model emits events. onCreate sets up the layout and the toolbar
 * with an up button. It then starts collecting navigation events, and only after that passes the
 * launching intent's action to the view model. Every event replaces the fragment in the container,
 * and each replacement after the first goes on the back stack. Because of this, up and back return
 * to the previous fragment before the activity closes.
 */
package com.syleto.squirrel.android.paymentmethod.presentation.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStarted
import app.network3.FeatureFlagProvider
import app.res.ids2.DrawableIds
import com.syleto.squirrel.android.paymentmethod.databinding.ActivityPaymentMethodBinding
import app.paymentcard.RegistrationEventMarker
import javax.inject.Inject
import kotlinx.coroutines.launch
import payment.card.form.PaymentMethodInternalNavigationViewModel

class PaymentMethodActivity : PaymentMethodBaseActivity() {
    @Inject
    lateinit var viewModelFactory: FeatureFlagProvider

    private val viewModel: PaymentMethodInternalNavigationViewModel by viewModels()
    /**
     * Inflated once, on first use in onCreate. The later reference to fragmentContainer reads the
     * same instance.
     */
    private val binding: ActivityPaymentMethodBinding by lazy { ActivityPaymentMethodBinding.inflate(layoutInflater) }

    private fun onNavigationStateChanged(state: RegistrationEventMarker) {
        // StartEvent shows the registration form, and FinishEvent shows the payment method
        // fragment.
        val fragmentToDisplay: Fragment = when (state) {
            is RegistrationEventMarker.StartEvent -> PaymentMethodRegistrationFragment()
            is RegistrationEventMarker.FinishEvent -> PaymentMethodFragment()
        }
        supportFragmentManager.commit {
            // Replacing the fragment removes whatever the container held. The back stack entry
            // added below restores it when back is pressed.
            replace(binding.fragmentContainer.id, fragmentToDisplay)
            // The first fragment is not added to the back stack
            if (supportFragmentManager.fragments.isNotEmpty()) addToBackStack(fragmentToDisplay::class.java.name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        lifecycleScope.launch {
            // CREATED keeps one collection until the activity is destroyed, so the replayed event is
            // not applied again on each start. withStarted holds an event that arrives while the
            // activity is stopped until it is started again.
            repeatOnLifecycle(state = Lifecycle.State.CREATED) {
                viewModel.navigationEvents.collect { withStarted { onNavigationStateChanged(it) } }
            }
        }

        // Runs after the collector has been launched. Any event this triggers is applied once the
        // activity has started.
        viewModel.onNavigationIntent(intent.action)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(DrawableIds.paymentMethodMenu, menu)
        return true
    }

    /**
     * The toolbar's up arrow acts like back: it pops the fragment back stack if it has entries,
     * and otherwise finishes the activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) { onBackPressed(); true } else super.onOptionsItemSelected(item)

    companion object
}

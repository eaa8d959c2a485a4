package com.syleto.squirrel.android.syvitra.presentation.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint

/** The custom carpool report's success screen: its title and a button back to the home. */
@AndroidEntryPoint
class SyviTraSuccessActivity : SyviTraSuccessInjectedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = ComposableSingletonsSyviTraSuccessActivity.themedSuccessScreenContent)
    }
}

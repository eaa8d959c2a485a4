/*
 * Shows the statistics screen in Compose under PixarTheme.
 */
package com.syleto.squirrel.android.statistics.presentation.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import navigation.CommonNavigator
import app.theme.PixarTheme
import javax.inject.Inject

class StatisticsActivity : StatisticsHiltActivity() {

    @Inject
    lateinit var commonNavigator: CommonNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            PixarTheme {
                StatisticsScreen(
                    onLogout = commonNavigator::navigateToLogoutUser
                )
            }
        }
    }
}

/*
 * Holds ready-made composable lambdas: private placeholder bars and empty slot contents. Each bar
 * is a full-width Box, 50 dp tall, with a background and one BasicText label placed by the given
 * content alignment. The empty lambdas emit no UI, so a caller can fill a required composable slot
 * without drawing anything.
 */
package app.pixar.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Shared composable lambdas of the Pixar screen layout: empty slot contents and placeholder bars.
 */
object PixarScreenComposables {

    /**
     * fillMaxWidth takes the width from the parent's maximum constraint, so the bar spans whatever
     * slot it is placed in.
     */
    private val fakeTopBarLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.b.g())
                .height(50.dp),
            contentAlignment = Alignment.a.e()
        ) {
            BasicText("Fake top bar")
        }
    }
    /**
     * Same modifiers and label as fakeTopBarLambda, held as a separate lambda instance.
     */
    private val fakeTopBarLambdaAlt: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.b.g())
                .height(50.dp),
            contentAlignment = Alignment.a.e()
        ) {
            BasicText("Fake top bar")
        }
    }
    /**
     * Differs from the top bars only in the background argument and the label text.
     */
    private val fakeBottomBannerLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.b.c())
                .height(50.dp),
            contentAlignment = Alignment.a.e()
        ) {
            BasicText("Fake floating bottom banner")
        }
    }

    // Empty slot contents
    val lambda1: @Composable () -> Unit = {}
    val lambda2: @Composable () -> Unit = {}
    val lambda3: @Composable () -> Unit = {}
    /**
     * Private, so only code inside this object can reach this empty lambda.
     */
    private val lambda4: @Composable () -> Unit = {}
}

/*
 * Defines the five-step vehicle details navigation graph, with VehicleDetailsStepModel types as
 * routes. VehicleDetailsNavHost sets the slide transitions and leaves destination registration to
 * buildNavGraph, which passes the shared controller and logout callback to each step screen.
 */
package com.syleto.squirrel.android.vehicledetails.presentation.edition.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.ui.VehicleDetailsStepModel

@Composable
fun VehicleDetailsNavHost(
    navController: NavHostController,
    startDestination: VehicleDetailsStepModel = VehicleDetailsStepModel.Brand,
    onLogout: () -> Unit,
) {
    // Forward moves slide both screens toward Start, and back moves slide them toward End, so
    // going back mirrors going forward.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        enterTransition = { slideIntoContainer(towards = AnimatedContentTransitionScope.SlideDirection.Start) },
        exitTransition = { slideOutOfContainer(towards = AnimatedContentTransitionScope.SlideDirection.Start) },
        popEnterTransition = { slideIntoContainer(towards = AnimatedContentTransitionScope.SlideDirection.End) },
        popExitTransition = { slideOutOfContainer(towards = AnimatedContentTransitionScope.SlideDirection.End) },
    ) {
        buildNavGraph(navController, onLogout)
    }
}

/**
 * Each composable<T> builds its route from the type T, so each VehicleDetailsStepModel step is
 * registered by type alone, with no route strings.
 */
private fun NavGraphBuilder.buildNavGraph(
    navController: NavHostController,
    onLogout: () -> Unit,
) {
    composable<VehicleDetailsStepModel.Brand> {
        VehicleBrandScreen(navController, onLogout)
    }
    composable<VehicleDetailsStepModel.Model> {
        VehicleModelScreen(navController, onLogout)
    }
    composable<VehicleDetailsStepModel.Color> {
        VehicleColorScreen(navController, onLogout)
    }
    composable<VehicleDetailsStepModel.Motorization> {
        VehicleMotorizationScreen(navController, onLogout)
    }
    composable<VehicleDetailsStepModel.LicensePlate> {
        LicensePlateScreen(navController, onLogout)
    }
}

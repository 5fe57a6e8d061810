/*
 * Composable route for the main screen that wires each MainScreen navigation callback to a route
 * on the shared controller. Login and diamond shop take an optional reason: a non-null one is
 * URL-encoded into a reason query argument, while null uses the bare route. Profile, settings and
 * more functions go to fixed routes.
 */
package com.mivator.familytree

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.animation.AnimatedContentScope

class MainScreenRoute(
    private val activity: MainActivity,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        com.mivator.familytree.ui.screens.MainScreen(
            viewModel = activity.viewModel,
            onNavigateToLogin = { reason ->
                if (reason != null) {
                    // Same format as LoginReasonNavigator builds; a reason of "x&y" becomes
                    // reason=x%26y, so the & is not read as a second argument.
                    navController.navigate("login?reason=${java.net.URLEncoder.encode(reason, "UTF-8")}")
                } else {
                    navController.navigate("login")
                }
            },
            onNavigateToProfile = {
                navController.navigate("profile")
            },
            onNavigateToSettings = {
                navController.navigate("settings")
            },
            onNavigateToMoreFunctions = {
                navController.navigate("more_functions")
            },
            onNavigateToDiamondShop = { reason ->
                if (reason != null) {
                    // Encoded the same way as the login reason, so whatever reads the diamond_shop
                    // reason has to decode it.
                    navController.navigate("diamond_shop?reason=${java.net.URLEncoder.encode(reason, "UTF-8")}")
                } else {
                    navController.navigate("diamond_shop")
                }
            }
        )
    }
}

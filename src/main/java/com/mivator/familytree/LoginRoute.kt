/*
 * Composable route that shows LoginScreen with no reason, backed by the activity's shared
 * viewModel. Back pops the stack, and each web link opens the web_view route.
 */
package com.mivator.familytree

import androidx.compose.runtime.Composable
import com.mivator.familytree.ui.screens.LoginScreen
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.animation.AnimatedContentScope

class LoginRoute(
    private val activity: MainActivity,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        LoginScreen(
            vm = activity.viewModel,
            onBack = { navController.popBackStack() },
            onNavigateToWebUrl = { url ->
                val encodedUrl = java.net.URLEncoder.encode(url, "UTF-8")
                navController.navigate("web_view?url=$encodedUrl")
            }
        )
    }
}

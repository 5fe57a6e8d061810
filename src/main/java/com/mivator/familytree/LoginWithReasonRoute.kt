/*
 * Composable route for login reached with a reason argument. It reads the reason from the back
 * stack entry, decodes it and passes it to LoginScreen with the activity's viewModel. Back pops
 * the stack, and each web link opens the encoded web_view route.
 */
package com.mivator.familytree

import androidx.compose.runtime.Composable
import com.mivator.familytree.ui.screens.LoginScreen
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.animation.AnimatedContentScope

class LoginWithReasonRoute(
    private val activity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Retrieve "reason" argument and decode it if present
        val encodedReason = backStackEntry.arguments?.getString("reason")
        // An absent argument stays null, so LoginScreen gets no reason at all rather than an empty
        // one; decoding turns the + that URLEncoder writes back into a space.
        val reason = encodedReason?.let { java.net.URLDecoder.decode(it, "UTF-8") }

        LoginScreen(
            vm = activity.viewModel,
            onBack = { navController.popBackStack() },
            reason = reason,
            onNavigateToWebUrl = { url ->
                val encodedUrl = java.net.URLEncoder.encode(url, "UTF-8")
                navController.navigate("web_view?url=$encodedUrl")
            }
        )
    }
}

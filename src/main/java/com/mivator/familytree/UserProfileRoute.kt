/*
 * Composable route for the user profile screen, backed by the activity's shared viewModel. Back
 * pops the stack, and membership opens a fixed route. The diamond shop takes an optional reason,
 * which is encoded into the route when it is non-null, and web links open the web_view route with
 * the URL encoded.
 */
package com.mivator.familytree

import androidx.compose.runtime.Composable
import com.mivator.familytree.ui.screens.UserProfileScreen
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.animation.AnimatedContentScope

class UserProfileRoute(
    private val activity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // In the web link callback a null url becomes an empty string, so the route is still built
        // as web_view?url= with an empty value instead of failing to encode.
        UserProfileScreen(
            vm = activity.viewModel,
            onBack = { navController.popBackStack() },
            onNavigateToMembership = {
                navController.navigate("membership")
            },
            onNavigateToDiamondShop = { reason ->
                if (reason != null) {
                    // A reason of "x&y" is sent as reason=x%26y; a null reason falls back to the
                    // bare diamond_shop route.
                    navController.navigate("diamond_shop?reason=${java.net.URLEncoder.encode(reason, "UTF-8")}")
                } else {
                    navController.navigate("diamond_shop")
                }
            },
            onNavigateToWebUrl = { url ->
                val encodedUrl = java.net.URLEncoder.encode(url.orEmpty(), "UTF-8")
                navController.navigate("web_view?url=$encodedUrl")
            }
        )
    }
}

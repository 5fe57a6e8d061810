/*
 * Composes the diamond shop for a route that may carry a reason. It reads the "reason" argument,
 * URL-decodes it and passes it to DiamondShopScreen with back and membership actions.
 */
package com.mivator.familytree

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivator.familytree.ui.screens.DiamondShopScreen
import java.net.URLDecoder

class DiamondShopRoute(
    private val activity: MainActivity,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Null when the argument is absent; otherwise decoded as UTF-8, so "a%20b+c" becomes "a b
        // c".
        val reason = backStackEntry.arguments?.getString("reason")?.let { URLDecoder.decode(it, "UTF-8") }
        val onBack = DiamondShopBackAction(navController)
        val membership = DiamondShopMembershipAction(navController)
        DiamondShopScreen(
            activity.viewModel, onBack, membership, reason
        )
    }
}

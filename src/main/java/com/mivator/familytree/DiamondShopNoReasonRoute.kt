/*
 * Composes the diamond shop for a route with no reason argument. It hands the activity's view
 * model to DiamondShopScreen with the ShopNoReason back and membership actions, which pop the back
 * stack and navigate to "membership".
 */
package com.mivator.familytree

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivator.familytree.ui.screens.DiamondShopScreen

class DiamondShopNoReasonRoute(
    private val activity: MainActivity,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        DiamondShopScreen(
            activity.viewModel,
            ShopNoReasonBackAction(navController),
            ShopNoReasonMembershipAction(navController)
        )
    }
}

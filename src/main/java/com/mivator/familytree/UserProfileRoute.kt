package com.mivator.familytree

import androidx.compose.runtime.Composable
import com.mivator.familytree.ui.screens.UserProfileScreen
import m4.h_2
import m4.n0_2
import v.l_2

class UserProfileRoute(
    private val activity: MainActivity,
    private val navController: n0_2
) {
    @Composable
    operator fun invoke(scope: l_2, it: h_2) {
        // Routes built here use URLEncoder with UTF-8, so spaces become '+'.
        UserProfileScreen(
            viewModel = activity.viewModel,
            onNavigateBack = { navController.k() },
            onNavigateToVip = {
                navController.j("membership")
            },
            onNavigateToDiamondShop = { reason ->
                if (reason != null) {
                    // Encoding stops characters in the reason from adding extra query parameters.
                    navController.j("diamond_shop?reason=${java.net.URLEncoder.encode(reason, "UTF-8")}")
                } else {
                    // A null reason uses the route without a query.
                    navController.j("diamond_shop")
                }
            },
            onNavigateToWebView = { url ->
                val encodedUrl = java.net.URLEncoder.encode(url, "UTF-8")
                navController.j("web_view?url=$encodedUrl")
            }
        )
    }
}

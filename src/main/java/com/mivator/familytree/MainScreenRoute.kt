package com.mivator.familytree

import androidx.compose.runtime.Composable
import m4.h_2
import m4.n0_2
import v.l_2

class MainScreenRoute(
    private val activity: MainActivity,
    private val navController: n0_2,
) {
    @Composable
    operator fun invoke(scope: l_2, it: h_2) {
        com.mivator.familytree.ui.screens.MainScreen(
            viewModel = activity.viewModel,
            onNavigateToLogin = { reason ->
                if (reason != null) {
                    // Encoding keeps '&', '=' or '?' in the reason from splitting the route's
                    // query. For example, "a b&c" becomes "a+b%26c".
                    navController.j("login?reason=${java.net.URLEncoder.encode(reason, "UTF-8")}")
                } else {
                    // A null reason gives the bare route, not an empty reason parameter.
                    navController.j("login")
                }
            },
            onNavigateToProfile = {
                navController.j("profile")
            },
            onNavigateToSettings = {
                navController.j("settings")
            },
            onNavigateToMoreFunctions = {
                navController.j("more_functions")
            },
            onNavigateToDiamondShop = { reason ->
                if (reason != null) {
                    // Same encoding as the login reason.
                    navController.j("diamond_shop?reason=${java.net.URLEncoder.encode(reason, "UTF-8")}")
                } else {
                    navController.j("diamond_shop")
                }
            }
        )
    }
}

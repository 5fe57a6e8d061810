/*
 * Wires the app's navigation graph into the scaffold body, starting at the splash route. Each
 * destination either calls a route helper, which returns a lambda invoked with the destination's
 * animation scope and back stack entry, or builds a screen directly from the activity's view model
 * with callbacks that navigate, pop or go up on the shared controller. The login, diamond shop and
 * web view routes take a query argument described by a separate argument config.
 */
package com.mivator.familytree

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.mivator.familytree.ui.screens.MembershipScreen
import com.mivator.familytree.ui.screens.MoreFunctionsScreen
import com.mivator.familytree.ui.screens.SettingsScreen

@Composable
internal fun ScaffoldContent(
    paddingValues: PaddingValues,
    navController: NavHostController,
    currentRoute: String?,
    activity: MainActivity
) {
    NavHost(
        navController = navController,
        startDestination = "splash",
        // The splash screen is drawn edge to edge, every other route respects the scaffold padding.
        modifier = if (currentRoute == "splash") Modifier.fillMaxSize() else Modifier.padding(paddingValues)
    ) {
        composable("splash") {
            WelcomeScreen(navController)(this, it)
        }
        composable("main_tree") {
            MainScreenRoute(activity, navController)(this, it)
        }
        // Registered alongside plain "login" so callers can navigate with or without a reason
        // query.
        composable(
            route = "login?reason={reason}",
            arguments = listOf(navArgument("reason", NavArgumentConfig))
        ) { LoginWithReasonRoute(activity, navController)(this, it) }
        composable("login") { LoginRoute(activity, navController)(this, it) }
        composable("profile") { UserProfileRoute(activity, navController)(this, it) }
        composable("settings") {
            SettingsScreen(viewModel = activity.viewModel, onBack = { navController.popBackStack() }, onEditProfile = { navController.navigate("profile") }, onLogout = { navController.navigate("login") })
        }
        composable("more_functions") {
            // The reason is URL-encoded before going into the query string, so spaces or '&'
            // survive; for example "sign in first" becomes "sign+in+first". A null reason falls
            // back to the plain login route.
            MoreFunctionsScreen(viewModel = activity.viewModel, onBack = { navController.navigateUp() }, onSettings = { navController.navigate("settings") }, onProfile = { navController.navigate("profile") }, onLogin = { reason ->
                if (reason != null) navController.navigate("login?reason=${java.net.URLEncoder.encode(reason, "UTF-8")}")
                else navController.navigate("login")
            })
        }
        composable("membership") {
            MembershipScreen(viewModel = activity.viewModel, onBack = { navController.navigateUp() }, onDiamondShop = { navController.navigate("diamond_shop") })
        }
        composable(
            route = "diamond_shop?reason={reason}",
            arguments = listOf(navArgument("reason", ShopNavArgumentConfig))
        ) { DiamondShopRoute(activity, navController)(this, it) }
        composable("diamond_shop") { DiamondShopNoReasonRoute(activity, navController)(this, it) }
        // The url argument uses the same config as the login reason and is handed to a route built
        // only from the controller.
        composable(
            route = "web_view?url={url}",
            arguments = listOf(navArgument("url", NavArgumentConfig))
        ) { FallbackRoute(navController)(this, it) }
    }
}

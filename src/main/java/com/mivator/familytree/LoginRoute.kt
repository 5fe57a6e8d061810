package com.mivator.familytree

import androidx.compose.runtime.Composable
import com.mivator.familytree.ui.screens.LoginScreen
import m4.h_2
import m4.n0_2
import v.l_2

class LoginRoute(
    private val activity: MainActivity,
    private val navController: n0_2,
) {
    @Composable
    operator fun invoke(scope: l_2, it: h_2) {
        // No reason is passed here. The register URL is encoded the same way as in the
        // reason-bearing login route.
        LoginScreen(
            viewModel = activity.viewModel,
            onNavigateBack = { navController.k() },
            onNavigateToRegister = { url ->
                val encodedUrl = java.net.URLEncoder.encode(url, "UTF-8")
                navController.j("web_view?url=$encodedUrl")
            }
        )
    }
}

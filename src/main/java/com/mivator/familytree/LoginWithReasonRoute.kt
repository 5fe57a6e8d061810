package com.mivator.familytree

import androidx.compose.runtime.Composable
import com.mivator.familytree.ui.screens.LoginScreen
import m4.h_2
import m4.n0_2
import v.l_2

class LoginWithReasonRoute(
    private val activity: MainActivity,
    private val navController: n0_2
) {
    @Composable
    operator fun invoke(scope: l_2, backStackEntry: h_2) {
        // Retrieve "reason" argument and decode it if present
        val encodedReason = backStackEntry.a()?.getString("reason")
        // URLDecoder turns "a+b%26c" back into "a b&c". An absent argument stays null rather than
        // becoming "".
        val reason = encodedReason?.let { java.net.URLDecoder.decode(it, "UTF-8") }

        // The register URL is encoded so its own '?', '&' and '/' stay inside the single url
        // argument of web_view.
        LoginScreen(
            viewModel = activity.viewModel,
            onNavigateBack = { navController.k() },
            reason = reason,
            onNavigateToRegister = { url ->
                val encodedUrl = java.net.URLEncoder.encode(url, "UTF-8")
                navController.j("web_view?url=$encodedUrl")
            }
        )
    }
}

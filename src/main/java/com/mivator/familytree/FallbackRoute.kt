/*
 * Composable screen that shows a full-screen web view for a URL taken from the navigation
 * arguments, with a back button overlaid at the top-left. The url argument is URL-decoded before
 * use, and a missing argument becomes an empty string.
 */
package com.mivator.familytree

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mivator.familytree.ui.components.InternalWebView
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.animation.AnimatedContentScope

class FallbackRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Determine URL for fallback WebView
        val urlFallback = backStackEntry.arguments?.getString("url")?.let { java.net.URLDecoder.decode(it, "UTF-8") } ?: ""
        androidx.compose.foundation.layout.Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // A missing or blank url skips the web view but still draws the back button, so the
            // user can still leave this screen.
            if (urlFallback.isNotBlank()) {
                InternalWebView(url = urlFallback)
            }
            // Declared after the web view so it is drawn on top of it inside the Box; a click pops
            // the back stack.
            IconButton(
                onClick = { navController.popBackStack() },
                modifier = Modifier.align(Alignment.TopStart).padding(4.dp)
            ) {
                Icon(Icons.Default.ArrowBack, contentDescription = null)
            }
        }
    }
}

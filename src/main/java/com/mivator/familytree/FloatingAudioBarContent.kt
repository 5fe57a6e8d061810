/*
 * Shows the floating audio player bar on every route except "splash", judged only from the route
 * string passed in.
 */
package com.mivator.familytree

import androidx.compose.runtime.Composable
import com.mivator.familytree.ui.components.FloatingAudioPlayerBar

internal class FloatingAudioBarContent(
    private val currentRoute: String
) {

    @Composable
    operator fun invoke() {
        if (currentRoute != "splash") {
            FloatingAudioPlayerBar()
        }
    }
}

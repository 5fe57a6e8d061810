/*
 * Wraps a back-navigation icon button as a composable function object. Clicks call the supplied
 * onBack, and the icon comes from ProfileScreenComposables.lambda_2.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

class BackButtonContent(
    private val onBack: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(
            onClick = onBack,
            content = { ProfileScreenComposables.lambda_2() },
        )
    }
}

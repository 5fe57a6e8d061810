/*
 * Icon button that flips the shared password visibility flag and draws the matching eye icon.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

@Composable
internal fun PasswordVisibilityButton(
    passwordVisible: MutableState<Boolean>,
    mutedText: Color
) {
    // remember keeps a single toggle action across recompositions.
    IconButton(
        onClick = remember { TogglePasswordVisibilityAction(passwordVisible) }
    ) {
        PasswordVisibilityIcon(passwordVisible, mutedText)
    }
}

/*
 * Draws the eye icon for the password field from the shared visibility flag, tinted with the muted
 * color.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

@Composable
internal fun PasswordVisibilityIcon(
    passwordVisible: MutableState<Boolean>,
    mutedText: Color
) {
    // Shows the open eye while the password is visible and the crossed-out eye while it is hidden.
    Icon(
        imageVector = if (readPasswordVisible(passwordVisible)) Icons.Default.Visibility 
        else Icons.Default.VisibilityOff,
        contentDescription = null,
        tint = mutedText
    )
}

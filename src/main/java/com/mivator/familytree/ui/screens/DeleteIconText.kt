/*
 * Shows a red filled trash icon with no text, and screen readers announce its contentDescription
 * "删除" (Delete).
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete

/**
 * invoke is an operator with no receiver, so callers simply write DeleteIconText() from any
 * composable.
 */
object DeleteIconText {
    @Composable
    operator fun invoke() {
        Icon(Icons.Filled.Delete, contentDescription = "删除", tint = Color(0xFFD32F2F))
    }
}

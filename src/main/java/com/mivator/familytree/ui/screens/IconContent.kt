/*
 * Shows the filled ArrowDropDown icon at its default size; the null content description makes
 * screen readers skip it.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown

internal object IconContent {
    @Composable
    operator fun invoke() {
        Icon(Icons.Filled.ArrowDropDown, contentDescription = null)
    }
}

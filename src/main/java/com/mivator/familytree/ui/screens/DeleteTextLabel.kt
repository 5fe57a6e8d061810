package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shows only an 18dp delete icon tinted TreeRed, with no visible text; "删除" (delete) is its
 * accessibility description, so screen readers still announce the action.
 */
@Composable
private fun DeleteEventTextButton() {
    Icon(Icons.Filled.Delete, "删除", Modifier.size(18.dp), TreeRed)
}

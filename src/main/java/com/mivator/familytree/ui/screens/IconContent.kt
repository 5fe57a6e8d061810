package com.mivator.familytree.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import l0.d_2

internal object IconContent {
    @Composable
    operator fun invoke() {
        // A null contentDescription means accessibility services do not announce this icon.
        Icon(d_2.a(), contentDescription = null)
    }
}

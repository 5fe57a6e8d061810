package com.mivator.familytree.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.material3.Text
import a0.n1_2
import l7.y_2

internal class DirtyCountBadge(private val dirtyCountDelegate: State<Int>) {
    @Composable
    operator fun invoke(scope: n1_2) {
        // The raw count is shown, so zero appears as "0" rather than being hidden.
        Text(
            text = "${dirtyCountDelegate.value}",
            fontSize = y_2.c0(10)
        )
    }
}

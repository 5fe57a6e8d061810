package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.o
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun DeleteEventTextButton() {
    // No text accompanies this icon, so the "删除" description names it. The tint is TreeRed.
    Icon(l0.s_2.a(), "删除", Modifier.o(18.dp), TreeRed)
}

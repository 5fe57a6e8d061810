package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import i1.v_2

internal object AddButtonContent {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Only color and size are set; weight falls back to the ambient text style.
        Text("添加", color = v_2.e, fontSize = 16.sp)
    }
}

package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import i1.v_2
import k2.q_2

internal object ConfirmDeleteButtonContent {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Shares color v_2.e with the add and overwrite labels, with weight q_2.f.
        Text("确认删除", color = v_2.e, fontSize = 16.sp, fontWeight = q_2.f)
    }
}

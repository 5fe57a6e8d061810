package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import i1.v_2
import k2.q_2

internal object OverwriteUpdateButtonContent {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Uses weight q_2.d, unlike q_2.f on the confirm-delete and cancel labels.
        Text("覆盖更新重名人物", color = v_2.e, fontSize = 16.sp, fontWeight = q_2.d)
    }
}

package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import i1.v_2

import k2.q_2

object ConfirmButtonLabel {
    @Composable
    fun RowScope.invoke() {
        // Colored with v_2.e, not the grey used by the cancel labels.
        Text("确定", color = v_2.e, fontSize = 16.sp, fontWeight = q_2.f)
    }
}

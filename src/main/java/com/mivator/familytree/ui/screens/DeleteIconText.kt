package com.mivator.familytree.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import l0.s_2

object DeleteIconText {
    @Composable
    operator fun invoke() {
        // Has its own content description because no text label sits beside it.
        Icon(s_2.a(), contentDescription = "删除", tint = Color(0xFFD32F2F))
    }
}

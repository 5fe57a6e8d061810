/*
 * Renders a small 12sp label that reads 宗亲 when only clan relatives are shown and 全部 otherwise.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * 宗亲模式标签文本。
 */
internal class ClanLabelText(
    private val showOnlyClanRelatives: Boolean,
) {
    @Composable
    fun invoke() = Text(if (showOnlyClanRelatives) "宗亲" else "全部", fontSize = 12.sp)
}

package com.mivator.familytree

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo
import i1.v_2
import k2.q_2

internal class ActionButtonText(
    private val info: InsufficientDiamondsInfo
) : @Composable RowScope.() -> Unit {

    /**
     * Draws the label for the navigate button. The RowScope receiver comes from Button's content
     * slot and is not used here.
     */
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            text = info.actionText,
            color = v_2.e,
            fontSize = 15.sp,
            fontWeight = q_2.f,
        )
    }
}

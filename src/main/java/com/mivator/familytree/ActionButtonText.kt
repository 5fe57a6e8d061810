/*
 * Renders the confirm button's label from the info's actionText as white, 15sp, semibold text;
 * Button passes in its RowScope, but the text does not use it.
 */
package com.mivator.familytree

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

internal class ActionButtonText(
    private val info: InsufficientDiamondsInfo
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = info.actionText,
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

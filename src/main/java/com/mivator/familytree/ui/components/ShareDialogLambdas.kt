/*
 * Holds fixed composable labels for a share dialog: two styled button labels, one unstyled
 * RowScope label and one receiver-less text for a plain slot. None reads state, so callers can
 * reuse the same instances.
 */
package com.mivator.familytree.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object ShareDialogLambdas {

    /**
     * Uses the same gray, 16sp semibold styling as EnergyDialogButtons.`lambda-1`, so the first
     * labels of both dialogs match.
     */
    val `lambda-1`: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(
            text = "关闭",
            color = Color(0xFF8A7F7A),
            fontSize = 16.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold
        )
    }

    val `lambda-2`: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(
            text = "分享",
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold
        )
    }

    val `lambda-3`: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(text = "确定")
    }

    val `lambda-4`: @Composable () -> Unit = {
        androidx.compose.material3.Text(text = "选择排版模板")
    }
}

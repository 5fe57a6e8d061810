/*
 * The row-scoped content of a cancel-import button: the label 取消导入 at 16sp, in a fixed color
 * literal.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * The RowScope receiver matches a Button's content parameter, so this can be passed directly as
 * the button body.
 */
val CancelImportButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        "取消导入",
        color = androidx.compose.ui.graphics.Color(0xFF8A7F7A),
        fontSize = 16.sp
    )
}

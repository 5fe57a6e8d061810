/*
 * Holds four fixed composable blocks for dialog button content, kept as object values so callers
 * pass the same instance into each slot. All take a RowScope receiver, so they fit Row-based slots
 * such as a Button's content. None of them reads state or takes parameters.
 */
package com.mivator.familytree.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object EnergyDialogButtons {

    /**
     * Gray 16sp semibold label, differing from lambda-2 only in its text and color.
     */
    val `lambda-1`: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(
            text = "稍后再说",
            color = Color(0xFF8A7F7A),
            fontSize = 16.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold
        )
    }

    val `lambda-2`: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(
            text = "立即补充",
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold
        )
    }

    /**
     * The icon has a null content description, so accessibility services read only the label. No
     * tint or text color is set, so both take the enclosing content color.
     */
    val `lambda-3`: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Icon(
            imageVector = Icons.Filled.Bolt,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(Modifier.width(4.dp))
        androidx.compose.material3.Text(text = "补充能量")
    }

    /**
     * Unstyled, so the label inherits its font and color from the surrounding button.
     */
    val `lambda-4`: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(text = "去登录")
    }
}

/*
 * Holds fixed composable pieces for dialogs: button labels for declining and exiting, agreeing and
 * closing, a padded notice about payment policy, and a black back-arrow icon. Each value is built
 * once on first access to the object and shared by every use.
 */
package com.mivator.familytree

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object PrivacyDialogSingletons {
    /**
     * Lambdas 1, 2 and 4 take a RowScope receiver, so they fit row-content slots like button
     * bodies; 3 and 5 take no receiver and fit plain composable slots.
     */
    val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = "拒绝并退出",
            color = Color(0xFF8A7F7A),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
    val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = "同意",
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
    /**
     * The 10 dp padding sits in the text's own modifier, so the notice brings its spacing wherever
     * it is placed.
     */
    val lambda_3: @Composable () -> Unit = {
        Text(
            text = "注：由于支付政策限制，请按照引导完成操作。",
            modifier = Modifier.padding(10.dp),
            color = Color(0xFFD05C1E),
            fontSize = 12.sp
        )
    }
    val lambda_4: @Composable RowScope.() -> Unit = {
        Text(
            text = "关闭",
            color = Color(0xFF8A7F7A),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
    /**
     * Unlike the back icon in FamilyTreeSingletons, this one is tinted black and its content
     * description for screen readers is in Chinese.
     */
    val lambda_5: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "返回",
            tint = Color.Black
        )
    }
}

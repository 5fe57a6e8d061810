/*
 * Holds reusable composable lambdas, each created once when the object is first used, so every
 * caller shares the same instance: a white back-arrow icon, a search-by-name placeholder text and
 * a small details label.
 */
package com.mivator.familytree

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object FamilyTreeSingletons {
    val lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "Back",
            tint = Color.White
        )
    }
    val lambda_2: @Composable () -> Unit = {
        Text(text = "搜索姓名...")
    }
    /**
     * The RowScope receiver lets this label go straight into row-content slots such as a button
     * body.
     */
    val lambda_3: @Composable RowScope.() -> Unit = {
        Text(
            text = "详情",
            fontSize = 12.sp
        )
    }
}

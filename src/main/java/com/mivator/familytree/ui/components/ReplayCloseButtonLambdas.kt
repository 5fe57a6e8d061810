/*
 * Supplies two fixed icon composables for replay and close controls. They have no receiver, so
 * they fit plain slots such as an IconButton's content. Each draws a 22dp white icon whose content
 * description gives screen readers the action.
 */
package com.mivator.familytree.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color

internal object ReplayCloseButtonLambdas {

    val `lambda-1`: @Composable () -> Unit = {
        androidx.compose.material3.Icon(
            imageVector = Icons.Filled.Replay,
            contentDescription = "从头播放",
            tint = Color.White,
            modifier = Modifier.size(22.dp)
        )
    }

    /**
     * Same size and tint as lambda-1, so the two controls match.
     */
    val `lambda-2`: @Composable () -> Unit = {
        androidx.compose.material3.Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "停止并关闭",
            tint = Color.White,
            modifier = Modifier.size(22.dp)
        )
    }
}

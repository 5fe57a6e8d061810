package com.mivator.familytree.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Replay
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import i1.v_2

internal object ReplayCloseButtonLambdas {

    val `lambda-1`: @Composable () -> Unit = {
        androidx.compose.material3.Icon(
            imageVector = Icons.Filled.Replay,
            contentDescription = "从头播放",
            tint = v_2.e,
            modifier = Modifier.size(22.dp)
        )
    }

    val `lambda-2`: @Composable () -> Unit = {
        androidx.compose.material3.Icon(
            imageVector = l0.b1_2.a(),
            contentDescription = "停止并关闭",
            tint = v_2.e,
            modifier = Modifier.size(22.dp)
        )
    }
}

/*
 * Fills a submit button's row with either a small white spinner or the white submit label, chosen
 * by the shared sending flag.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.SubmitButtonContent(
    isSendingFeedback: MutableState<Boolean>
) {
    // Reading the state here makes this content recompose when the flag flips, swapping the label
    // and the spinner.
    if (isSendingFeedback.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = Color.White,
            strokeWidth = 2.dp
        )
    } else {
        Text("提交反馈",
            fontWeight = FontWeight.Normal,
            color = Color.White,
            fontSize = 16.sp)
    }
}

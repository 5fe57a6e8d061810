package com.mivator.familytree.ui.screens

import a0.RowScope
import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import l7.y_2
import n0.a7_2
import n0.q9_2

@Composable
internal fun RowScope.SubmitButtonContent(
    isSendingFeedback: MutableState<Boolean>
) {
    // Shows the 20dp element with a 2dp stroke in place of the label while sending; the submit
    // action clears the flag after any outcome.
    if (isSendingFeedback.value) {
        a7_2.b(
            modifier = f_2.o(Modifier, 20.dp),
            color = Color.e,
            strokeWidth = 2.dp
        )
    } else {
        q9_2.b("提交反馈",
            fontWeight = FontWeight.d,
            color = Color.e,
            fontSize = y_2.c0(16))
    }
}

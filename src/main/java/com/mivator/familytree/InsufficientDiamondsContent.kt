/*
 * Lays out the body of the insufficient-diamonds dialog: an info icon, a fixed title, the info's
 * message, an optional notice panel and a row of buttons. All state lives in the shared dialog
 * holder passed in. The dismiss button nulls that holder, and the action button nulls it and then
 * navigates through DismissAndNavigateAction. The action button and the notice panel appear only
 * when the info's fields meet the checks below.
 */
package com.mivator.familytree

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.TextButton

internal class InsufficientDiamondsContent(
    private val info: InsufficientDiamondsInfo,
    private val insufficientDiamondsDialog: MutableState<InsufficientDiamondsInfo?>,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A 52dp tinted, rounded tile centers the 28dp info icon; the icon has no content
            // description, so accessibility services skip it.
            Box(
                modifier = Modifier
                    .size(52.dp)
                    .background(Color(0xFFFFF3E6), shape = RoundedCornerShape(14.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Filled.Info,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = Color(0xFFD05C1E),
                )
            }
            Spacer(modifier = Modifier.height(14.dp))
            // The title is a fixed string; it does not come from the info.
            Text(
                text = "\u63D0\u793A",
                color = Color(0xFF4D4036),
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = info.message,
                color = Color(0xFF6B5A51),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
            // The extra panel shows only when actionText contains either of two fixed substrings;
            // any other action text skips both the panel and its spacer.
            if (info.actionText.contains("\u5F00\u901A") || info.actionText.contains("\u4F1A\u5458")) {
                Spacer(modifier = Modifier.height(8.dp))
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    color = Color(0xFFFFF7E6),
                    content = PrivacyDialogSingletons.lambda_3,
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // remember keeps one handler instance across recompositions, so the button's
                // onClick keeps the same identity each time.
                TextButton(
                    onClick = remember { DismissDialogOnClick(insufficientDiamondsDialog) },
                    modifier = Modifier.weight(1f),
                    content = PrivacyDialogSingletons.lambda_4,
                )
                // The action button appears only if both the route and its label are non-blank.
                // For example, a blank actionRoute leaves just the dismiss button, which then
                // fills the whole row because it is the only weighted child.
                if (info.actionRoute.isNotBlank() && info.actionText.isNotBlank()) {
                    // Unlike the dismiss handler, this handler is not remembered, so a new one is
                    // built on every recomposition.
                    Button(
                        onClick = DismissAndNavigateAction(
                            info = info,
                            navController = navController,
                            insufficientDiamondsDialog = insufficientDiamondsDialog
                        ),
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D4036)),
                        content = { ActionButtonText(info)(this) },
                    )
                }
            }
        }
    }
}

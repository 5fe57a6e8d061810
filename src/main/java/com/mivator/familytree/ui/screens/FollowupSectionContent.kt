/*
 * Renders a follow-up prompt: an icon header, a fixed hint, one card per question and an optional
 * action button. Questions appear in list order, each in a Card whose content is a
 * FollowupItemText. An empty list gives no cards, but the header and hint still show. The button
 * appears only when onRecordFollowup is non-null, and pressing it goes through
 * FollowupRecordAction, which calls the callback with an empty string.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import i1.v_2
import kotlin.jvm.internal.Lambda
import l0.e0_2

class FollowupSectionContent(
    private val followupQuestions: List<String>,
    private val onRecordFollowup: ((String) -> Unit)?
) : Lambda<Unit>(3) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    e0_2.a(),
                    null,
                    tint = Orange
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    "AI 建议补充信息",
                    color = Orange,
                    fontWeight = k2.q_2.f
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                "以下问题可以帮助完善档案，建议补充后重新采集",
                color = Color(0xFF616161),
                style = MaterialTheme.typography.l
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The list is walked as given, so duplicate questions show up as separate cards.
            for (s in followupQuestions) {
                Card(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    colors = CardDefaults.cardColors(containerColor = v_2.e),
                    elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
                    content = { FollowupItemText(s)(this) }
                )
            }
            // A null callback hides the button and its spacer completely; no disabled button is
            // shown.
            if (onRecordFollowup != null) {
                Spacer(modifier = Modifier.height(12.dp))
                // Keying remember on the callback reuses the same click action across
                // recompositions. A new action is built only when a different callback instance is
                // passed in.
                Button(onClick = remember(onRecordFollowup) { FollowupRecordAction(onRecordFollowup) }, modifier = Modifier.fillMaxWidth(), colors = ButtonDefaults.buttonColors(containerColor = Orange), content = ComposableSingletons.lambda_4)
            }
        }
    }
}

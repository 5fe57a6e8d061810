/*
 * Shows a padded row with a TreeOrange info icon and the 13 sp message "数据较多，同步将在后台进行，完成后再进行AI编纂"
 * (a lot of data, syncing runs in the background, and AI compilation follows once it completes).
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * Unlike PrivacyNoticeContent2, items are centered vertically, so if the message wraps, the icon
 * sits at the middle of the text block rather than beside its first line.
 */
fun SyncNoticeContent(): @Composable (() -> Unit)? = {
            Row(
                Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    Icons.Default.Info,
            null,
                    Modifier.size(20.dp),
                    tint = TreeOrange
                )
                Spacer(Modifier.width(8.dp))
                // The text uses its own fixed ARGB color instead of TreeOrange, so icon and text
                // colors are set separately.
                Text(
                    "数据较多，同步将在后台进行，完成后再进行AI编纂",
            color = Color(4286141768L),
                    fontSize = 13.sp
                )
            }
        }

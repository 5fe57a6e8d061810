/*
 * Shows a padded row with an info icon and a wrapped 13 sp notice, both in the same fixed ARGB
 * color, stating that all data of this family tree will be packed and uploaded to the server for
 * AI compilation and used only for the user's private knowledge processing.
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
 * Top alignment keeps the icon level with the first line of text when the long notice wraps onto
 * several lines.
 */
fun PrivacyNoticeContent2(): @Composable (() -> Unit)? = {
                Row(
                    Modifier.padding(12.dp),
            verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        Icons.Default.Info,
                null,
                        Modifier.size(20.dp),
                        tint = Color(4291845150L)
                    )
                    Spacer(Modifier.width(8.dp))
                    // An 18 sp line height on 13 sp text adds space between the wrapped lines.
                    Text(
                        text = "为了进行更精准的家族 AI 编纂，我们将打包该族谱下的所有数据并上传至服务端。我们承诺仅将数据用于您的私有知识处理，严格保护您的隐私。",
                        color = Color(4291845150L),
                        fontSize = 13.sp,
                        lineHeight = 18.sp
                    )
                }
            }

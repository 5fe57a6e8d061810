/*
 * Lays out a padded row for a local-file import option: a TreeBlue icon on the left, then a column
 * with the title "本地文件导入" (local file import) over the smaller subtitle "导入到当前族谱，自动生成新ID" (import
 * into the current family tree, new IDs generated automatically).
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Column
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
import i1.x_2
import k2.q_2
import l0.a0_2
import l7.y_2

fun ImportLocalFileContent(): @Composable (() -> Unit)? = {
                    Row(
                        modifier = Modifier.padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The 24 dp icon is centered against the two text lines by the row's
                        // CenterVertically alignment.
                        Icon(a0_2.a(), null, Modifier.size(24.dp),
                            tint = TreeBlue)
                        // The 12 dp spacer sets the gap between the icon and the text column.
                        Spacer(Modifier.width(12.dp))
                        Column {
                            Text("本地文件导入", fontWeight = q_2.d, color = x_2.c(4283252790L))
                            Text("导入到当前族谱，自动生成新ID", fontSize = y_2.c0(12), color = x_2.c(4288449662L))
                        }
                    }
                }

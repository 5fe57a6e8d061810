/*
 * Returns RowScope content, such as a button body, showing "取消" (cancel) in TreeGray at 16 sp.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

fun CancelButtonLabel(): @Composable ((RowScope.() -> Unit))? = {
                                Text("取消", color = TreeGray, fontSize = 16.sp)
                            }

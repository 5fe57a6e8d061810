/*
 * Picks the select-all button text from the flag: "取消全选" when everything is selected, otherwise
 * "全选".
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** 全选/取消全选按钮文本 */
@Composable
fun RowScope.SelectAllLabel(allSelected: Boolean) {
    Text(if (allSelected) "取消全选" else "全选")
}

/*
 * Placeholder text 输入人物姓名... (enter a person's name...) in the ambient text style.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val NamePlaceholderTextLambda: @Composable () -> Unit = { Text("输入人物姓名...") }

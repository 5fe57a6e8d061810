/*
 * Confirm label 确定 with no explicit style, so its color and size come from the enclosing button's
 * content defaults.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val ConfirmTextButtonLabelLambda: @Composable RowScope.() -> Unit = { Text("确定") }

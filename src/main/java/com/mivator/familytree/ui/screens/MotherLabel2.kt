/*
 * Expression-bodied composable rendering "母亲" (mother) with the default text style.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun MotherLabel() = Text("母亲")

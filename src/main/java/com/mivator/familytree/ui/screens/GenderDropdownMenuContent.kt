/*
 * Lists the two gender choices in the open menu. Each item's click action sets the gender to its
 * own value and closes the menu through the shared expanded flag.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// 性别 ExposedDropdownMenu content 拆出：(男 / 女) 两个菜单项
class GenderDropdownMenuContent(
    private val gender: MutableState<String>,
    private val expandedGender: MutableState<Boolean>,
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        // remember keeps the first click action built for each item across recompositions instead
        // of creating a new one each time.
        DropdownMenuItem(text = ScreenComposables.lambda_80, onClick = remember { SelectMaleGenderAction(gender, expandedGender) })
        DropdownMenuItem(text = ScreenComposables.lambda_81, onClick = remember { SelectFemaleGenderAction(gender, expandedGender) })
    }
}

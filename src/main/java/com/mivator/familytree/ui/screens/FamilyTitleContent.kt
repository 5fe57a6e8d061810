/*
 * Shows the analysis family title as plain text, or an empty string when the title is null.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.mivator.familytree.data.model.AnalysisResult

class FamilyTitleContent(
    private val analysis: AnalysisResult
) {
    @Composable
    fun invoke() {
        Text(text = analysis.familyTitle.orEmpty())
    }
}

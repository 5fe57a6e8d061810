/*
 * Renders an AnalysisResult as pretty-printed JSON under a bold heading. If Gson serialization
 * throws, it shows the object's toString instead. Long lines scroll sideways rather than wrapping.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.gson.GsonBuilder
import com.mivator.familytree.data.model.AnalysisResult

class AnalysisJsonContent(
    private val analysis: AnalysisResult
) {
    @Composable
    fun invoke(
        cardScope: ColumnScope
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(text = "解析后的结构化数据",
 fontWeight = FontWeight.Bold,
 style = MaterialTheme.typography.titleSmall)
            Spacer(modifier = Modifier.height(8.dp))
            // A new Gson instance is built on every recomposition. Pretty printing puts each field
            // on its own indented line.
            val gson = GsonBuilder().setPrettyPrinting().create()
            val json = try {
                gson.toJson(analysis)
            } catch (e: Exception) {
                analysis.toString()
            }
            // The scroll state is remembered so the horizontal offset survives recomposition;
            // without it the text would jump back to its start.
            val hScrollState = rememberScrollState()
            Text(text = json,
 modifier = Modifier.horizontalScroll(hScrollState),
 color = Color(0xFF424242),
 style = MaterialTheme.typography.bodyMedium)
        }
    }
}

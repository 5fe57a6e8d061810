/*
 * Draws the body of the PDF export dialog: a fixed bullet list of what the export contains, then a
 * tappable full-width row showing the currently chosen template. The function reads
 * selectedTemplate and only ever sets showTemplateSelectDialog to true; both states are owned by
 * the caller, which must react to the flag and store the chosen template. Because
 * selectedTemplate.value is read during composition, the row redraws whenever that state changes.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.service.pdf.PdfTemplate

@Composable
fun PdfExportDialogContent(
    showTemplateSelectDialog: MutableState<Boolean>,
    selectedTemplate: MutableState<PdfTemplate>
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text("包含内容：", fontSize = 14.sp, fontWeight = FontWeight.Medium, color = Color(0xFF8A7F7A))
        Spacer(modifier = Modifier.height(12.dp))
        // Labels for cover, lineage by generation, and biographies; each item is followed by an
        // 8dp spacer, including the last, so the gap before the template row is 8 + 16 = 24dp.
        listOf(
            "封面（竖排标题）",
            "世系（按世代排列）",
            "行传（传记和生平经历）"
        ).forEach { item ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A 6dp filled circle serves as the bullet mark.
                Box(
                    modifier = Modifier
                        .size(6.dp)
                        .background(Color(0xFFBCAAA4), CircleShape)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(item, fontSize = 14.sp, color = Color(0xFF6B5A51))
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
        Spacer(modifier = Modifier.height(16.dp))

        // A tap anywhere on the surface raises the flag; nothing here lowers it again.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { showTemplateSelectDialog.value = true },
            shape = RoundedCornerShape(8.dp),
            color = Color(0xFFF7F3ED)
        ) {
            Row(
                modifier = Modifier.padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text all remaining width, pushing the chevron to the right
                // edge.
                Column(modifier = Modifier.weight(1f)) {
                    Text("PDF模板", fontSize = 14.sp, fontWeight = FontWeight.Medium)
                    // Shows the template's name property as-is, without translation or formatting.
                    Text(
                        selectedTemplate.value.name,
                        fontSize = 12.sp,
                        color = TreeGray
                    )
                }
                // Null description marks the chevron as decorative for accessibility services.
                Icon(
                    imageVector = Icons.Default.ChevronRight,
                    contentDescription = null,
                    tint = TreeGray
                )
            }
        }
    }
}

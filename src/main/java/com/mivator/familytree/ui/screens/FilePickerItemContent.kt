/*
 * Draws one selected file as a single row: a small document icon, the file name and a close
 * button. The row only reads its name; the selectedFiles state is shared with the picker and every
 * other row. The close button gets a RemoveSelectedFileAction built from that shared state and
 * this row's uri. The uri, not the displayed name, is what the action receives to identify the
 * entry. invoke is @Composable, so it must be called from composition, and the Row body supplies
 * the RowScope that weight needs.
 */
package com.mivator.familytree.ui.screens

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Description
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// 已选文件的一行：文件图标、文件名和移除按钮
internal class FilePickerItemContent(
    private val name: String,
    private val selectedFiles: androidx.compose.runtime.MutableState<List<Pair<Uri, String>>>,
    private val uri: Uri
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative, so a null contentDescription keeps screen readers from
            // announcing it.
            Icon(
                imageVector = Icons.Filled.Description,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color(0xFF9C8C7E)
            )
            Spacer(Modifier.width(8.dp))
            // weight(1f) gives the name whatever width is left after the icon, spacer and button.
            // A long name then ends in an ellipsis on one line instead of pushing the close button
            // out of the row.
            Text(
                text = name,
                modifier = Modifier.weight(1f),
                color = Color(0xFF6A5C50),
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The 24dp button is larger than its 16dp icon, which gives the icon a larger tap
            // area. A new action object is created on each recomposition from the current state
            // holder and uri.
            IconButton(
                onClick = RemoveSelectedFileAction(selectedFiles, uri),
                modifier = Modifier.size(24.dp),
                content = {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "移除",
                        modifier = Modifier.size(16.dp),
                        tint = Color(0xFF9C8C7E)
                    )
                }
            )
        }
    }
}

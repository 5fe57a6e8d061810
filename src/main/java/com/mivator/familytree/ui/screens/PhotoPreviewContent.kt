/*
 * Shows one stored person photo enlarged, with a close button and a delete button beneath it. Both
 * buttons only call the callbacks the caller supplies. Hiding the preview after a delete, and the
 * deletion itself, therefore happen outside this class.
 */
package com.mivator.familytree.ui.screens

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.mivator.familytree.data.entity.PersonPhoto

internal class PhotoPreviewContent(
    private val photo: PersonPhoto,
    private val onDismiss: () -> Unit,
    private val onDelete: () -> Unit
) {
    @Composable
    operator fun invoke() {
        Column(Modifier.padding(16.dp)) {
            // The box is square and spans the full width; with ContentScale.Fit the whole photo is
            // scaled to fit inside it, leaving empty bands when the photo is not square.
            Box(Modifier.fillMaxWidth().aspectRatio(1f)) {
                AsyncImage(
                    model = Uri.parse(photo.photoUri),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
            Spacer(Modifier.height(12.dp))
            // Both buttons take weight 1f, so they split the row's width equally, with 12dp
            // between them.
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                TextButton(onClick = onDismiss, modifier = Modifier.weight(1f)) { Text("关闭") }
                Button(
                    onClick = onDelete,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFD32F2F))
                ) { Text("删除") }
            }
        }
    }
}

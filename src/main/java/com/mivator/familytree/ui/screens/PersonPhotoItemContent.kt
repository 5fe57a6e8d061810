/*
 * Shows one person photo in a lazy row as a 100dp rounded, cropped thumbnail loaded by Coil, and
 * reports the photo to the caller when tapped.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import coil.compose.AsyncImage
import com.mivator.familytree.data.entity.PersonPhoto

@Composable
internal fun LazyItemScope.PersonPhotoItemContent(
    index: Int,
    photos: State<List<PersonPhoto>>,
    onPhotoClick: (PersonPhoto) -> Unit
) {
    // The list is read from state at composition, so index must be valid for the list as it is at
    // that moment.
    val photo = photosOf(photos)[index]
    val uri = android.net.Uri.parse(photo.photoUri)
    // The click handler is remembered per callback and photo, so it is rebuilt only when either
    // one changes.
    AsyncImage(
        model = uri,
        contentDescription = null,
        modifier = Modifier
            .size(100.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = remember(onPhotoClick, photo) { PersonPhotoClickAction(onPhotoClick, photo) }),
        contentScale = ContentScale.Crop
    )
}

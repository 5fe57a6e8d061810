/*
 * Wraps a list of image Uris as a LazyListScope extension function, so an instance can be passed
 * straight in as the content of a lazy list or row. Each Uri becomes one 80dp thumbnail with 8dp
 * rounded corners, cropped to fill.
 */
package com.mivator.familytree.ui.screens

import android.net.Uri
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

internal class PhotoRowContent(
    private val uris: List<Uri>
) : LazyListScope.() -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // The content description counts from 1; for example, index 0 becomes "图片 1" and index 2
        // becomes "图片 3".
        lazyRow.items(uris.size) { index ->
            AsyncImage(
                model = uris[index],
                contentDescription = "图片 ${index + 1}",
                modifier = Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
        }
    }
}

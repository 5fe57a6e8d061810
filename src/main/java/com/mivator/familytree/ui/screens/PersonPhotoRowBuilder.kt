/*
 * Fills a lazy row with one thumbnail per person photo, and each item looks up its photo by index.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.mivator.familytree.data.entity.PersonPhoto

internal class PersonPhotoRowBuilder(private val photos: State<List<PersonPhoto>>, private val onPhotoClick: (PersonPhoto) -> Unit) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // The item count is fixed when this runs, while each item reads the list again when it is
        // composed.
        val size = photosOf(photos).size
        lazyRow.items(size) { index -> PersonPhotoItemContent(index, photos, onPhotoClick) }
    }
}

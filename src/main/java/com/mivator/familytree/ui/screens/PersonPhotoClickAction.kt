/*
 * Binds one photo to a photo callback, giving a no-argument handler that reports that photo.
 */
package com.mivator.familytree.ui.screens

import com.mivator.familytree.data.entity.PersonPhoto

internal class PersonPhotoClickAction(private val onPhotoClick: (PersonPhoto) -> Unit, private val photo: PersonPhoto) : () -> Unit {
    override fun invoke() = onPhotoClick(photo)
}

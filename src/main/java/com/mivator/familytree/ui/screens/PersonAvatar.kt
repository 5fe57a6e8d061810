/*
 * Draws a circular person avatar. It shows the photo, loaded by Coil and cropped to fill the
 * circle, when avatarUri is set, and otherwise the first character of the name on a colour chosen
 * by gender.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.mivator.familytree.data.entity.PersonCard

/** A person's round avatar: the photo when one is set, else the name's first character on the gender's colour. */
@Composable
fun PersonAvatar(person: PersonCard, modifier: Modifier, fontSize: TextUnit = 16.sp) {
    // Only the exact values "男" and "女" get their own colours; any other value, and null, get the
    // neutral brown-grey.
    val background = when (person.gender) {
        "男" -> Color(0xFF4A6FA5)
        "女" -> Color(0xFFB5476B)
        else -> Color(0xFF8C8279)
    }
    Box(modifier.clip(CircleShape).background(background), contentAlignment = Alignment.Center) {
        // The letter is drawn only when there is no uri, so a photo that fails to load leaves just
        // the coloured circle.
        if (person.avatarUri != null) {
            AsyncImage(person.avatarUri, person.name, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        } else {
            Text(person.name.take(1), color = Color.White, fontSize = fontSize)
        }
    }
}

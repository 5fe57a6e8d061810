/*
 * Builds one entry of a capture menu and a helper that starts an audio pick. The card is a
 * full-width clickable tile that shows an icon on a coloured square, a bold title and a smaller
 * subtitle. It holds no state of its own, and every tap goes straight to onClick. The picker
 * helper only fires the intent. The chosen item arrives later in whatever callback the caller
 * registered with the launcher.
 */
package com.mivator.familytree.ui.screens

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One card of the capture menu: the icon on a tile of iconColor, the title and the subtitle. */
@Composable
fun CaptureMenuCard(
    iconRes: Int,
    title: String,
    subtitle: String,
    iconColor: Color = Color(0xFFF5EBE1),
    onClick: () -> Unit,
) {
    // The whole card is the click target, so taps on the icon or the text also reach onClick.
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // A 48 dp square tinted with iconColor. The 28 dp icon is centred in it, which leaves
            // 10 dp on each side.
            Box(
                modifier = Modifier.size(48.dp).background(iconColor, RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center,
            ) {
                // A null contentDescription makes accessibility services treat the icon as
                // decoration; the title next to it is read instead.
                Image(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(28.dp))
            }
            Spacer(Modifier.width(16.dp))
            // Title above subtitle, in two sizes and shades, so the title reads first.
            Column {
                Text(title, color = Color(0xFF4A3A31), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text(subtitle, color = Color(0xFF9C8C7E), fontSize = 13.sp)
            }
        }
    }
}

/** Opens the system picker for one audio file; the launcher's callback gets the choice. */
internal fun launchAudioPicker(context: Context, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
    launcher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"))
}

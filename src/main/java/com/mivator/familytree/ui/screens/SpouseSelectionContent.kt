/*
 * Shows a spouse picker made of an icon badge, a title, a height-capped scrolling list of
 * candidate names and a bottom button. Picking a name writes that person's id into
 * selectedSpouseId and hides the picker by setting showSpousePicker to false. The bottom button
 * only hides the picker and leaves any earlier selection unchanged. Both states are passed in, so
 * the caller owns and reads them.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.data.entity.PersonCard
import l0.z_2

@Composable
fun SpouseSelectionContent(
    potentialSpouses: List<PersonCard>,
    selectedSpouseId: MutableState<String?>,
    showSpousePicker: MutableState<Boolean>
) {
    Column(modifier = Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(modifier = Modifier.size(52.dp).background(color = Color(4294306785L), shape = RoundedCornerShape(14.dp)), contentAlignment = Alignment.Center) {
            Icon(imageVector = z_2.a(), contentDescription = null, modifier = Modifier.size(28.dp), tint = Color(4285157440L))
        }
        Spacer(modifier = Modifier.height(14.dp))
        Text(text = "选择配偶", color = Color(4283252790L), fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        Spacer(modifier = Modifier.height(16.dp))
        // Capping the height at 320dp makes a long candidate list scroll inside this column
        // instead of stretching it. An empty candidate list leaves only the two spacers between
        // the title and the button.
        LazyColumn(modifier = Modifier.heightIn(max = 320.dp)) {
            items(potentialSpouses) { spouse ->
                Text(
                    text = spouse.displayName,
                    color = Color(4283252790L),
                    modifier = Modifier.fillMaxWidth().clickable {
                        // The id is written before the picker closes, so the choice is already set
                        // when showSpousePicker turns false.
                        selectedSpouseId.value = spouse.id
                        showSpousePicker.value = false
                    }.padding(14.dp)
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // This path closes the picker without touching selectedSpouseId.
        TextButton(onClick = { showSpousePicker.value = false }, modifier = Modifier.fillMaxWidth(), content = ScreenComposableLambdas.lambda_182)
    }
}

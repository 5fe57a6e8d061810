package com.mivator.familytree.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountTree
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Dialog body for entering a family name of at most maxLength characters. The name state is shared
 * by the text field, the limit check and the confirm button.
 */
class FamilyNameDialogContent(
    private val title: String,
    private val maxLength: Int,
    private val name: MutableState<String>,
    private val onDismiss: () -> Unit,
    private val onConfirm: (String) -> Unit,
) {

    @Composable
    operator fun invoke() {
        // This value is used twice: as the column padding and again for the button row below.
        val outerPadding = 24.dp
        // Column holding the icon badge, the title, the name field and the button row
        Column(Modifier.padding(outerPadding), horizontalAlignment = Alignment.CenterHorizontally) {
            // Rounded icon badge
            Box(Modifier.size(52.dp).background(Color(0xFFF5EBE1), RoundedCornerShape(14.dp)), contentAlignment = Alignment.Center) {
                Icon(Icons.Default.AccountTree, null, Modifier.size(28.dp), tint = Color(0xFF6A5040))
            }
            Spacer(Modifier.height(14.dp))
            Text(title, color = Color(0xFF4D4036), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(16.dp))

            // Name input, flagged as error once the length reaches the limit
            // The check uses >=, so the field is flagged at exactly the limit. With maxLength 10,
            // a 10-character name already shows the error.
            OutlinedTextField(
                value = name.value,
                onValueChange = remember { NameLengthLimitHandler(maxLength, name) },
                modifier = Modifier.fillMaxWidth(),
                label = FamilyNameLabelText,
                supportingText = { FamilyNameCounterContent(maxLength, name)() },
                isError = name.value.length >= maxLength,
                singleLine = true
            )

            // Button row: dismiss and confirm
            // This value is also the confirm button's corner value, so changing the spacing
            // reshapes that button too.
            val buttonSpacing = 12.dp
            Row(Modifier.fillMaxWidth().padding(top = outerPadding), horizontalArrangement = Arrangement.spacedBy(buttonSpacing)) {
                TextButton(onClick = onDismiss, modifier = Modifier.weight(1f)) { Text("取消") }
                // Confirm is enabled only while the current name is not blank.
                Button(
                    onClick = NameConfirmClickAction(onConfirm, name),
                    modifier = Modifier.weight(1f),
                    enabled = name.value.isNotBlank(),
                    shape = RoundedCornerShape(buttonSpacing),
                    // This is the same color value as the title text, so keep the two in step.
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D4036))
                ) { Text("确定") }
            }
        }
    }
}

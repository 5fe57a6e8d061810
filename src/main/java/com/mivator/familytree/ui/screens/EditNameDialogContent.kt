/*
 * Builds the body of the nickname edit dialog: an icon badge, a title and subtitle, a single-line
 * text field, and cancel and confirm buttons side by side. The caller owns the name MutableState.
 * NameChangeHandler writes each edit into it, and ConfirmClickHandler reads it on click, so both
 * work on the same value. Reading name.value during composition makes the field and the confirm
 * button's enabled state recompose after every edit. The five colors are passed in so the dialog
 * can match the surrounding screen.
 */
package com.mivator.familytree.ui.screens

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
import androidx.compose.foundation.background
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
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

class EditNameDialogContent(
    private val accentBrown: Color,
    private val warmBrown: Color,
    private val mutedText: Color,
    private val cardBg: Color,
    private val borderColor: Color,
    private val name: MutableState<String>,
    private val onDismiss: () -> Unit,
    private val onConfirm: (String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A 52 dp square badge with 14 dp corners, filled with the accent color at 15%
            // opacity, sits behind a 26 dp icon tinted with the full accent color.
            Box(
                modifier = Modifier.size(52.dp).background(accentBrown.copy(alpha = 0.15f), RoundedCornerShape(14.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(l0.v_2.a(), contentDescription = null, modifier = Modifier.size(26.dp), tint = accentBrown)
            }
            // Gaps of 14, 6 and 20 dp separate the badge, the title, the subtitle and the field.
            Spacer(Modifier.height(14.dp))
            Text(text = "\u4FEE\u6539\u6635\u79F0", color = warmBrown, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(6.dp))
            Text(text = "\u8BBE\u7F6E\u4E00\u4E2A\u4E13\u5C5E\u7684\u5BB6\u65CF\u79F0\u547C", color = mutedText, fontSize = 13.sp)
            Spacer(Modifier.height(20.dp))

            // A controlled field: its value comes from the state and onValueChange writes back to
            // it, so the text changes only through name. singleLine keeps the input on one line.
            OutlinedTextField(
                value = name.value,
                onValueChange = NameChangeHandler(name),
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                placeholder = { NamePlaceholderText(mutedText).invoke() },
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = warmBrown,
                    unfocusedTextColor = warmBrown,
                    focusedContainerColor = cardBg,
                    unfocusedContainerColor = cardBg,
                    cursorColor = accentBrown,
                    focusedBorderColor = accentBrown,
                    unfocusedBorderColor = borderColor,
                ),
            )

            Spacer(Modifier.height(24.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Both buttons use weight(1f), so they split the width left after the 12 dp gap
                // equally.
                TextButton(
                    onClick = onDismiss,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                ) {
                    val dismissMutedText = mutedText
                    // Passes the Row's scope on, because CancelButtonContent.invoke takes a
                    // RowScope argument.
                    CancelButtonContent(dismissMutedText).invoke(this)
                }
                // The button is disabled while the name is empty or only whitespace; for example,
                // "  " makes isNotBlank() false. When disabled, the container uses the accent
                // color at 40% opacity. On click, the value reaches onConfirm exactly as typed,
                // including any surrounding spaces.
                Button(
                    onClick = ConfirmClickHandler(onConfirm, name),
                    enabled = name.value.isNotBlank(),
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = accentBrown,
                        disabledContainerColor = accentBrown.copy(alpha = 0.4f),
                    ),
                    content = ProfileScreenComposables.lambda_8,
                )
            }
        }
    }
}

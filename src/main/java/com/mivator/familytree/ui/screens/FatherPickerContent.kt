/*
 * Lays out the body of the father-choosing dialog: a heading, a scrollable list of the given male
 * persons, and a close button. MalePersonListBuilder supplies the list rows. A row tap writes both
 * selectedFatherId and showFatherPicker. The close button writes only showFatherPicker. The caller
 * owns both states and decides when this content is shown.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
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
import com.mivator.familytree.data.entity.PersonCard

/**
 * 父亲选择弹窗的内容控制器。
 * 显示标题、男性人物列表和关闭按钮。
 */
class FatherPickerContent(
    private val malePersons: List<PersonCard>,
    private val selectedFatherId: MutableState<String?>,
    private val showFatherPicker: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "\u9009\u62e9\u7236\u4eb2",
                color = Color(0xFF4D4036),
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(Modifier.height(16.dp))

            // The list is capped at 300 dp tall, so a long list scrolls within that height and the
            // close button stays below it.
            LazyColumn(
                modifier = Modifier.heightIn(max = 300.dp)
            ) {
                MalePersonListBuilder(malePersons, selectedFatherId, showFatherPicker)(this)
            }

            Spacer(Modifier.height(24.dp))

            TextButton(
                onClick = remember { FatherPickerDismissAction(showFatherPicker) },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("关闭")
            }
        }
    }
}

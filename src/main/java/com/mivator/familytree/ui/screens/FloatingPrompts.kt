package com.mivator.familytree.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.MainViewModel

/** Questions to start with, once the family's data is synced; a tap asks one. */
@Composable
fun FloatingPrompts(isSyncing: Boolean, hasSyncedData: Boolean, vm: MainViewModel, onPromptClick: (String) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        if (!hasSyncedData) {
            Text("同步家族数据后，即可向守护者提问", color = TreeGray, fontSize = 14.sp)
        } else {
            listOf("我们家族最早的祖先是谁？", "家族中有哪些重要人物？", "讲讲家族的故事").forEach { prompt ->
                Surface(
                    modifier = Modifier.clickable(onClick = PromptClickAction(isSyncing, vm, onPromptClick, prompt)),
                    shape = RoundedCornerShape(20.dp),
                    color = Color.White
                ) {
                    PromptText(prompt)
                }
            }
        }
    }
}

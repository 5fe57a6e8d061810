/*
 * Draws the life events block of a person card: a header with a title and actions, then one
 * clickable entry per event, or placeholder text when the list is empty. While
 * isGeneratingLifeEvents is true, the header shows a spinner instead of the add and generate
 * buttons. Each entry's click builds ShowLifeEventMenuAction from the event and showLifeEventMenu,
 * which is the same state the menu action classes copy from and clear.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.PersonCard

/**
 * An extension on ColumnScope, so the header, spacer and entries stack inside the caller's column
 * rather than in a column of its own.
 */
@Composable
fun ColumnScope.LifeEventsSectionContent(
    isGeneratingLifeEvents: State<Boolean>,
    showAddLifeEventDialog: MutableState<Boolean>,
    vm: MainViewModel,
    card: PersonCard,
    isCurrentFamilyDemo: State<Boolean>,
    showDemoRestrictionDialog: MutableState<Boolean>,
    lifeEvents: State<List<LifeEvent>>,
    showLifeEventMenu: MutableState<LifeEvent?>
) {
    // 生平经历
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("生平经历", color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // While generation runs, both buttons are hidden, so neither a manual add nor a second
            // generation can be started from here.
            if (isGeneratingLifeEvents.value) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), color = TreeBlue, strokeWidth = 2.dp)
            } else {
                // + 手动添加
                Button(onClick = remember { ShowLifeEventDialogAction(showAddLifeEventDialog) }, modifier = Modifier.height(32.dp), contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)) { Text("+") }
                // Unlike the add button, this action is not remembered, so it is rebuilt on each
                // recomposition with the current vm, card and states.
                Button(onClick = GenerateLifeEventsAction(vm, card, isCurrentFamilyDemo, showDemoRestrictionDialog), modifier = Modifier.height(32.dp), contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)) { Text("✨") }
            }
        }
    }
    Spacer(Modifier.height(8.dp))
    // An empty list shows only the placeholder, so there is nothing to click.
    if (lifeEvents.value.isEmpty()) {
        Text("暂无生平经历记录", color = TreeGray, fontSize = 13.sp)
    } else {
        // Each entry's click action is remembered with the event as its key, so it is rebuilt when
        // that event value changes.
        lifeEvents.value.forEach { event ->
            Column(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable(onClick = remember(event) { ShowLifeEventMenuAction(event, showLifeEventMenu) })) {
                // 年份
                val yearStr = when {
                    // The range form is used only when both years exist and differ. For example,
                    // "1950" and "1960" give "1950-1960", while "1950" and "1950" fall through to
                    // "1950".
                    event.yearStart != null && event.yearEnd != null && event.yearStart != event.yearEnd -> "${event.yearStart}-${event.yearEnd}"
                    // This covers a lone start year or equal years; an end year without a start
                    // year yields no year text.
                    event.yearStart != null -> event.yearStart
                    else -> null
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // 事件类型标签
                    event.eventType?.let { type ->
                        if (type.isNotBlank()) {
                            // The tag is drawn only for a non-null, non-blank type, so a blank
                            // type leaves just the year in the row.
                            Surface(
                                shape = RoundedCornerShape(4.dp),
                                color = Color(0xFFF3EDE4)
                            ) {
                                Text(type, color = TreeBlue, fontSize = 11.sp, modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp))
                            }
                        }
                    }
                    // With neither a tag nor a year, the row is emitted with no children.
                    yearStr?.let {
                        Text(it, color = TreeBlue, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                    }
                }
                // 描述
                if (event.description.isNotBlank()) {
                    // The spacer sits inside the blank check, so a blank description adds no gap.
                    Spacer(Modifier.height(2.dp))
                    Text(event.description, color = Color(0xFF424242), fontSize = 13.sp)
                }
                // 内容
                event.content?.let { content ->
                    if (content.isNotBlank()) {
                        // Content is nullable, unlike the description, and is skipped together
                        // with its spacer when it is null or blank.
                        Spacer(Modifier.height(2.dp))
                        Text(content, color = Color(0xFF616161), fontSize = 13.sp)
                    }
                }
            }
        }
    }
}

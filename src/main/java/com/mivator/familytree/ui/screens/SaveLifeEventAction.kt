package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.LifeEvent

/** 保存事件 lambda 类 */
internal class SaveLifeEventAction(
    private val onSave: (LifeEvent) -> Unit,
    private val event: LifeEvent,
    private val eventType: MutableState<String>,
    private val yearStart: MutableState<String>,
    private val yearEnd: MutableState<String>,
    private val description: MutableState<String>,
    private val contentText: MutableState<String>,
) : Function0<Unit> {
    /**
     * The fields are read when the action runs, so the latest edits are saved.
     */
    override fun invoke() {
        val eventType = this.eventType.value
        val yearStart = this.yearStart.value
        val yearEnd = this.yearEnd.value
        val description = this.description.value
        val contentText = this.contentText.value
        // Fields not listed are copied from event. Blanks become null except description, which is
        // saved unchanged. isDirty is set to true and updatedAt to the current time in
        // milliseconds.
        val savedEvent = event.copy(
            eventType = eventType.ifBlank { null },
            yearStart = yearStart.ifBlank { null },
            yearEnd = yearEnd.ifBlank { null },
            description = description,
            content = contentText.ifBlank { null },
            updatedAt = System.currentTimeMillis(),
            isDirty = true,
        )
        onSave(savedEvent)
    }
}

/*
 * Renders the body of a confirmation dialog for deleting a family tree, built from two pieces of
 * shared state and a view model handed in by the caller. The shared editingFamily supplies the
 * name shown in the prompt. Both buttons hand the same states to separate click handler objects,
 * so what cancelling or confirming does is decided outside this class. The caller owns the state
 * and vm; during composition this class only reads the family name.
 */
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.Family

/**
 * Holding the states as constructor parameters means the composable needs no arguments at each
 * call; an instance is used as content() through the invoke operator.
 */
class DeleteTreeDialogContent(
    private val editingFamily: MutableState<Family?>,
    private val showDeleteConfirm: MutableState<Boolean>,
    private val vm: MainViewModel
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .size(52.dp)
                    .background(Color(0xFFFFF0EF), RoundedCornerShape(14.dp)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Default.Delete,
                    null,
                    modifier = Modifier.size(28.dp),
                    tint = Color(0xFFD32F2F)
                )
            }
            Spacer(Modifier.height(14.dp))
            Text(
                "删除族谱",
                color = Color(0xFF4D4036),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(8.dp))
            // Reading editingFamily.value here makes the text recompose when the family changes;
            // with no family set, Kotlin interpolates the null name as the literal text null.
            Text(
                "确定要删除「${editingFamily.value?.name}」吗？\n这将删除该族谱下的所有人物和关系数据，此操作不可撤销。",
                color = Color(0xFF8A7F7A),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(24.dp))
            // Each button gets weight 1f, so the Row splits its full width equally between cancel
            // and delete, with 12dp between them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                TextButton(
                    onClick = DeleteDialogDismiss(showDeleteConfirm, editingFamily),
                    modifier = Modifier.weight(1f)
                ) {
                    Text("取消")
                }
                // Unlike the cancel handler, the confirm handler is also given vm, and this is the
                // only place in the class that uses the view model; note its argument order
                // differs from DeleteDialogDismiss.
                Button(
                    onClick = DeleteFamilyConfirm(vm, editingFamily, showDeleteConfirm),
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFD32F2F))
                ) {
                    Text("删除")
                }
            }
        }
    }
}

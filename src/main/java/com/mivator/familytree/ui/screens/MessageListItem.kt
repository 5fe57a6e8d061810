/*
 * Draws the centered row at the edge of the guardian message list, showing either a small spinner
 * with a loading label or a "load more" button, chosen by the shared isLoadingMore state. Clicking
 * the button runs a LoadMoreAction built from the same four states. That action sets isLoadingMore
 * to true, so the next recomposition replaces the button with the spinner. The row switches back
 * only when something else clears the flag.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.GuardianMessage

/**
 * All four states are shared with the caller; this item reads only isLoadingMore itself and passes
 * all of them through to LoadMoreAction.
 */
internal class MessageListItem(
    private val isLoadingMore: MutableState<Boolean>,
    private val vm: MainViewModel,
    private val messages: State<List<GuardianMessage>>,
    private val previousMessageCount: MutableState<Int>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Reading isLoadingMore.value during composition ties the branch to that state, so any
            // change to the flag recomposes the row and swaps spinner and button.
            if (isLoadingMore.value) {
                Row(
                    modifier = Modifier.padding(8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = TreeBlue,
                        strokeWidth = 2.dp
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text("加载历史消息...", color = TreeGray, fontSize = 12.sp)
                }
            } else {
                // A new LoadMoreAction is built on each composition, but it holds only references
                // to the shared states, so every instance acts on the same flag and count.
                TextButton(
                    onClick = LoadMoreAction(vm, isLoadingMore, messages, previousMessageCount)
                ) {
                    Text("加载更多", fontSize = 12.sp)
                }
            }
        }
    }
}

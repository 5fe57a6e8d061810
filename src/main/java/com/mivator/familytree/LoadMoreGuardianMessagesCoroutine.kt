/*
 * Loads the next page of older guardian messages. It asks the repository for up to 20 stored
 * messages before the earliest one already shown, sorts them oldest first, and puts them in front
 * of the current list.
 */
package com.mivator.familytree

suspend fun MainViewModel.LoadMoreGuardianMessagesCoroutine(currentMessages: List<GuardianMessage>, familyId: String) {
            // The current list is expected to be oldest first, so its first item marks where the
            // next page ends; an empty list falls back to the current time.
            val oldestMessage = currentMessages.firstOrNull()
            val beforeTimestamp = oldestMessage?.timestamp ?: System.currentTimeMillis()
            
            // 从数据库加载更多消息
            val moreMessages = repository.getGuardianMessagesBefore(familyId, beforeTimestamp, 20)
            
            if (moreMessages.isNotEmpty()) {
                // 转换为内存模型并插到当前列表之前
                val olderMessages = moreMessages
                    .sortedWith(GuardianMessageComparator())
                    .map { entity ->
                        GuardianMessage(
                            content = entity.content,
                            isFromUser = entity.isFromUser,
                            timestamp = entity.createdAt
                        )
                    }
                // The older page goes first, so the combined list stays in time order.
                _guardianMessages.value = olderMessages + currentMessages
                // A full page hints that more may remain: 20 rows keeps paging open, while 7 rows
                // closes it.
                _hasMoreGuardianMessages.value = moreMessages.size >= 20
            } else {
                // 没有更多消息了
                _hasMoreGuardianMessages.value = false
            }
        }

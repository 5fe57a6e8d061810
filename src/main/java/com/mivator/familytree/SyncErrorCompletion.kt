/*
 * Reports only the exception's message, through the optional progress callback.
 */
package com.mivator.familytree

suspend fun MainViewModel.SyncErrorCompletion(onProgress: ((String) -> Unit)?, e: Exception) {
                onProgress?.invoke("同步错误: ${e.message}")
    }

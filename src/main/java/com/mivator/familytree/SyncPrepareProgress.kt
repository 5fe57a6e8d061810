/*
 * Passes the incremental-data preparation message to an optional progress callback.
 */
package com.mivator.familytree

internal fun reportPrepareProgress(onProgress: ((String) -> Unit)?) {
    onProgress?.invoke("正在准备增量数据...")
}

/*
 * Passes the precheck status message to the progress callback, if one is given.
 */
package com.mivator.familytree

internal fun reportPrecheckProgress(onProgress: ((String) -> Unit)?) {
    onProgress?.invoke("正在进行预检...")
}

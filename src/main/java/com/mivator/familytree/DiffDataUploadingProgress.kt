/*
 * Tells the optional progress callback that diff data is being uploaded.
 */
package com.mivator.familytree

fun MainViewModel.DiffDataUploadingProgress(onProgress: ((String) -> Unit)?) {
                onProgress?.invoke("正在上传差异数据...")
    }

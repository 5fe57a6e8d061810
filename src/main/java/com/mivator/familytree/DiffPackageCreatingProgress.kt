/*
 * Tells the optional progress callback that the diff package is being created.
 */
package com.mivator.familytree

suspend fun MainViewModel.DiffPackageCreatingProgress(onProgress: ((String) -> Unit)?) {
                onProgress?.invoke("正在创建差异包...")
    }

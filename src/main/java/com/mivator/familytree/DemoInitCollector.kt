/*
 * Reacts to each emitted demo-initialized flag using the view model. A false value loads the demo
 * family and then records the flag as set. A true value starts a background check that reloads the
 * demo data when the demo family has no relationships.
 */
package com.mivator.familytree

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class DemoInitCollector(private val viewModel: MainViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) {
            Log.d("MainViewModel", "首次启动，开始自动加载演示数据")
            viewModel.loadDemoFamily()
            viewModel.userPreferences.setDemoInitialized(true)
        } else {
            viewModel.viewModelScope.launch {
                try {
                    val relCount = viewModel.repository.getRelationshipsByFamilyOnce("demo_ming_zhu_family")
                    if (relCount.isEmpty()) {
                        Log.w("MainViewModel", "演示数据关系为空，触发重新加载演示数据")
                        viewModel.loadDemoFamily()
                    }
                } catch (e: Exception) {
                    // A failed check is only logged, and the demo data is not reloaded.
                    Log.w("MainViewModel", "检查演示关系失败: ${e.message}")
                }
            }
        }
    }
}

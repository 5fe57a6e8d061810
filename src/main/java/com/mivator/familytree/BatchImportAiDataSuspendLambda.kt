/*
 * Imports AI capture results in list order through executeImportAiData, passing the same overwrite
 * flag to each, after optionally creating a new family and switching to it.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.model.AiCaptureData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 批量导入 AI 识别数据。
 *
 * @param dataList 多张图片的 AiCaptureData 列表
 * @param createNewFamily 是否先以第一条数据新建家族并切换过去
 * @param overwrite 同名人物是否覆盖
 */
class BatchImportAiDataSuspendLambda(
    private val dataList: List<AiCaptureData>,
    private val createNewFamily: Boolean,
    private val viewModel: MainViewModel,
    private val overwrite: Boolean
) {
    suspend operator fun invoke() {
        try {
            // An empty list returns at once, creating no family and showing no toast.
            val firstData = dataList.firstOrNull() ?: return

            // 新建家族：名称取自第一条数据
            if (createNewFamily) {
                val firstPerson = firstData.analysisResult?.persons?.firstOrNull()
                val familyName = firstData.metadata.suggestedFamilyName
                    ?: "${firstPerson?.name ?: "未知"}的家族"
                val family = Family(name = familyName)
                // The insert finishes on the IO dispatcher before switchFamily gets the new
                // family's id.
                withContext(Dispatchers.IO) {
                    viewModel.repository.addFamily(family)
                }
                viewModel._hasSyncedData.value = false
                viewModel.switchFamily(family.id)
            }

            // 逐条导入
            for (data in dataList) {
                viewModel.executeImportAiData(data, false, overwrite)
            }
        } catch (e: Exception) {
            // Any exception ends the loop early, and entries imported before it remain.
            viewModel._toastMessage.value = "批量导入失败: ${e.message}"
        }
    }
}

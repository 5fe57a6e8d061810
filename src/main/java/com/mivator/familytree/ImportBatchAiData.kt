/*
 * Checks a batch of AI capture results for person names that already exist in the target family,
 * then either asks about duplicates or imports. When merging into the current family, its persons
 * are loaded on the IO dispatcher and compared by exact name. Any match parks the batch on the
 * view model and raises the duplicate dialog instead of importing. Otherwise the batch goes
 * straight to executeBatchImportAiData, and any exception becomes a toast.
 */
package com.mivator.familytree

import android.util.Log

import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.model.AiCaptureData

import kotlinx.coroutines.withContext

internal class ImportBatchAiData(
    private val createNewFamily: Boolean,
    private val viewModel: MainViewModel,
    private val dataList: List<AiCaptureData>
) {
    suspend operator fun invoke() {
        try {
            val targetFamilyId = if (createNewFamily) null else viewModel._currentFamilyId.value
            // Merging while no family is selected returns without importing or showing anything.
            if (targetFamilyId == null && !createNewFamily) return

            // 预检查重复成员（只检查姓名匹配）
            val allDuplicateNames = mutableListOf<String>()
            
            if (targetFamilyId != null) {
                val existingPersons: List<PersonCard> = withContext(kotlinx.coroutines.Dispatchers.IO) {
                    ExistingPersonsCoroutine(viewModel, targetFamilyId)()
                }
                
                for (item in dataList) {
                    val result = item.analysisResult ?: continue
                    val persons = result.persons ?: continue
                    val newNames = persons.mapNotNull { it.name }
                    // A name repeated across several items is added once per item here and
                    // collapsed by distinct before display.
                    val duplicates = newNames.filter { name -> 
                        existingPersons.any { it.name == name }
                    }
                    allDuplicateNames.addAll(duplicates)
                }
            }
            
            if (allDuplicateNames.isNotEmpty()) {
                // The batch and its mode flag are kept on the view model because this call returns
                // without importing.
                viewModel.pendingBatchImportData = dataList to createNewFamily
                viewModel._showImportDuplicateDialog.value = allDuplicateNames.distinct()
                return
            }

            // 无重复，直接执行导入
            viewModel.executeBatchImportAiData(dataList, createNewFamily, skipDuplicates = false)
        } catch (e: Exception) {
            Log.e("ImportAI", "批量导入预处理失败", e)
            viewModel._toastMessage.value = "导入失败: ${e.message}"
        }
    }
}

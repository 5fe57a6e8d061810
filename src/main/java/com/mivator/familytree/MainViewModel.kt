package com.mivator.familytree

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivator.familytree.data.model.AiCaptureData
import com.mivator.familytree.data.repository.FamilyRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel(private val repository: FamilyRepository) : ViewModel() {

    // 解析 AI 数据并导入，导入前检查重名
    fun importAiData(data: AiCaptureData, createNewFamily: Boolean) {
        viewModelScope.launch {
            try {
                val aiPersons = data.analysisResult?.persons
                if (aiPersons.isNullOrEmpty()) {
                    _toastMessage.value = "导入失败: 无人物数据"
                    return@launch
                }

                // A new family has no existing members, so it gets a null id and skips the
                // duplicate check.
                val familyId: String? = if (createNewFamily) null else _currentFamilyId.value
                // Adding to the current family with none selected ends the import silently.
                if (!createNewFamily && familyId == null) return@launch

                // 导入前检查同一家族中是否已有同名人物
                if (familyId != null) {
                    // 加载家族中已存在的人
                    val existing = withContext(Dispatchers.IO) { repository.getAllPersons(familyId) }
                    val newNames = aiPersons.mapNotNull { it.name }

                    // Exact name match only; persons with a null name are never flagged.
                    val duplicates = newNames.filter { nm -> existing.any { it.name == nm } }
                    if (duplicates.isNotEmpty()) {
                        // Keep the request so the dialog's answer can resume this import.
                        pendingImportData = data to createNewFamily
                        // Each name shows once, even if the AI data repeats it.
                        _showImportDuplicateDialog.value = duplicates.distinct()

                        return@launch
                    }
                }

                executeImportAiData(data, createNewFamily, force = false)
            } catch (e: Exception) {
                _toastMessage.value = "检查重复失败: ${e.message}"
            }
        }
    }

}

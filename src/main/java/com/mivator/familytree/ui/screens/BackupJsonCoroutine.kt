/*
 * Builds a JSON snapshot of the current family and starts a create-document launcher to save it.
 * invoke reads the family id, loads life and chronicle events through the view model, and combines
 * them with the family, persons and relationships into a map tagged "version" "1.1". Gson turns
 * the map into a string. The launcher only receives a file name, so the JSON content travels
 * separately through pendingBackupJson, which is set before the launch.
 */
package com.mivator.familytree.ui.screens

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.gson.Gson
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.Relationship

class BackupJsonCoroutine(
    private val vm: MainViewModel,
    private val backupCreateLauncher: ActivityResultLauncher<String>,
    private val currentFamily: State<Family?>,
    private val persons: State<List<PersonCard>>,
    private val rels: State<List<Relationship>>,
    private val pendingBackupJson: MutableState<String?>
) {
    suspend fun invoke() {
        try {
            // Without a current family this returns silently: no message is shown and
            // pendingBackupJson keeps its old value.
            val fid = currentFamily.value?.id ?: return
            val lifeEvents = vm.getLifeEventsByFamily(fid)
            val chronicleEvents = vm.getChronicleEventsByFamily(fid)
            // Gson writes each map key as a top-level JSON object key, so the backup file has six
            // fields.
            val backupData = mapOf(
                "family" to currentFamily.value,
                "persons" to persons.value,
                "relationships" to rels.value,
                "lifeEvents" to lifeEvents,
                "chronicleEvents" to chronicleEvents,
                "version" to "1.1"
            )
            val json = Gson().toJson(backupData)
            pendingBackupJson.value = json
            // The name carries System.currentTimeMillis(), so backups made in different
            // milliseconds get distinct suggested names.
            val backupName = "backup_${System.currentTimeMillis()}.json"
            backupCreateLauncher.launch(backupName)
        } catch (e: Exception) {
            // Any exception from the event loads, serialization or launch ends up here and is
            // shown with e.message appended to the prefix.
            vm.showMessage("准备备份失败: ${e.message}")
        }
    }
}

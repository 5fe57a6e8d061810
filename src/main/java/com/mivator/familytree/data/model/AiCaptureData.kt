/*
 * Immutable record of one AI capture: photo, remarks, mode, parsed analysis, chosen parent and
 * spouse ids, and nested metadata.
 */
package com.mivator.familytree.data.model

import com.google.gson.annotations.SerializedName

data class AiCaptureData(
    val avatar: String? = null,
    val remarks: String? = null,
    val captureMode: CaptureMode = CaptureMode.FAMILY_TREE,
    val reserved1: String? = null,
    val reserved2: String? = null,
    val reserved3: String? = null,
    val reserved4: String? = null,
    val reserved5: String? = null,
    val metadata: AiMetadata = AiMetadata(),
    @SerializedName(value = "analysisResult", alternate = ["analysis_result"])
    val analysisResult: AnalysisResult? = null,
    val selectedFatherId: String? = null,
    val selectedMotherId: String? = null,
    val selectedSpouseId: String? = null,
    val existingPersonJson: String? = null,
)

package com.mivator.familytree.data.model

import com.google.gson.annotations.SerializedName

/**
 * 文本分析结果。
 * - followupQuestions：AI 生成的跟进提问
 * - familyTitle：AI 为家族命名的标题
 */
data class AnalysisResult(
    val persons: List<AiPerson> = emptyList(),
    val relations: List<AiRelation> = emptyList(),
    val events: List<String> = emptyList(),
    val transcript: String? = null,
    @SerializedName(value = "familyTitle", alternate = ["family_title"])
    val familyTitle: String? = null,
    val maxGeneration: Int? = null,
    @SerializedName(value = "followupQuestions", alternate = ["followup_questions"])
    val followupQuestions: List<String>? = null,
)

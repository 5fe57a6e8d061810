package com.mivator.familytree

import com.mivator.familytree.data.entity.RelationType

// ========== 核心数据模型 ==========

class PersonRelation(
    val fromPersonId: String,  // 人员ID
    val toPersonId: String,    // 人员ID
    val type: RelationType
)

/*
 * Orders guardian message entities by creation time, oldest first, so loaded history can be shown
 * in time order.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.GuardianMessageEntity

class GuardianMessageComparator : Comparator<GuardianMessageEntity> {
                override fun compare(a: GuardianMessageEntity, b: GuardianMessageEntity) =
                    compareValues(a.createdAt, b.createdAt)
            }

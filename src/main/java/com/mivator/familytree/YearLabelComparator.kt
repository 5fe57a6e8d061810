package com.mivator.familytree

import com.mivator.familytree.data.entity.ChronicleEvent

// Orders events by the first number in their year label; labels without one count as 0.
class YearLabelComparator : Comparator<ChronicleEvent> {
    override fun compare(o1: ChronicleEvent, o2: ChronicleEvent): Int {
        val num1Str = o1.yearLabel.replace(Regex("[^0-9\\-]"), "")
        // "1950-1960年" strips to "1950-1960" and sorts as 1950, but "-200" splits to an empty
        // first part and sorts as 0.
        val num1 = num1Str.split("-").first().trim().toIntOrNull() ?: 0
        
        val num2Str = o2.yearLabel.replace(Regex("[^0-9\\-]"), "")
        val num2 = num2Str.split("-").first().trim().toIntOrNull() ?: 0
        
        return compareValues(num1, num2)
    }
}

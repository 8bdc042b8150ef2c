package com.renvanor.mpos.entities

import com.renvanor.mpos.R

@Suppress("MemberVisibilityCanBePrivate")
enum class ScreenTimeOut(val id: Int, val title: Int, var value:Int) {
    /**
     * Ids start at 1, so findById(0) throws. Value is in seconds: MIN_2 is 120.
     */
    SEC_15(1, R.string.sec_15, 15),
    SEC_30(2, R.string.sec_30, 30),
    MIN_1(3, R.string.min_1, 60),
    MIN_2(4, R.string.min_2, 120),
    MIN_5(5, R.string.min_5, 300),
    MIN_10(6, R.string.min_10, 600),
    /**
     * -1 means no timeout, not a duration.
     */
    NEVER(7, R.string.never, -1);

    companion object {
        /**
         * Find screen timeout by id.
         *
         * @param id The id to look for.
         * @return The found screen timeout.
         */
        fun findById(id: Int): ScreenTimeOut = entries
            .lastOrNull { value -> value.id == id }!!
    }
}

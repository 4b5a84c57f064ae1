/*
 * Orders pen dots by ascending timelong, returning 1, 0 or -1 from a direct comparison instead of
 * subtracting the longs.
 */
package com.jallevel.yijianapp.work.activities

import com.midera.tqlpencomm.Dot
import java.util.Comparator

internal object DotTimeComparator : Comparator<Dot> {
    override fun compare(left: Dot?, right: Dot?): Int {
        // Both arguments are force-unwrapped, so a null dot throws NullPointerException.
        return if (left!!.timelong > right!!.timelong) {
            1
        } else if (left.timelong == right.timelong) {
            0
        } else {
            -1
        }
    }
}

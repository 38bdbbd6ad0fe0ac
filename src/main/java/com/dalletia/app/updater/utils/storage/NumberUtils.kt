/*
 * Formats a bytes-per-second speed with 1024-based units.
 */
package com.dalletia.app.updater.utils.storage

import java.math.BigDecimal

object NumberUtils {
    @JvmStatic
    fun getFormatSpeed(speed: Double): String {
        val kspeed = speed / 1024.0
        if (kspeed < 1) {
            // Anything under 1024 B/s shows as "0k/s".
            return "0k/s"
        }
        val mspeed = kspeed / 1024.0
        if (mspeed < 1) {
            // Truncated, e.g. 1536 B/s gives 1.5 and "1k/s".
            return kspeed.toInt().toString() + "k/s"
        }
        val gspeed = mspeed / 1024.0
        if (gspeed < 1) {
            val bg = BigDecimal(mspeed)
            // Rounded to two places, e.g. 1572864 B/s gives "1.50m/s".
            return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "m/s"
        }
        val bg = BigDecimal(gspeed)
        return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "g/s"
    }
}

package com.evnevan.util

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * @Des 时间工具类
 */
object TimeUtil {

    /**
     * 返回时长的描述，单位为小时
     * 如小于0小时 返回0小时
     * 不满1小时 返回1小时
     * 如2.13小时 返回3小时
     * 如31.5天 返回31天12小时
     *
     * @param timestamp
     * @return String
     */
    fun formatDuration(timestamp: Long): String {
        var duration = ""
        // Input is in milliseconds. Below one second it rounds to 0 and gives "0小时".
        val time = timestamp / 1000
        duration = if (time <= 0) {
            "0小时"
        } else if (time < 1 * 60 * 60) {
            "1小时"
        } else if (time < 24 * 60 * 60) {
            "${Math.ceil(time.toDouble() / (60 * 60)).toInt()}小时"
        } else {
            // Example: 31.5 days = 2721600 s gives day 31 and remainder 43200 s, so "31天12小时".
            var day: Long = time / (60 * 60 * 24)
            // Rounds up, so a remainder above 23 hours carries into the next day. Zero occurs on a
            // whole day.
            var hour: Int = Math.ceil((time % (60 * 60 * 24)).toDouble() / (60 * 60)).toInt()
            if (hour == 24) {
                day++
                hour = 0
            }
            if (hour == 0) {
                "${day}天"
            } else {
                "$day" + "天" + "${hour}小时"
            }
        }
        return duration
    }

    /**
     * 设置日期转换为时间戳
     */
    fun dateToTimestamp(dateString: String): Long {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe. The
        // result is read in the device time zone.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // Text that does not match the pattern throws ParseException instead of returning 0.
        var date = simpleDateFormat.parse(dateString)
        return date?.time ?: 0L
    }
}

package cn.dalletia.read.sdk.model

/** A read-aloud stop choice: label and type (ReadBookConfig.getAloudAlarmType()). */
data class AlarmSettingBean(val name: String, val type: Int) {
    var isSelect: Boolean = false
}

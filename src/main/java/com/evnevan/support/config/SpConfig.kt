package com.evnevan.support.config

/**
 * SharedPreferences 的键
 */
object SpConfig {
    /** 被邀请人已绑定邀请关系 */
    val KEY_IS_INVITED_BIND_SUCCESS = "key_is_invited_bind_success"

    /** 邀请提示弹窗已显示过 */
    val KEY_IS_SHOW_INVITED_HINT = "key_is_show_invited_hint"
}

package cn.dalletia.read.sdk.data.enties

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A text replace rule: while reading, originalContent is shown as replaceContent. Times are in
 * seconds since the epoch, as the update queries write them.
 */
@Entity(tableName = "replace_content_entity")
data class ReplaceContentEntity(
    @ColumnInfo(name = "original_content")
    var originalContent: String,
    @ColumnInfo(name = "replace_content")
    var replaceContent: String,
    @ColumnInfo(name = "update_time")
    var updateTime: Long = System.currentTimeMillis() / 1000,
    @ColumnInfo(name = "create_time")
    var createTime: Long = System.currentTimeMillis() / 1000,
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
)

/*
 * Room data access for replacement rules keyed by their original text. It reads all rules or those
 * matching an original text, inserts with replace-on-conflict, and updates or deletes by original
 * text or by id. insertOrUpdate queries first, then inserts or updates.
 */
package cn.dalletia.read.sdk.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.dalletia.read.sdk.data.enties.ReplaceContentEntity

@Dao
interface ReplaceContentDao {

    @Query("select * from replace_content_entity")
    fun queryAll(): MutableList<ReplaceContentEntity>?

    @Query("select * from replace_content_entity where original_content = :originContent")
    fun queryByOriginContent(originContent: String): MutableList<ReplaceContentEntity>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOne(replaceContentEntity: ReplaceContentEntity)

    /**
     * Looks for rows by original text. If any match, it rewrites every matching row's replacement
     * text and stamps update_time; if none match, or the query gives null, it inserts the entity.
     */
    fun insertOrUpdate(replaceContentEntity: ReplaceContentEntity) {
        val findData = queryByOriginContent(replaceContentEntity.originalContent)
        if (findData.isNullOrEmpty()) {
            insertOne(replaceContentEntity)
        } else {
            updateByOriginContent(
                replaceContentEntity.originalContent, replaceContentEntity.replaceContent, replaceContentEntity.originalContent
            )
        }
    }

    /**
     * update_time comes from SQLite's current Unix time in seconds, not from the entity.
     */
    @Query("update replace_content_entity set original_content = :newOriginContent, replace_content = :replaceContent, update_time = strftime('%s', 'now') where original_content = :oldOriginContent")
    fun updateByOriginContent(
        newOriginContent: String, replaceContent: String, oldOriginContent: String
    )

    @Query("update replace_content_entity set original_content = :originContent, replace_content = :replaceContent, update_time = strftime('%s', 'now') where id = :id")
    fun updateById(originContent: String, replaceContent: String, id: Long)

    @Query("delete from replace_content_entity where original_content = :originalContent")
    fun deleteByOriginContent(originalContent: String)

    @Query("delete from replace_content_entity where id = :id")
    fun deleteById(id: Long)
}

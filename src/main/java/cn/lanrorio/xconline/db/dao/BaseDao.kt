/*
 * Room DAO base: the inserts replace any row with a conflicting key, and update returns the number
 * of rows changed.
 */
package cn.lanrorio.xconline.db.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(obj: T):Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg obj: T)

    @Update
    fun update(obj: T):Int
}

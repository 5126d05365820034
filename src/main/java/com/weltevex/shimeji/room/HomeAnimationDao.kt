/*
 * Declares the Room operations on the AnimationBean table: inserts that replace on key conflict,
 * delete by entity, read all or by status, clear every row and set one row's status by id.
 */
package com.weltevex.shimeji.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.qz.contactassistant.room.HomeAnimationBean

@Dao
interface HomeAnimationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(homeAnimationBeans: List<HomeAnimationBean>)

    /**
     * Returns one new row ID per argument, in argument order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg homeAnimationBeans: HomeAnimationBean):List<Long>
    /**
     * Matches by primary key and returns how many rows were removed, 0 if none.
     */
    @Delete
    fun delete(homeAnimationBean: HomeAnimationBean):Int


    @Query("SELECT * FROM AnimationBean")
    fun queryAll(): List<HomeAnimationBean>

    @Query("DELETE FROM AnimationBean")
    fun deleteAll()

    // 根据 status 查询对应的 item
    @Query("SELECT * FROM AnimationBean WHERE status = :status")
    fun getItemsByStatus(status: Boolean): List<HomeAnimationBean>

    // 根据 id 更新 status
    @Query("UPDATE AnimationBean SET status = :newStatus WHERE id = :itemId")
    fun updateStatus(itemId: Int, newStatus: Boolean)
}

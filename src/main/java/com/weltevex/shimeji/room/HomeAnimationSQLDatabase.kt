/*
 * Keeps one Room database per process, stored in the animation_records.db file, built on first
 * request with main-thread queries allowed so callers can query synchronously.
 */
package com.weltevex.shimeji.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.qz.contactassistant.room.HomeAnimationBean

@Database(entities = [HomeAnimationBean::class], version = 1, exportSchema = false)
abstract class HomeAnimationSQLDatabase:RoomDatabase() {
    abstract fun homeAnimationDao(): HomeAnimationDao

    companion object {
        // 全局只保留一个数据库实例
        @Volatile
        private var sInstance: HomeAnimationSQLDatabase? = null

        fun getSQLDatabase(context: Context): HomeAnimationSQLDatabase {
            // Double-checked locking: the @Volatile read skips the lock once the database is
            // built, and the second check inside synchronized stops two racing threads from each
            // building a database; only the first caller's context is used.
            return sInstance ?: synchronized(this) {
                // 创建数据库实例
                sInstance ?: Room.databaseBuilder(
                    context,
                    HomeAnimationSQLDatabase::class.java,
                    "animation_records.db"
                )
                    .allowMainThreadQueries()
                    .build()
                    .also { sInstance = it }
            }
        }
    }

}

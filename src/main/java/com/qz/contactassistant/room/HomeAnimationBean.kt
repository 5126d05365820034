package com.qz.contactassistant.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One pet of table animation_records: name is its Lottie asset ("<title>.json"), free whether it
 * is unlocked.
 */
@Entity(tableName = "animation_records")
data class HomeAnimationBean(
    @PrimaryKey(autoGenerate = true) var id: Int?,
    var name: String,
    var title: String,
    var free: Boolean?
)

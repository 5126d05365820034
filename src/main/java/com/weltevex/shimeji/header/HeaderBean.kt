/*
 * Parcelable record of one header entry: path, name and collect flag.
 */
package com.weltevex.shimeji.header

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HeaderBean(
    val path: String,
    val name: String,
    val collect: Boolean
) : Parcelable

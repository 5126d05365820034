// Stand-in for the Serialize library (com.drake.serialize, not served here): each delegated
// property is kept in SharedPreferences under its own name; Serialize.init must run first.
package com.drake.serialize.serialize

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.util.Base64
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Values live in a SharedPreferences file here; the Serialize library keeps them in MMKV.
 */
object Serialize {
    lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences("serialize", Context.MODE_PRIVATE)
    }
}

/** Returns [default] until the property is set. */
fun <T : Any> serial(default: T): ReadWriteProperty<Any, T> = SerialDelegate(default)

/** Returns null until the property is set. */
fun <T> serial(): ReadWriteProperty<Any, T?> = SerialDelegate(null)

private class SerialDelegate<T>(private val default: T) : ReadWriteProperty<Any, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        val preferences = Serialize.preferences
        preferences.all[property.name]?.let { return it as T }
        val parceled = preferences.getString(property.name + PARCEL, null) ?: return default
        val bytes = Base64.decode(parceled, Base64.NO_WRAP)
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            return parcel.readValue(javaClass.classLoader) as T
        } finally {
            parcel.recycle()
        }
    }

    /** Values that SharedPreferences can't hold are written to a Parcel, kept as Base64. */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        val editor = Serialize.preferences.edit().remove(property.name).remove(property.name + PARCEL)
        when (value) {
            null -> {}
            is String -> editor.putString(property.name, value)
            is Int -> editor.putInt(property.name, value)
            is Long -> editor.putLong(property.name, value)
            is Float -> editor.putFloat(property.name, value)
            is Boolean -> editor.putBoolean(property.name, value)
            else -> {
                val parcel = Parcel.obtain()
                parcel.writeValue(value)
                editor.putString(property.name + PARCEL, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP))
                parcel.recycle()
            }
        }
        editor.apply()
    }

    companion object {
        const val PARCEL = "#parcel"
    }
}

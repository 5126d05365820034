// Stand-in for the BRV library's RecyclerView helpers (com.drake.brv.utils, not served here).
package com.drake.brv.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter

fun RecyclerView.linear(): RecyclerView = apply { layoutManager = LinearLayoutManager(context) }

fun RecyclerView.grid(spanCount: Int): RecyclerView =
    apply { layoutManager = GridLayoutManager(context, spanCount) }

fun RecyclerView.setup(block: BindingAdapter.() -> Unit): BindingAdapter =
    BindingAdapter().apply(block).also { adapter = it }

val RecyclerView.bindingAdapter: BindingAdapter get() = adapter as BindingAdapter

inline fun <reified M> RecyclerView.addType(layout: Int) = bindingAdapter.addType<M>(layout)

var RecyclerView.models: List<Any?>?
    get() = bindingAdapter.models
    set(value) {
        bindingAdapter.models = value
    }

@JvmName("setRecyclerModels")
fun RecyclerView.setModels(models: List<Any?>?) = bindingAdapter.setModels(models)

fun BindingAdapter.setModels(models: List<Any?>?) {
    this.models = models
}

/** Appends to a copy, so the list the caller handed in earlier is not changed. */
fun RecyclerView.addModels(models: List<Any?>?) {
    bindingAdapter.models = bindingAdapter.models.orEmpty() + models.orEmpty()
}

/*
 * Base classes for activities, fragments and dialog fragments that inflate a layout id, build the
 * matching binding class by reflection through bindingOf, and only then call initView followed by
 * initData, so both can use binding. Also holds a throttled click listener and a dp-to-pixel
 * conversion.
 */
package com.weltevex.shimeji.base

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import java.lang.reflect.ParameterizedType

/** Builds the binding class named by the subclass's type argument around the inflated root. */
@Suppress("UNCHECKED_CAST")
private fun <B> Any.bindingOf(root: View): B {
    // Reads the type argument of the runtime class's direct superclass, so a subclass must extend
    // the base class itself with a concrete binding: MainActivity extending
    // EngineActivity<ActivityMainBinding> yields ActivityMainBinding, while a subclass of
    // MainActivity would fail the cast.
    val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
    // The binding class needs a public constructor taking one View; any other shape throws
    // NoSuchMethodException here.
    return type.getConstructor(View::class.java).newInstance(root) as B
}

/** Inflates its layout, exposes it as binding, then calls initView and initData. */
abstract class EngineActivity<B : Any>(private val layout: Int) : AppCompatActivity() {
    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LayoutInflater.from(this).inflate(layout, null)
        setContentView(root)
        // binding is assigned before initView and initData, which may both read it.
        binding = bindingOf(root)
        initView()
        initData()
    }

    abstract fun initView()

    abstract fun initData()

    fun requireActivity(): Activity = this

    fun finishTransition() = finish()
}

/** An EngineActivity whose title shows in the action bar, with a back arrow there. */
abstract class EngineToolbarActivity<B : Any>(layout: Int) : EngineActivity<B>(layout) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

abstract class EngineFragment<B : Any>(private val layout: Int) : Fragment() {
    lateinit var binding: B

    /**
     * binding is replaced each time the view is created again, and initView and initData then run
     * again on the new views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layout, container, false).also { binding = bindingOf(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    abstract fun initView()

    abstract fun initData()
}

abstract class EngineDialogFragment<B : Any>(private val layout: Int) : DialogFragment() {
    lateinit var binding: B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layout, container, false).also { binding = bindingOf(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    abstract fun initView()

    abstract fun initData()
}

private const val THROTTLE_MILLIS = 500L

/** Runs block on a tap, dropping taps that come within 500 ms of the last one that ran. */
fun View.throttleClick(block: View.() -> Unit) {
    // Starting 500 ms in the past lets the first tap always run: at now = 0, 0 - (-500) = 500
    // passes the check.
    var last = -THROTTLE_MILLIS
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= THROTTLE_MILLIS) {
            last = now
            block()
        }
    }
}

/**
 * Multiplies by the system density and adds 0.5 before truncating, so it rounds: 3.dp at density
 * 2.625 is 7.875, plus 0.5 gives 8.375, truncated to 8.
 */
val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * Gives Java callers dpToPx for the same conversion.
 */
@JvmName("dpToPx")
fun Int.getDp(): Int = dp

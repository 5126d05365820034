// Stand-in for the BRV library's PageRefreshLayout (com.drake.brv, not served here): the served
// SmartRefreshLayout, with a plain text header and footer and its listeners set by lambdas.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper

class PageRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {

    init {
        setRefreshHeader(RefreshHeaderWrapper(label("刷新中…")))
        setRefreshFooter(RefreshFooterWrapper(label("加载中…")))
    }

    private fun label(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
    }

    /**
     * BRV's own PageRefreshLayout also resets its page index on refresh; here the block is just
     * SmartRefreshLayout's refresh listener.
     */
    fun onRefresh(block: PageRefreshLayout.() -> Unit) {
        setOnRefreshListener { block() }
    }

    fun onLoadMore(block: PageRefreshLayout.() -> Unit) {
        setOnLoadMoreListener { block() }
    }
}

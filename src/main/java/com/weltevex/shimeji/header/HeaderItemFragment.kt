/*
 * Shows a two-column grid of header entries chosen by the status argument. Tapping an entry opens
 * HeaderDetailActivity with its path. newInstance stores status in the arguments. initData reads
 * it, loadList picks one of three lists from EditFunctionUtils and wires refresh and load-more,
 * and showList binds that list to the grid. Both refresh and load-more end in getData, which
 * redisplays the same in-memory list.
 */
package com.weltevex.shimeji.header

import android.os.Bundle
import com.drake.brv.utils.addModels
import com.drake.brv.utils.addType
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.weltevex.shimeji.R
import com.weltevex.shimeji.base.EngineFragment
import com.weltevex.shimeji.databinding.FragmentItemBinding
import com.weltevex.shimeji.room.EditFunctionUtils
import com.weltevex.shimeji.utils.ImageLoadUtil

class HeaderItemFragment : EngineFragment<FragmentItemBinding>(R.layout.fragment_item) {

    /**
     * -1 means no argument was given. Any value other than 0, 1 or 2 leaves mList1 empty and the
     * grid blank.
     */
    private var status: Int = -1
    private var mPageNum: Int = 1
    private var mList1: ArrayList<HeaderBean> = arrayListOf()

    override fun initView() {

    }

    override fun initData() {
        status = arguments?.getInt("status", -1) ?: -1
        loadList()
    }

    fun loadList() {
        when (status) {
            0 -> {
                mList1 = EditFunctionUtils.getHeader1()
            }
            1 -> {
                mList1 = EditFunctionUtils.getHeader2()
            }
            2 -> {
                mList1 = EditFunctionUtils.getHeader3()
            }
        }
        // The handlers are attached on every loadList call. They only touch mPageNum and then call
        // getData.
        binding.page.onRefresh {
            mPageNum = 1
            getData()
        }
        binding.page.onLoadMore {
            // mPageNum only tells page 1 apart from later pages; its exact value is not used
            // otherwise.
            mPageNum++
            getData()
        }
        showList()

    }

    fun showList() {
        // The adapter is built here once per showList call, and setModels fills it with the whole
        // list.
        binding.rv.grid(2).setup {
            addType<HeaderBean>(R.layout.item_header_fragment)

            // Only the path is passed on; name and collect are not used.
            onClick(R.id.ll_layout) {
                HeaderDetailActivity.start(
                    requireActivity(),
                    getModel<HeaderBean>().path
                )
            }
            // Runs for every bound row and loads that row's image by its path.
            onBind {
                ImageLoadUtil.showImgWithDefault8(
                    findView(R.id.iv_image),
                    getModel<HeaderBean>().path
                )
            }
        }.setModels(mList1)
    }

    fun getData() {
        // The refresh is ended before any rows change, and load-more is ended only after the rows
        // are added.
        binding.page.finishRefresh()
        binding.state.showContent()
        // Page 1 replaces every row. For example, with all 10 rows already shown, a later page
        // drops 10 and adds nothing.
        if (mPageNum == 1) {
            binding.rv.setModels(mList1)
        } else {
            // mList1 is shown whole on page 1, so later pages add only rows not shown yet.
            binding.rv.addModels(mList1.drop(binding.rv.models.orEmpty().size))
        }
        binding.page.finishLoadMore()
    }


    companion object {
        @JvmStatic
        fun newInstance(
            status: Int
        ) = HeaderItemFragment().apply {
            arguments = Bundle().apply {
                putInt("status", status)
            }
        }
    }
}

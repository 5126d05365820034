/*
 * Shows one category of HeaderBean images as a two-column grid; the category comes from the index
 * that newInstance stores under "status". initData reads that index back. loadList picks the
 * matching list from EditFunctionUtils and wires refresh and load-more on page. showList binds the
 * rows, loading each path into iv_image and opening PicDetailActivity on a tap. The whole list is
 * fetched at once, so paging only re-renders it.
 */
package com.weltevex.shimeji.pic

import android.os.Bundle
import com.drake.brv.utils.addModels
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.weltevex.shimeji.R
import com.weltevex.shimeji.base.EngineFragment
import com.weltevex.shimeji.databinding.FragmentItemPicBinding
import com.weltevex.shimeji.header.HeaderBean
import com.weltevex.shimeji.room.EditFunctionUtils
import com.weltevex.shimeji.utils.ImageLoadUtil

class PicItemFragment : EngineFragment<FragmentItemPicBinding>(R.layout.fragment_item_pic) {

    /**
     * -1 means no index was passed; loadList then leaves mList1 empty.
     */
    private var status: Int = -1
    private var mPageNum = 1
    private var mList1: ArrayList<HeaderBean> = ArrayList()

    companion object {
        @JvmStatic
        fun newInstance(status: Int): PicItemFragment {
            val bundle = Bundle()
            val fragment = PicItemFragment()
            bundle.putInt("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {

    }

    override fun initData() {
        // This must run before loadList, which reads status.
        status = arguments?.getInt("status", -1) ?: -1
        loadList()
    }

    fun loadList() {
        // Values above 2 also keep the empty list.
        when (status) {
            0 -> {
                mList1 = EditFunctionUtils.getPic1()
            }

            1 -> {
                mList1 = EditFunctionUtils.getPic2()
            }

            2 -> {
                mList1 = EditFunctionUtils.getPic3()
            }
        }

        // Both handlers lead to getData, and mPageNum tells it whether to replace the rows or
        // append to them.
        binding.page.onRefresh {
            mPageNum = 1
            getData()
        }

        binding.page.onLoadMore {
            mPageNum++
            getData()
        }


        showList()
    }

    fun showList() {
        // This runs once from loadList; the adapter set up here is the one getData later refills.
        binding.rv.grid(2)
            .setup {

                addType<HeaderBean> {
                    R.layout.item_pic_fragment

                }

                onClick(
                    R.id.ll_layout
                ) {
                    PicDetailActivity.start(
                        requireActivity(),
                        getModel<HeaderBean>().path
                    )
                }

                onBind {
                    ImageLoadUtil.showImgWithDefault8(
                        findView(R.id.iv_image),
                        getModel<HeaderBean>().path
                    )
                }
            }
            .models = mList1
    }

    fun getData() {
        binding.page.finishRefresh()
        binding.state.showContent()
        // Page 1 replaces the shown rows, while later pages append only rows of mList1 not shown
        // yet; page 1 already shows it whole.
        if (mPageNum == 1) {
            binding.rv.models = mList1
        } else {
            // With 10 rows shown and 10 items in mList1, drop(10) yields nothing, so load-more
            // adds no rows.
            binding.rv.addModels(mList1.drop(binding.rv.models.orEmpty().size))
        }
        binding.page.finishLoadMore()
    }
}

/*
 * Shows three three-column grids and lets the user manage six pet slots. rv1 shows the slots, rv2
 * shows three fixed shortcuts that open other screens, and rv3 shows items read from
 * EditFunctionUtils.getHomeAll. The slot names live in SerialConfig.floatAnimationPostion1..6, and
 * mList is rebuilt from them by updatePetListFromConfig; rv1 binding and startFloatingService both
 * read that list, so any slot edit must be followed by a rebuild. initData fills the lists,
 * initView then sets up the grids on the main thread and sets isInitialized, after which onResume
 * rebinds rv3. The floating window starts only after an overlay-permission check, which either
 * opens system settings with request code 101 or sends one service start per filled slot.
 */
package com.weltevex.shimeji.homepage

import android.app.AlertDialog
import android.content.Intent
import android.provider.Settings
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.net.utils.TipUtils
import com.qz.contactassistant.room.HomeAnimationBean
import com.weltevex.shimeji.ComRoundTextView
import com.weltevex.shimeji.R
import com.weltevex.shimeji.SerialConfig
import com.weltevex.shimeji.base.EngineFragment
import com.weltevex.shimeji.base.throttleClick
import com.weltevex.shimeji.databinding.FragmentHomepageBinding
import com.weltevex.shimeji.dial.CustomDialog
import com.weltevex.shimeji.dial.HomeAnimationSelectDialog
import com.weltevex.shimeji.pic.ChargingAnimationService
import com.weltevex.shimeji.pic.FloatingWindowService
import com.weltevex.shimeji.room.EditFunctionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * HomePageFragment 是首页的主控制 Fragment，负责展示和管理宠物（Shimeji）相关功能。
 *
 * 主要功能包括：
 * 1. 展示三个区域的 RecyclerView，用于显示：
 *    - 当前选中的宠物（rv1）
 *    - 常用功能区域（rv2）
 *    - VIP 解锁的动画效果（rv3）
 *
 * 2. 提供宠物选择逻辑，包括：
 *    - 处理首次选择宠物时的提示
 *    - 替换宠物时的确认框逻辑
 * 3. 提供弹窗（Dialog）交互，用于：
 *    - 选择或清空宠物位置
 *
 * 应用生命周期管理：
 * - onResume 中更新 VIP 动画（通过协程读取数据）
 * - onDestroyView 中取消仍在运行的动画
 *
 * 其他功能：
 * - 控制悬浮窗开关逻辑
 */
class HomePageFragment : EngineFragment<FragmentHomepageBinding>(R.layout.fragment_homepage) {
    /**
     * Fixed at three entries by initData.
     */
    private val mList1 = arrayListOf<HomeAnimationBean>() // rv2：常用功能区域
    private val mList = arrayListOf<HomeAnimationBean>()  // rv1：当前选中的宠物
    /**
     * True after checkOverlayPermission or onActivityResult has started the floating service; the
     * tvName click handler uses it to choose between stopping the service and starting it.
     */
    internal var openFlag = false
    private var isInitialized = false // 标记 RecyclerView 是否已加载完成
    /**
     * Index into mList (0..5). It is set on every rv1 click, so later callbacks act on the
     * clicked slot.
     */
    internal var selectedPosition = 0 // 用于跟踪当前选中的位置


    /**
     * initHomeData is launched and not awaited; it seeds only an empty table, so unlocks survive a
     * restart. setupRv3 checks for an empty table on its own and seeds it too if needed.
     */
    override fun initData() {
        // 使用协程异步加载初始数据
        lifecycleScope.launch(Dispatchers.IO) {
            initHomeData()
        }

        // The title is the slot name plus ".json", which rv2's onBind passes to
        // LottieAnimationView.setAnimation as an asset name; for example, name "cat" gives title
        // "cat.json".
        val item1 = HomeAnimationBean(
            id = null,
            title = SerialConfig.floatAnimationPostion7 + ".json",
            name = SerialConfig.floatAnimationPostion7,
            free = true
        )
        val item2 = HomeAnimationBean(
            id = null,
            title = SerialConfig.floatAnimationPostion8 + ".json",
            name = SerialConfig.floatAnimationPostion8,
            free = true
        )
        mList1.add(item1)
        mList1.add(item2)
        // This third entry has an empty title, so rv2's onBind never loads an animation for it;
        // clicking it opens AddActivity.
        mList1.add(HomeAnimationBean(id = null, title = "", name = "", free = false))

        // 初始化宠物列表
        updatePetListFromConfig()
    }




    override fun initView() {
        // Starts ChargingAnimationService with no action and no extras.
        binding.tvMM.throttleClick {
            val intent = Intent(
                requireActivity(),
                ChargingAnimationService::class.java
            )
            requireActivity().startService(intent)
        }

        // 在主线程设置RecyclerView
        lifecycleScope.launch(Dispatchers.Main) {
            setupRecyclerViews()
            binding.tvName.throttleClick(OpenFloatClick())
        }
    }


    /**
     * rv2 and rv1 are bound at once, then the coroutine waits for a getHomeAll call on IO.
     * setupRv3 only launches its own IO coroutine and returns, so isInitialized becomes true
     * before rv3 necessarily has data.
     */
    private suspend fun setupRecyclerViews() = withContext(Dispatchers.Main) {
        setupRv2()
        setupRv1()
        // 在IO线程准备数据，然后在主线程设置
        withContext(Dispatchers.IO) {
            EditFunctionUtils.getHomeAll()
        }
        setupRv3()
        isInitialized = true
    }

    private fun setupRv2() {
        // 常用功能区域 ---------------------
        binding.rv2.grid(3).setup {
            addType<HomeAnimationBean>(R.layout.item_home2_fragment)

            // modelPosition picks the screen. 0 opens PetDrawingActivity, 1 opens
            // AddTouchActivity, and 2 opens AddActivity with extra "action" = 0. Any other
            // position does nothing.
            onClick(R.id.ll_layout) {
                val position = modelPosition
                when (position) {
                    0 -> {
                        Log.d("onClick","onClick--")
                        startActivity(
                            Intent(requireContext(), PetDrawingActivity::class.java)
                        )
                    }

                    1 -> {
                        val intent = Intent(requireContext(), AddTouchActivity::class.java)
                        startActivity(intent)
                    }

                    2 -> {
                        val intent = Intent(requireContext(), AddActivity::class.java)
                        intent.putExtra("action", 0)
                        startActivity(intent)
                    }
                }
            }

            onBind {
                val item = getModel<HomeAnimationBean>()
                val lottieAnimationView = findView<LottieAnimationView>(R.id.lottieAnimationView)

                // The three branches do the same thing. A cell whose title is empty or equals
                // "charge" gets no setAnimation call and keeps whatever its layout shows.
                when (modelPosition) {
                    0 -> {
                        if (item.title.isNotEmpty() && item.title != "charge") {
                            lottieAnimationView.setAnimation(item.title)
                            lottieAnimationView.repeatCount = LottieDrawable.INFINITE
                            lottieAnimationView.playAnimation()
                        }
                    }

                    1 -> {
                        if (item.title.isNotEmpty() && item.title != "charge") {
                            lottieAnimationView.setAnimation(item.title)
                            lottieAnimationView.repeatCount = LottieDrawable.INFINITE
                            lottieAnimationView.playAnimation()
                        }
                    }

                    2 -> {
                        if (item.title.isNotEmpty() && item.title != "charge") {
                            lottieAnimationView.setAnimation(item.title)
                            lottieAnimationView.repeatCount = LottieDrawable.INFINITE
                            lottieAnimationView.playAnimation()
                        }
                    }
                }
            }
        }.models = mList1
    }

    /**
     * An index outside mList gives false rather than an exception. "" and "charge" both count as
     * an empty slot; for example, index 2 with floatAnimationPostion3 = "" returns false.
     */
    internal fun hasPetInSelectedPosition(): Boolean {
        if (selectedPosition < 0 || selectedPosition >= mList.size) return false
        val petBean = mList[selectedPosition]
        return petBean.name != "" && petBean.name != "charge"
    }

    // 显示替换确认弹框
    internal fun showReplaceConfirmDialog(newPetName: String, callback: (Boolean) -> Unit) {
        // The dialog is shown before its views are looked up, so that findViewById can find them.
        // Each lookup is nullable, so a view missing from the layout is just left unset.
        val dialog =
            CustomDialog(requireActivity(), R.style.customDialog, R.layout.dialog_replace_pet)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()

        val titleTv = dialog.findViewById<TextView>(R.id.tv_title)
        val contentTv = dialog.findViewById<TextView>(R.id.tv_content)
        val cancelBtn = dialog.findViewById<ComRoundTextView>(R.id.btn_cancel)
        val confirmBtn = dialog.findViewById<ComRoundTextView>(R.id.btn_confirm)

        titleTv?.text = "替换宠物"
        contentTv?.text = "是否用「$newPetName」替换当前宠物？"

        // Cancel reports false and confirm reports true, each after dismissing. Closing by an
        // outside touch calls the callback with neither value.
        cancelBtn?.setOnClickListener {
            dialog.dismiss()
            callback(false)
        }

        confirmBtn?.setOnClickListener {
            dialog.dismiss()
            callback(true)
        }
    }

    // 更新选中位置的宠物
    internal fun updateSelectedPositionPet(petName: String) {
        // Only indexes 0..5 write a config value. Any other index writes nothing, but the list is
        // still rebuilt and that index is still passed to notifyItemChanged. Only the selected
        // cell is notified, not the whole grid.
        when (selectedPosition) {
            0 -> SerialConfig.floatAnimationPostion1 = petName
            1 -> SerialConfig.floatAnimationPostion2 = petName
            2 -> SerialConfig.floatAnimationPostion3 = petName
            3 -> SerialConfig.floatAnimationPostion4 = petName
            4 -> SerialConfig.floatAnimationPostion5 = petName
            5 -> SerialConfig.floatAnimationPostion6 = petName
        }

        // 重新从配置更新宠物列表
        updatePetListFromConfig()

        // 通知adapter刷新
        binding.rv1.adapter?.notifyItemChanged(selectedPosition)
        Log.d("HomePageFragment", "已更新宠物到位置 ${selectedPosition}: $petName")
    }

    /**
     * True when any of the six slots has a name that is neither "" nor "charge".
     */
    internal fun hasPetSelected(): Boolean {
        // 只要有一个位置已有宠物即返回 true
        return mList.any { it.name != "" && it.name != "charge" }
    }

    // 显示宠物选择提醒弹框
    internal fun showPetSelectionReminder() {
        // The only action in this reminder is to dismiss it. It sets no state and calls nothing
        // back.
        val dialog =
            CustomDialog(requireActivity(), R.style.customDialog, R.layout.dialog_pet_reminder)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()

        val confirmBtn = dialog.findViewById<ComRoundTextView>(R.id.btn_confirm)
        confirmBtn?.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Each call re-reads SerialConfig and builds a new adapter for rv1. showDialog and startDialog
     * call it after changing a slot instead of notifying single items.
     */
    private fun setupRv1() {
        // 宠物位置 ---------------------
        updatePetListFromConfig()

        binding.rv1.grid(3).setup {
            addType<HomeAnimationBean>(R.layout.item_home1_fragment)

            onClick(R.id.ll_layout, block = Rv1ItemClick(this))

            onBind {
                // Rv1OnBind runs first for every cell, and then the name label below is written.
                Rv1OnBind()(this)
                val item = getModel<HomeAnimationBean>()
                // Every cell gets a name label.
                when (modelPosition) {
                    else -> {
                        val textView = findView<TextView>(R.id.tv_petName)

                        // 更新宠物名字显示
                        if (item.name.isNotEmpty() && item.name != "charge") {
                            textView.text = item.name  // 使用name字段显示宠物名
                        } else {
                            textView.text = "请添加"
                        }
                    }
                }
            }
        }.models = mList
    }

    // 从SerialConfig更新宠物列表
    internal fun updatePetListFromConfig() {
        // The list is cleared and refilled in slot order, so index i always holds slot i+1 and the
        // size is six. An empty slot becomes name "" with title ".json".
        mList.clear()
        mList.add(
            HomeAnimationBean(
                id = null,
                title = SerialConfig.floatAnimationPostion1 + ".json",
                name = SerialConfig.floatAnimationPostion1,
                free = true
            )
        )
        mList.add(
            HomeAnimationBean(
                id = null,
                title = SerialConfig.floatAnimationPostion2 + ".json",
                name = SerialConfig.floatAnimationPostion2,
                free = true
            )
        )
        mList.add(
            HomeAnimationBean(
                id = null,
                title = SerialConfig.floatAnimationPostion3 + ".json",
                name = SerialConfig.floatAnimationPostion3,
                free = true
            )
        )
        mList.add(
            HomeAnimationBean(
                id = null,
                title = SerialConfig.floatAnimationPostion4 + ".json",
                name = SerialConfig.floatAnimationPostion4,
                free = true
            )
        )
        mList.add(
            HomeAnimationBean(
                id = null,
                title = SerialConfig.floatAnimationPostion5 + ".json",
                name = SerialConfig.floatAnimationPostion5,
                free = true
            )
        )
        mList.add(
            HomeAnimationBean(
                id = null,
                title = SerialConfig.floatAnimationPostion6 + ".json",
                name = SerialConfig.floatAnimationPostion6,
                free = true
            )
        )


        // Logs the six titles joined with commas, for example ".json, cat.json, …".
        Log.d("HomePageFragment", "宠物列表已更新: ${mList.map { it.title }.joinToString()}")
    }

    /**
     * The read runs on IO and only the binding switches to Main. An empty result first triggers
     * saveHomeData and a second read; the inner homeAll shadows the outer one.
     */
    internal fun setupRv3() {
        // 解锁功能 ---------------------
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val homeAll: List<HomeAnimationBean> = EditFunctionUtils.getHomeAll()
                if (homeAll.isEmpty()) {
                    EditFunctionUtils.saveHomeData()
                    val homeAll: List<HomeAnimationBean> = EditFunctionUtils.getHomeAll()
                    withContext(Dispatchers.Main) {
                        setupVipAnimationRecyclerView(homeAll)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        setupVipAnimationRecyclerView(homeAll)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // If the read or the seeding throws, rv3 is still given an adapter, but with no
                // items.
                Log.e("HomePageFragment", "setupRv3 error: ${e.message}")
                withContext(Dispatchers.Main) {
                    // 如果出错，使用空列表
                    setupVipAnimationRecyclerView(mutableListOf())
                }
            }
        }
    }

    /**
     * Builds a new adapter on each call and replaces rv3's item list with data. It touches views,
     * so every caller switches to the main thread first.
     */
    internal fun setupVipAnimationRecyclerView(data: List<HomeAnimationBean>) {
        binding.rv3.grid(3).setup {
            addType<HomeAnimationBean>(R.layout.item_home3_fragment)
            onClick(R.id.ll_layout, block = VipAnimationOnClick(this@HomePageFragment))
            // Click handling goes to VipAnimationOnClick, which receives this fragment, and
            // binding goes to VipAnimationOnBind.
            onBind(VipAnimationOnBind)
        }.models = data
    }

    fun checkOverlayPermission() {
        // If overlay permission is missing, a dialog offers the system overlay settings screen.
        // Request code 101 ties its result to onActivityResult, and cancelling just closes the
        // dialog.
        if (!Settings.canDrawOverlays(requireActivity())) {
            AlertDialog.Builder(requireActivity())
                .setTitle("需要悬浮窗权限")
                .setMessage("为了更好的使用体验，应用需要开启悬浮窗权限，请前往系统设置进行授权。")
                .setPositiveButton("去设置") { _, _ ->
                    val intent =
                        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                    startActivityForResult(intent, 101)
                }
                .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                .show()
        } else {
            // With permission granted, windows start for the current mList, the button label
            // switches to its close text, and openFlag records the open state.
            startFloatingService()
            binding.tvName.text = "关闭宠物"
            openFlag = true
        }
    }

    // 处理授权回调
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 101 is handled. resultCode is ignored because the grant is checked directly
        // with canDrawOverlays after the user returns.
        if (requestCode == 101) {
            // 从设置页面返回后再次检查权限
            if (Settings.canDrawOverlays(requireActivity())) {
                startFloatingService()
                binding.tvName.text = "关闭宠物"
                openFlag = true
            } else {
                // Without the grant, only a toast is shown; openFlag and the button label stay
                // unchanged.
                TipUtils.toast("悬浮窗权限未授予，无法继续操作")
            }
        }
    }


    /**
     * Rebinds rv3 on every return, so VIP state is read fresh. Before initialization it is
     * skipped, so it never races the first setup.
     */
    override fun onResume() {
        super.onResume()
        // 只在RecyclerView已初始化后刷新VIP动画
        if (isInitialized) {
            updateVipAnimationsIfNeeded()
        }
    }

    // 只更新VIP动画的RecyclerView
    private fun updateVipAnimationsIfNeeded() {
        // Reads on IO and rebinds on Main. On failure the trace is printed and rv3 keeps its
        // previous adapter and items.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // 重新获取最新的vip状态
                val newItemList = EditFunctionUtils.getHomeAll()
                withContext(Dispatchers.Main) {
                    // 使用新的数据重新设置RecyclerView
                    setupVipAnimationRecyclerView(newItemList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * This stops the whole FloatingWindowService, not a single pet window.
     */
    fun closeFloat(){
        // Stops FloatingWindowService by its class.
        val intent = Intent(requireActivity(), FloatingWindowService::class.java)
        requireActivity().stopService(intent) // 停止Service

    }
    /**
     * Reads mList, not SerialConfig, so mList must be current before calling. For example, slots
     * ["cat", "", "charge", "dog", "", ""] give two starts, one with name "cat" and one with
     * "dog".
     */
    private fun startFloatingService() {
        // Sends one CREATE_WINDOW start per slot whose name is neither "" nor "charge", passing
        // that slot's name.
        for (item in mList) {
            if (item.name != "" && item.name != "charge") {
                val intent = Intent(requireActivity(), FloatingWindowService::class.java)
                intent.action = "CREATE_WINDOW"
                intent.putExtra("name", item.name)  // 传递宠物名字
                requireActivity().startService(intent)
            }
        }
    }


    /**
     * position is passed to create(). The callback's action says what changed: 0 rebinds rv3, 1
     * rebuilds mList and rv1, 2 does both. The log prints the action.
     */
    fun showDialog(position: Int){
        // The listener must be set before create(position) builds the dialog. It is shown with
        // childFragmentManager under the tag "dialog_select_home".
        HomeAnimationSelectDialog.Builder()
            .setItemClickListener(object: HomeAnimationSelectDialog.IItemClickListener {
                override fun onItemClick(action: Int) {
                    // lifecycleScope.launch without a dispatcher starts on the main thread, so
                    // getHomeAll and the rv3 rebinding both run there.
                    if (action == 0) {
                        // 刷新VIP动画
                        lifecycleScope.launch { setupVipAnimationRecyclerView(EditFunctionUtils.getHomeAll()) }
                    } else if (action == 1) {
                        // 选择宠物后，需刷新 mList 显示新宠物
                        updatePetListFromConfig()
                        // setupRv1 calls updatePetListFromConfig itself, then builds a fresh rv1
                        // adapter showing the new slot name.
                        setupRv1()  // 重新设置 RecyclerView，显示新宠物
                        Log.d("HomePageFragment", "选择宠物后刷新列表，位置: ${action}")
                    } else if (action == 2) {
                        // 解锁宠物后，刷新 mList 和VIP动画
                        updatePetListFromConfig()
                        setupRv1()  // 重新设置 RecyclerView，显示新宠物
                        // Action 2 refreshes rv1 at once and rv3 in a separate coroutine.
                        lifecycleScope.launch { setupVipAnimationRecyclerView(EditFunctionUtils.getHomeAll()) }
                        Log.d("HomePageFragment", "解锁宠物后刷新所有列表，位置: ${action}")
                    }
                }
            })
            .create(position)
            .show(childFragmentManager, "dialog_select_home")
    }



    /**
     * position is used twice: ll_layout1 opens the selection dialog with it, and ll_layout2 clears
     * slot position (0..5 maps to floatAnimationPostion1..6).
     */
    fun startDialog(position: Int){
        // The dialog is shown before lookup. The cancel, ll_layout1 and ll_layout2 views are used
        // without null checks, so the layout must contain all three.
        val customDialog = CustomDialog(requireActivity(), R.style.customDialog, R.layout.medium_pop_with_home)
        customDialog.show()
        val cancel = customDialog.findViewById<TextView>(R.id.cancel)
        val ll_layout1 = customDialog.findViewById<LinearLayout>(R.id.ll_layout1)
        val ll_layout2 = customDialog.findViewById<LinearLayout>(R.id.ll_layout2)
        ll_layout1.setOnClickListener {
            customDialog.dismiss()
            // The selection dialog opens only after this menu has been dismissed.
            showDialog(position)

        }
        ll_layout2.setOnClickListener {
            customDialog.dismiss()
            // For example, position 3 clears floatAnimationPostion4. A position outside 0..5
            // clears nothing, but rv1 is still rebuilt. FloatingWindowService is not told about
            // the cleared slot.
            when(position) {
                0 -> {
                    SerialConfig.floatAnimationPostion1 = ""
                }
                1 -> {
                    SerialConfig.floatAnimationPostion2 = ""
                }
                2 -> {
                    SerialConfig.floatAnimationPostion3 = ""
                }
                3 -> {
                    SerialConfig.floatAnimationPostion4 = ""
                }
                4 -> {
                    SerialConfig.floatAnimationPostion5 = ""
                }
                5 -> {
                    SerialConfig.floatAnimationPostion6 = ""
                }
            }
            // Re-reads SerialConfig, so the cleared cell now shows the "请添加" prompt.
            setupRv1()

        }
        cancel.setOnClickListener {
            customDialog.dismiss()
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // cleanupAnimations runs after the superclass's onDestroyView and reaches the three grids
        // through binding.
        cleanupAnimations()
    }

    /**
     * Only view holders currently laid out are found, since findViewHolderForAdapterPosition gives
     * null for others, and those are skipped. A cell without a lottieAnimationView view adds
     * nothing to the list. Any exception is caught and dropped.
     */
    private fun cleanupAnimations() {
        // 取消所有RecyclerView中任何仍在运行的动画
        try {
            // 收集当前可找到的LottieAnimationView
            val allViews = mutableListOf<LottieAnimationView>()

            // 遍历所有RecyclerView和它们的适配器以找到LottieAnimationView实例
            for (i in 0 until (binding.rv1.adapter?.itemCount ?: 0)) {
                val viewHolder = binding.rv1.findViewHolderForAdapterPosition(i)
                viewHolder?.itemView?.findViewById<LottieAnimationView>(R.id.lottieAnimationView)
                    ?.let { allViews.add(it) }
            }

            for (i in 0 until (binding.rv2.adapter?.itemCount ?: 0)) {
                val viewHolder = binding.rv2.findViewHolderForAdapterPosition(i)
                viewHolder?.itemView?.findViewById<LottieAnimationView>(R.id.lottieAnimationView)
                    ?.let { allViews.add(it) }
            }

            for (i in 0 until (binding.rv3.adapter?.itemCount ?: 0)) {
                val viewHolder = binding.rv3.findViewHolderForAdapterPosition(i)
                viewHolder?.itemView?.findViewById<LottieAnimationView>(R.id.lottieAnimationView)
                    ?.let { allViews.add(it) }
            }

            // 取消所有动画
            for (view in allViews) {
                // Stops playback on each view collected from all three grids.
                view.cancelAnimation()
            }
        } catch (e: Exception) {
            // 忽略清理过程中的异常
        }
    }
}

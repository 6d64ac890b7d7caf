/*
 * Shows a two-pane browser of goods categories, with top-level categories in a vertical list and
 * the chosen category's subcategories in a three-column grid. doRequest fetches all categories and
 * moves the JDFrameLoading frame through its loading, no-data or network-error states. On success
 * it builds the one-level adapter, registers this activity as that adapter's click listener, and
 * selects the first category through onItemClick, which builds the grid adapter. The companion
 * opens this screen from the success callback of a user-manager check and offers an add-to-cart
 * request that takes any Activity.
 */
package com.pelnevo.modules.groupbuy

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.brivavan.CCGoodsSearchListFragment
import com.brivavan.CCShoppingCarFragment
import com.pelnevo.R
import com.pelnevo.base.BaseActivity
import com.pelnevo.common.MDialogUtil
import com.pelnevo.common.loading.JDFrameLoading
import com.pelnevo.common.recyclerview.kotlin.HKRecyclerViewAdapterHeaderAndFooterWrapper
import com.pelnevo.modules.mine.tobuy.MyToBuyListFragment
import com.pelnevo.modules.registerlogin.MUserManager
import com.pelnevo.service.MApiManager
import com.pelnevo.service.OnRetrofitCallbackListener
import com.pelnevo.service.kotlin.GetAllGoodsCategoryResponse
import com.pelnevo.service.model.AddGoodsCarRequestModel
import com.pelnevo.service.model.AddGoodsCarResponseModel
import com.pelnevo.service.model.EmptyRequestModel
import com.renlelix.util.MCheckerUtil
import com.renlelix.util.MDisplayUtil
import com.renlelix.util.MKeyEventUtil
import com.renlelix.util.MToastUtil
import com.renlelix.util.manager.MGlobalCacheManager
import com.renlelix.util.network.MNetworkUtil
import com.renlelix.widget.loading.MFrameLoadingLayout

/**
 * Implements the one-level adapter's click listener so that a tap on a top-level category, as well
 * as the automatic first selection in doRequest, reaches onItemClick.
 */
class GroupAllCategoryActivity : BaseActivity(), GroupCategoryOneLevelAdapter.OnItemClickListener {

    private var oneLevelAdapter: GroupCategoryOneLevelAdapter? = null

    private var twoLevelAdapter: GroupCategoryTwoLevelAdapter? = null

    /**
     * Wraps twoLevelAdapter so that a header view can sit above the subcategory cells; onItemClick
     * replaces both objects on every call.
     */
    private var twoLevelWrallerAdapter: HKRecyclerViewAdapterHeaderAndFooterWrapper<Any?>? = null

    companion object {

        fun goTo(activity: Activity) {
            // The launch happens only in onSuccess, and a failure from MUserManager does nothing,
            // so no screen opens in that case.
            MUserManager.goToAndMustLoginAndNotCareCommunity(
                activity,
                object : MGlobalCacheManager.OnCacheCallBack<String> {
                    override fun onSuccess(obj: String) {
                        // The callback can run after a delay, so the launch is skipped when
                        // MCheckerUtil.isContextValid rejects the activity.
                        if (!MCheckerUtil.isContextValid(activity)) {
                            return
                        }
                        val intent = Intent(activity, GroupAllCategoryActivity::class.java)
                        activity.startActivity(intent)
                    }

                    override fun onFailure(obj: String) {

                    }
                })
        }

        /**
         * Sends one add-to-cart request with the Int ids widened to Long, and can show a progress
         * dialog during it; on either outcome it dismisses the dialog, toasts any non-empty
         * message and passes an empty string to the optional callBack.
         */
        fun addGoodsCar(activity: Activity, isShowDialog: Boolean, goodsId: Int, grouponId: Int, goodNum: Int, callBack: MGlobalCacheManager.OnCacheCallBack<String>?) {
            val model = AddGoodsCarRequestModel()
            model.data.goodsId = goodsId.toLong()
            model.data.grouponId = grouponId.toLong()
            model.data.goodsNumber = goodNum.toLong()

            // When offline it returns before any dialog is shown and before callBack is called, so
            // the caller then gets neither onSuccess nor onFailure.
            if (!MNetworkUtil.isNetworkAvailable()) {
                MToastUtil.show(activity.getString(R.string.networkerror))
                return
            }

            var dialog: MaterialDialog? = null
            if (isShowDialog) {

                dialog = MDialogUtil.getProgressDialog(activity)
                dialog!!.show()
            }

            // The dialog is copied into a val so that the anonymous callback captures a reference
            // that cannot be reassigned.
            val finalProgressDialog = dialog
            MApiManager.getService().addGoodsCar(model).enqueue(object : OnRetrofitCallbackListener<AddGoodsCarResponseModel>(activity) {

                override fun onSuccess(responseModel: AddGoodsCarResponseModel?) {
                    if (isShowDialog) {
                        finalProgressDialog?.dismiss()
                    }


                    // The server's message is toasted on success as well, but only when the
                    // response and its message are non-empty.
                    if (responseModel != null && !TextUtils.isEmpty(responseModel.message)) {
                        MToastUtil.show(responseModel.message)
                    }

                    // The callback carries no data, only the outcome, so callers should not read
                    // the string.
                    if (callBack != null) {
                        callBack!!.onSuccess("")
                    }
                }

                override fun onFailure(status: Int, failureMsg: String) {
                    if (isShowDialog) {
                        finalProgressDialog?.dismiss()
                    }

                    if (!TextUtils.isEmpty(failureMsg)) {
                        MToastUtil.show(failureMsg)
                    }

                    if (callBack != null) {
                        callBack!!.onFailure("")
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.groupbuy_activity)

        // Each button opens another screen by its goTo, with this activity as the context.
        findViewById<TextView>(R.id.mSettingTV).setOnClickListener {
            GroupBuySettingsFragment.goTo(this@GroupAllCategoryActivity)
        }

        val searchLayout = findViewById<LinearLayout>(R.id.searchLayout)
        // The safe call lets the layout lack searchLayout without a crash here.
        searchLayout?.setOnClickListener {
            CCGoodsSearchListFragment.goTo(this@GroupAllCategoryActivity)
        }

        findViewById<TextView>(R.id.mOrderTV).setOnClickListener {
            CCShoppingCarFragment.goTo(this@GroupAllCategoryActivity)
        }

        findViewById<TextView>(R.id.mWaitOrderTV).setOnClickListener {
            MyToBuyListFragment.goTo(this@GroupAllCategoryActivity)
        }

        (findViewById<ImageView>(R.id.back)).setOnClickListener {
            MKeyEventUtil.sendKeyBackEvent(this@GroupAllCategoryActivity)
        }

        val recyclerViewOneLevel = findViewById<RecyclerView>(R.id.recycler_view_one_level)
        recyclerViewOneLevel.layoutManager = LinearLayoutManager(this)
        recyclerViewOneLevel.itemAnimator = DefaultItemAnimator()

        val recyclerViewTwoLevel = findViewById<RecyclerView>(R.id.recycler_view_two_level)
        recyclerViewTwoLevel.layoutManager = GridLayoutManager(this, 3)
        recyclerViewTwoLevel.itemAnimator = DefaultItemAnimator()

        // Retry from the loading frame's refresh click simply reruns the whole category request.
        findViewById<JDFrameLoading>(R.id.frame_loading).setOnRefreshClickListener {
            doRequest()
        }

        doRequest()
    }

    // 点击一级分类列表中的item

    override fun onItemClick(position: Int, menuEntity: MenuEntity) {

        // Each call builds a fresh adapter, wrapper and header from the entity's categoryModels,
        // so nothing from the previously shown category is kept in the grid.
        twoLevelAdapter = GroupCategoryTwoLevelAdapter(this@GroupAllCategoryActivity, menuEntity.category.categoryModels)

        twoLevelWrallerAdapter = HKRecyclerViewAdapterHeaderAndFooterWrapper(twoLevelAdapter!!)

        val header = TextView(this@GroupAllCategoryActivity)
        header.setTextColor(Color.GRAY)
        header.text = "全部本类商品"
        header.gravity = Gravity.CENTER
        header.textSize = 16f
        header.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray, 0)
        header.setOnClickListener {
            // The header opens the search list filtered to the selected top-level category's id,
            // with null for the two remaining arguments.
            CCGoodsSearchListFragment.goTo(this@GroupAllCategoryActivity, menuEntity.category.id, null, null)
        }

        // Sizes go from dp to pixels and are truncated to Int; the header fills the width at 50dp
        // high, with a 30dp right margin.
        val layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, MDisplayUtil.getPxFromDp(50f).toInt())
        layoutParams.rightMargin = MDisplayUtil.getPxFromDp(30f).toInt()
        header.layoutParams = layoutParams

        twoLevelWrallerAdapter?.addHeaderView(header)
        // The grid is looked up again because no field keeps a reference to it.
        val recyclerViewTwoLevel = findViewById<RecyclerView>(R.id.recycler_view_two_level)
        recyclerViewTwoLevel.adapter = twoLevelWrallerAdapter
    }

    private fun doRequest() {
        // The loading view is shown first; success hides everything and then may show NODATA,
        // while failure replaces it with the network-error view.
        findViewById<JDFrameLoading>(R.id.frame_loading).showView(MFrameLoadingLayout.ViewType.LOADING)
        MApiManager.getService().getAllGoodsCategory(EmptyRequestModel())
                .enqueue(object : OnRetrofitCallbackListener<GetAllGoodsCategoryResponse>(this) {

                    override fun onSuccess(responseModel: GetAllGoodsCategoryResponse?) {
                        findViewById<JDFrameLoading>(R.id.frame_loading).hideAll()
                        if (responseModel != null) {
                            val resList = responseModel.data.categoryList
                            val dataList = ArrayList<MenuEntity>()
                            // Each response category becomes a MenuEntity holding the category,
                            // its categoryName and false.
                            resList.forEach {
                                dataList.add(MenuEntity(it, it.categoryName, false))
                            }
                            // A new one-level adapter is built on every successful request,
                            // including retries, and the click listener is attached to that new
                            // adapter.
                            oneLevelAdapter = GroupCategoryOneLevelAdapter(this@GroupAllCategoryActivity, dataList)
                            val recyclerViewOneLevel = findViewById<RecyclerView>(R.id.recycler_view_one_level)
                            recyclerViewOneLevel.adapter = oneLevelAdapter
                            oneLevelAdapter?.setOnItemClickListener(this@GroupAllCategoryActivity)
                            if (dataList.size > 0) {
                                // Selects the first category right away so that the grid is filled
                                // without a tap; with three categories, the grid shows
                                // dataList[0]'s categoryModels.
                                this@GroupAllCategoryActivity.onItemClick(0, dataList[0])
                            } else {
                                // An empty category list is shown as the no-data state, the same
                                // as a null response.
                                findViewById<JDFrameLoading>(R.id.frame_loading).showView(MFrameLoadingLayout.ViewType.NODATA)
                            }
                        } else {
                            findViewById<JDFrameLoading>(R.id.frame_loading).showView(MFrameLoadingLayout.ViewType.NODATA)
                        }
                    }

                    override fun onFailure(status: Int, failureMsg: String) {
                        // Shows the network-error view with the failure message and true as its
                        // third argument.
                        findViewById<JDFrameLoading>(R.id.frame_loading).showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION, failureMsg, true)
                    }
                })
    }
}

/*
 * Shows a two-level group-buy category browser: a vertical list of top-level categories and a
 * three-column grid of the chosen category's subcategories, all loaded by one request.
 * onViewCreated wires the navigation buttons and layout managers, then doRequest fetches the
 * categories into the loading frame, builds the first-level adapter and preselects the first entry
 * through onItemClick. onItemClick rebuilds the second-level adapter with a header row that opens
 * every goods item of that category. The companion adds login-gated entry points for opening this
 * screen and for adding goods to the cart.
 */
package com.pelnevo.modules.groupbuy

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.brivavan.CCGoodsSearchListFragment
import com.brivavan.CCMainActivity
import com.brivavan.CCShoppingCarFragment
import com.pelnevo.R
import com.pelnevo.base.BaseFragment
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
import com.renlelix.base.MCommonActivity
import com.renlelix.util.MCheckerUtil
import com.renlelix.util.MDisplayUtil
import com.renlelix.util.MKeyEventUtil
import com.renlelix.util.MToastUtil
import com.renlelix.util.manager.MGlobalCacheManager
import com.renlelix.util.network.MNetworkUtil
import com.renlelix.widget.loading.MFrameLoadingLayout

/**
 * Implements the first-level adapter's click listener so that taps on a category come back to
 * onItemClick.
 */
class GroupAllCategoryFragment : BaseFragment(), GroupCategoryOneLevelAdapter.OnItemClickListener {

    /**
     * Rebuilt after each successful response and null until the first one arrives.
     */
    private var oneLevelAdapter: GroupCategoryOneLevelAdapter? = null
    /**
     * This adapter and the wrapper below are replaced on every first-level selection, not updated
     * in place.
     */
    private var twoLevelAdapter: GroupCategoryTwoLevelAdapter? = null
    private var twoLevelWrallerAdapter: HKRecyclerViewAdapterHeaderAndFooterWrapper<Any?>? = null
    /**
     * Each access looks the view up again through requireView, so these getters throw once the
     * fragment's view is gone.
     */
    private val recycler_view_one_level get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_one_level)
    private val recycler_view_two_level get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_two_level)
    private val frame_loading get() = requireView().findViewById<com.pelnevo.common.loading.JDFrameLoading>(R.id.frame_loading)


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.groupbuy_activity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Inside CCMainActivity the back arrow is hidden; on any other host it is shown and sends
        // a back key event.
        if (activity is CCMainActivity) {
            requireView().findViewById<ImageView>(R.id.back).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.back).visibility = View.VISIBLE
        }

        requireView().findViewById<ImageView>(R.id.shoppingCarIV).setOnClickListener { CCShoppingCarFragment.goTo(mActivity) }
        requireView().findViewById<TextView>(R.id.mSettingTV).setOnClickListener { GroupBuySettingsFragment.goTo(mActivity) }
        requireView().findViewById<ImageView>(R.id.mSettingIV).setOnClickListener { GroupBuySettingsFragment.goTo(mActivity) }
        // Looked up as nullable, so a layout without searchLayout just gets no search click.
        val searchLayout: LinearLayout? = requireView().findViewById(R.id.searchLayout)
        searchLayout?.setOnClickListener { CCGoodsSearchListFragment.goTo(mActivity) }
        requireView().findViewById<TextView>(R.id.mOrderTV).setOnClickListener { CCShoppingCarFragment.goTo(mActivity) }
        requireView().findViewById<TextView>(R.id.mWaitOrderTV).setOnClickListener { MyToBuyListFragment.goTo(mActivity) }
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener { MKeyEventUtil.sendKeyBackEvent(mActivity) }

        recycler_view_one_level.layoutManager = LinearLayoutManager(mActivity)
        recycler_view_one_level.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()

        recycler_view_two_level.layoutManager = GridLayoutManager(mActivity, 3)
        recycler_view_two_level.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()

        // The retry button in the loading frame runs the same request again.
        frame_loading.setOnRefreshClickListener(View.OnClickListener { doRequest() })
        doRequest()
    }


    /**
     * Called both by the adapter on a user tap and by doRequest to preselect index 0. Position is
     * not used, only menuEntity.
     */
    override fun onItemClick(position: Int, menuEntity: MenuEntity) {
        twoLevelAdapter = GroupCategoryTwoLevelAdapter(mActivity, menuEntity.category.categoryModels)
        twoLevelWrallerAdapter = HKRecyclerViewAdapterHeaderAndFooterWrapper(twoLevelAdapter as GroupCategoryTwoLevelAdapter)

        // The header row is built in code; tapping it opens the search list filtered by this
        // category's id, with the other two filters null.
        var view: TextView = TextView(mActivity)
        view.setTextColor(Color.GRAY)
        view.text = "全部本类商品"
        view.gravity = Gravity.CENTER
        view.setTextSize(16f)
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray, 0)
        view.setOnClickListener {
            CCGoodsSearchListFragment.goTo(mActivity, menuEntity.category.id, null, null)
        }
        // Full width, 50dp tall, with a 30dp right margin, each converted by
        // MDisplayUtil.getPxFromDp and truncated by toInt.
        val params: RecyclerView.LayoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MDisplayUtil.getPxFromDp(50f).toInt())
        params.rightMargin = MDisplayUtil.getPxFromDp(30f).toInt()
        view.layoutParams = params
        twoLevelWrallerAdapter?.addHeaderView(view)
        recycler_view_two_level.adapter = twoLevelWrallerAdapter
    }

    private fun doRequest() {
        // The loading view stays up until the callback hides it or swaps it for a no-data or error
        // view.
        frame_loading.showView(MFrameLoadingLayout.ViewType.LOADING)

        MApiManager.getService().getAllGoodsCategory(EmptyRequestModel())
                .enqueue(object : OnRetrofitCallbackListener<GetAllGoodsCategoryResponse>(mActivity) {
                    override fun onSuccess(responseModel: GetAllGoodsCategoryResponse?) {
                        // The response can arrive after the view is destroyed; returning here
                        // keeps the requireView-based getters from throwing.
                        if (this@GroupAllCategoryFragment.view == null) return
                        frame_loading.hideAll()
                        if (null != responseModel) {
                            // Each category becomes a MenuEntity holding the category, its name
                            // and false as its initial flag.
                            var list: ArrayList<MenuEntity> = responseModel.data.categoryList.map {
                                MenuEntity(it, it.categoryName, false)
                            } as ArrayList<MenuEntity>
                            oneLevelAdapter = GroupCategoryOneLevelAdapter(mActivity, list)
                            recycler_view_one_level.adapter = oneLevelAdapter
                            oneLevelAdapter?.setOnItemClickListener(this@GroupAllCategoryFragment)
                            // With at least one category the first one is opened at once, so the
                            // grid is never blank; with none, NODATA is shown over the empty list.
                            if (list.size > 0) {
                                onItemClick(0, list[0])
                            } else {
                                frame_loading.showView(MFrameLoadingLayout.ViewType.NODATA)
                            }
                        } else {
                            // A null body is treated the same as an empty category list.
                            frame_loading.showView(MFrameLoadingLayout.ViewType.NODATA)
                        }
                    }

                    override fun onFailure(status: Int, failureMsg: String) {
                        if (this@GroupAllCategoryFragment.view == null) return
                        // On failure the loading frame shows the network-exception view with the
                        // server's message, and retry stays reachable through the refresh
                        // listener.
                        frame_loading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION, failureMsg, true)
                    }
                })
    }


    companion object {

        /**
         * Opens this fragment in MCommonActivity with an empty bundle, but only after the user is
         * logged in. It also checks that the activity is still valid, because it may have finished
         * during login. A failed login is ignored.
         */
        @JvmStatic
        fun goTo(activity: Activity) {
            MUserManager.goToAndMustLoginAndNotCareCommunity(activity, object : MGlobalCacheManager.OnCacheCallBack<String> {
                override fun onSuccess(s: String?) {
                    if (!MCheckerUtil.isContextValid(activity)) {
                        return
                    }
                    val bundle = Bundle()
                    MCommonActivity.start(activity, GroupAllCategoryFragment::class.java, bundle)
                }

                override fun onFailure(errorMsg: String?) {}
            })
        }

        /**
         * A logged-in user goes straight to innerAddGoodsCar. Otherwise login runs first and the
         * add follows on success; if login fails, nothing happens and callBack is never called.
         */
        @JvmStatic
        fun addGoodsCar(activity: Activity, isShowDialog: Boolean, goodsId: Int, grouponId: Int,
                                goodNum: Int, callBack: MGlobalCacheManager.OnCacheCallBack<String>?) {
            if (MUserManager.getInstance().isLoginAndNotCareCommunity) {
                innerAddGoodsCar(activity, isShowDialog, goodsId, grouponId, goodNum, callBack)
            } else {
                MUserManager.getInstance().doLogin(activity, object : MUserManager.OnLoginCallBack {
                    override fun onLoginSuccess() {
                        innerAddGoodsCar(activity, isShowDialog, goodsId, grouponId, goodNum, callBack)
                    }

                    override fun onLoginFailure(errorMsg: String?) {}
                })
            }
        }

        /**
         * 添加至购物车
         */
        @JvmStatic
        private fun innerAddGoodsCar(activity: Activity, isShowDialog: Boolean, goodsId: Int, grouponId: Int, goodNum: Int,
                                     callBack: MGlobalCacheManager.OnCacheCallBack<String>?) {
            // The Int arguments are widened to Long for the request. The model is built before the
            // network check, but an offline device returns after the toast without calling
            // callBack.
            var requestModel: AddGoodsCarRequestModel = AddGoodsCarRequestModel()
            requestModel.data.goodsId = goodsId.toLong()
            requestModel.data.grouponId = grouponId.toLong()
            requestModel.data.goodsNumber = goodNum.toLong()
            if (!MNetworkUtil.isNetworkAvailable()) {
                MToastUtil.show(activity.getString(R.string.networkerror))
                return
            }

            // A progress dialog exists only when isShowDialog is true, and both callbacks dismiss
            // it under the same condition.
            var progressDialog: MaterialDialog? = null
            if (isShowDialog) {
                progressDialog = MDialogUtil.getProgressDialog(activity)
                progressDialog.show()
            }

            MApiManager.getService().addGoodsCar(requestModel)
                    .enqueue(object : OnRetrofitCallbackListener<AddGoodsCarResponseModel>(activity) {
                        override fun onSuccess(responseModel: AddGoodsCarResponseModel?) {
                            if (isShowDialog) {
                                progressDialog?.dismiss()
                            }
                            // The server's message is toasted only when it is non-empty, and
                            // callBack.onSuccess gets an empty string either way.
                            if (responseModel != null && !TextUtils.isEmpty(responseModel.message)) {
                                MToastUtil.show(responseModel.message)
                            }
                            callBack?.onSuccess("")
                        }

                        override fun onFailure(status: Int, failureMsg: String) {
                            if (isShowDialog) {
                                progressDialog?.dismiss()
                            }
                            // The failure message is toasted only when it is non-empty, and
                            // callBack.onFailure receives an empty string rather than failureMsg.
                            if (!TextUtils.isEmpty(failureMsg)) {
                                MToastUtil.show(failureMsg)
                            }
                            callBack?.onFailure("")
                        }
                    })
        }
    }

}

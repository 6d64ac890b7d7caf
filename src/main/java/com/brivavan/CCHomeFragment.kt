/*
 * Shows a home screen of recommended goods grouped into category tabs, plus shortcut buttons to
 * other screens. onViewCreated wires the click handlers, shows or hides the bottom bar and back
 * button according to AppUtil.isJiDuoJiaYuan, and installs a list adapter whose rows are sized so
 * four of them fill the usable height. Each onResume fetches the category list, rebuilds the
 * TabLayout only when that list changed, then loads goods for the remembered tab; picking a tab
 * loads goods for that position. The fields categoryList, lastMenuCheckedPosition and
 * goodsRequestSeq are shared between these steps: the counter lets only the newest goods reply
 * change the list, and the position is stored only when that reply arrives.
 */
package com.brivavan

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.AppUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.tabs.TabLayout
import com.brivavan.util.CCTimeUtil
import com.pelnevo.base.BaseFragment
import com.pelnevo.common.recyclerview.kotlin.HKRecyclerViewAdapter
import com.pelnevo.common.recyclerview.kotlin.HKRecyclerViewItemDecoration
import com.pelnevo.common.recyclerview.kotlin.setTextAndVisible
import com.pelnevo.common.recyclerview.kotlin.setTextOrInvisible
import com.pelnevo.modules.groupbuy.GroupAllCategoryFragment
import com.pelnevo.modules.mine.tobuy.MyToBuyListFragment
import com.pelnevo.modules.registerlogin.MUserManager
import com.pelnevo.service.MApiManager
import com.pelnevo.service.OnRetrofitCallbackListener
import com.pelnevo.service.kotlin.CategoryModel
import com.pelnevo.service.kotlin.GetGoodsByRecommendCategoryRequest
import com.pelnevo.service.kotlin.GetGoodsByRecommendCategoryResponse
import com.pelnevo.service.kotlin.GetGoodsRecommendCategoryResponse
import com.pelnevo.service.kotlin.GoodModel
import com.pelnevo.service.kotlin.RequestData
import com.pelnevo.service.model.EmptyRequestModel
import com.renlelix.base.MCommonActivity
import com.renlelix.util.MCheckerUtil
import com.renlelix.util.MDisplayUtil
import com.renlelix.util.MKeyEventUtil
import com.renlelix.util.MLogUtil
import com.renlelix.util.MToastUtil
import com.renlelix.util.image.MFrescoUtil
import com.renlelix.util.manager.MGlobalCacheManager
import java.util.Arrays
import java.util.Date
import kotlin.jvm.JvmStatic

class CCHomeFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun goTo(activity: Activity) {
            // Opening this screen goes through the login-and-community gate first; the fragment is
            // started inside MCommonActivity with an empty Bundle only from the success callback,
            // and a failure leaves the user where they are.
            MUserManager.goToAndMustLoginAndMustHasCommunityAndNotCareCurrentCommunityBeVerified(activity,
                object : MGlobalCacheManager.OnCacheCallBack<String> {
                    override fun onSuccess(s: String?) {
                        // The gate finishes asynchronously, so the activity may already be gone by
                        // then; starting a screen from an invalid context is skipped.
                        if (!MCheckerUtil.isContextValid(activity)) return
                        MCommonActivity.start(activity, CCHomeFragment::class.java, Bundle())
                    }

                    override fun onFailure(s: String?) {
                    }
                })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.group_recommend_fragment, container, false)
    }

    /**
     * Row height in pixels, computed once when the fragment object is built: usable screen height
     * minus the status bar and 144dp, split into four rows. For example, 1920 px of screen, a 60
     * px status bar and 144dp at density 3 (432 px) give (1920 - 60 - 432) / 4 = 357 px per row.
     */
    val itemHeight: Double = (MDisplayUtil.getHeight() - MDisplayUtil.getStatusBarHeight2() - MDisplayUtil.getPxFromDp(144f)) / 4.0

    /**
     * Created fresh in onViewCreated and read by the goods request callbacks; it stays null before
     * the view exists, so those callbacks use safe calls.
     */
    private var goodAdapter: HKRecyclerViewAdapter<GoodModel, HKRecyclerViewAdapter.ViewHolder>? = null

    /**
     * Accessors for the adapter; anything set here is replaced the next time onViewCreated runs.
     */
    fun getGoodAdapter(): HKRecyclerViewAdapter<GoodModel, HKRecyclerViewAdapter.ViewHolder>? {
        return goodAdapter
    }

    fun setGoodAdapter(goodAdapter: HKRecyclerViewAdapter<GoodModel, HKRecyclerViewAdapter.ViewHolder>?) {
        this.goodAdapter = goodAdapter
    }

    /**
     * Index of the tab whose goods were last answered by the server, not the tab most recently
     * tapped; it is also used to reselect the same tab after the categories reload.
     */
    var lastMenuCheckedPosition: Int = 0
    /**
     * Holds the categories behind the current tabs, in tab order, so a tab position indexes
     * straight into this list.
     */
    var categoryList: ArrayList<CategoryModel> = ArrayList()
    /**
     * Increased on every goods request; a reply is applied only if its own number still equals
     * this value.
     */
    private var goodsRequestSeq: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(com.pelnevo.R.id.home_choice_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CCCommunityMineFragment.goTo(mActivity)
            }
        })
        requireView().findViewById<ImageView>(com.pelnevo.R.id.message_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MToastUtil.show("暂时没有消息")
            }
        })
        requireView().findViewById<ImageView>(com.pelnevo.R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MKeyEventUtil.sendKeyBackEvent(activity)
            }
        })
        requireView().findViewById<TextView>(com.pelnevo.R.id.menu_daimai).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MyToBuyListFragment.goTo(activity)
            }
        })
        requireView().findViewById<LinearLayout>(com.pelnevo.R.id.searchLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CCGoodsSearchListFragment.goTo(activity)
            }
        })
        requireView().findViewById<TextView>(com.pelnevo.R.id.menu_car).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With the flag set, the cart opens directly; otherwise the login-and-community
                // gate runs first and the cart opens only on success. The all-category and order
                // buttons below follow the same pattern.
                if (AppUtil.isJiDuoJiaYuan) {
                    CCShoppingCarFragment.goTo(activity)
                } else {
                    MUserManager.goToAndMustLoginAndMustHasCommunityAndNotCareCurrentCommunityBeVerified(activity,
                        object : MGlobalCacheManager.OnCacheCallBack<String> {
                            override fun onSuccess(s: String?) {
                                if (!MCheckerUtil.isContextValid(activity)) return
                                CCShoppingCarFragment.goTo(activity)
                            }

                            override fun onFailure(s: String?) {}
                        })
                }
            }
        })
        requireView().findViewById<TextView>(com.pelnevo.R.id.menu_all_category).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isJiDuoJiaYuan) {
                    GroupAllCategoryFragment.goTo(requireActivity())
                } else {
                    MUserManager.goToAndMustLoginAndMustHasCommunityAndNotCareCurrentCommunityBeVerified(activity,
                        object : MGlobalCacheManager.OnCacheCallBack<String> {
                            override fun onSuccess(s: String?) {
                                if (!MCheckerUtil.isContextValid(activity)) return
                                GroupAllCategoryFragment.goTo(requireActivity())
                            }

                            override fun onFailure(s: String?) {}
                        })
                }
            }
        })
        requireView().findViewById<TextView>(com.pelnevo.R.id.menu_order).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isJiDuoJiaYuan) {
                    CCOrderFragment.goTo(activity)
                } else {
                    MUserManager.goToAndMustLoginAndMustHasCommunityAndNotCareCurrentCommunityBeVerified(
                        activity,
                        object : MGlobalCacheManager.OnCacheCallBack<String> {
                            override fun onSuccess(s: String?) {
                                if (!MCheckerUtil.isContextValid(activity)) return
                                CCOrderFragment.goTo(activity)
                            }

                            override fun onFailure(s: String?) {}
                        })
                }
            }
        })
        // The bottom bar and back button are both shown or both hidden together, controlled by the
        // same flag that decides whether the bottom buttons skip the login gate.
        if (AppUtil.isJiDuoJiaYuan) {
            requireView().findViewById<LinearLayout>(com.pelnevo.R.id.ll_bottom_bar).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(com.pelnevo.R.id.back).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(com.pelnevo.R.id.ll_bottom_bar).visibility = View.GONE
            requireView().findViewById<ImageView>(com.pelnevo.R.id.back).visibility = View.GONE
        }
        // The adapter starts with an empty list; goods arrive later through notifyDataChanged in
        // getGoodListByCategory.
        goodAdapter =
            object : HKRecyclerViewAdapter<GoodModel, HKRecyclerViewAdapter.ViewHolder>(
                context, ArrayList<GoodModel>()) {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HKRecyclerViewAdapter.ViewHolder {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.groupbuy_recommend_item, parent, false)
                    return HKRecyclerViewAdapter.ViewHolder(view)
                }

                // Rows are recycled, so every view whose state depends on the model is set in both
                // branches here; skipping a branch would leave another product's badge, price or
                // icon on a reused row.
                override fun onBindViewHolder(holder: HKRecyclerViewAdapter.ViewHolder, position: Int) {
                    val model: GoodModel = dataList[position]
                    holder.itemView?.findViewById<TextView>(com.pelnevo.R.id.tiHuoTimeTV)?.let {
                        it.setTextAndVisible(
                            CCTimeUtil.yMd(Date(model.deliveryDate!!))
                                .toString() + "提货"
                        )
                    }
                    // The date text is always set first, but the label is shown only when
                    // deliveryDate is above zero, so a zero date hides the line.
                    holder.itemView?.findViewById<TextView>(com.pelnevo.R.id.tiHuoTimeTV)?.visibility =
                        if (model.deliveryDate!! > 0) View.VISIBLE else View.GONE
                    holder.itemView?.findViewById<TextView>(com.pelnevo.R.id.cuXiaoTV)?.visibility =
                        if (model.isCommunitySale != 1) View.GONE else View.VISIBLE
                    holder.itemView?.findViewById<TextView>(com.pelnevo.R.id.name)
                        ?.setTextAndVisible(model.goodsName)
                    holder.itemView?.findViewById<TextView>(com.pelnevo.R.id.sub_name)
                        ?.setTextOrInvisible(model.goodsSubName)
                    holder.itemView?.findViewById<TextView>(com.pelnevo.R.id.price)?.setTextAndVisible(
                        String.format("%s", model.goodsPrice.toString())
                    )
                    holder.itemView?.findViewById<TextView>(com.pelnevo.R.id.goodsUnitsTV)
                        ?.setTextAndVisible(model.goodsUnits)
                    val imgUrl = model.goodsPicture
                    MFrescoUtil.showProgressiveImage(
                        imgUrl,
                        holder.itemView?.findViewById<SimpleDraweeView>(com.pelnevo.R.id.simpleDraweeView)
                    )
                    // A sold-out flag of 1 shows the sold-out badge and the empty-cart icon; any
                    // other value hides the badge and shows the normal cart icon.
                    if (model.goodsSellOut == 1) {
                        holder.itemView?.findViewById<ImageView>(com.pelnevo.R.id.iv_sold_out)?.visibility =
                            View.VISIBLE
                        holder.itemView?.findViewById<ImageView>(com.pelnevo.R.id.shop_car)
                            ?.setImageResource(R.drawable.shop_car_new_have_not_goods)
                    } else {
                        holder.itemView?.findViewById<ImageView>(com.pelnevo.R.id.iv_sold_out)?.visibility =
                            View.GONE
                        holder.itemView?.findViewById<ImageView>(com.pelnevo.R.id.shop_car)
                            ?.setImageResource(R.drawable.shop_car_new_have_goods)
                    }
                    // The new-user price line and its badge are shown only when isNewUserSale is
                    // 1, and the price text is filled in only in that case.
                    if (model.isNewUserSale == 1) {
                        holder.itemView?.findViewById<ImageView>(com.pelnevo.R.id.iv_new_weal)?.visibility =
                            View.VISIBLE
                        holder.itemView?.findViewById<TextView>(com.pelnevo.R.id.tv_newweal_price)?.visibility =
                            View.VISIBLE
                        holder.itemView?.findViewById<TextView>(com.pelnevo.R.id.tv_newweal_price)?.text =
                            "￥" + model.goodsNewUserPrice
                    } else {
                        holder.itemView?.findViewById<ImageView>(com.pelnevo.R.id.iv_new_weal)?.visibility =
                            View.GONE
                        holder.itemView?.findViewById<TextView>(com.pelnevo.R.id.tv_newweal_price)?.visibility =
                            View.GONE
                    }
                    // The listener captures this row's model, so it is set again on every bind to
                    // keep a recycled row tied to the product it currently shows.
                    holder.itemView?.findViewById<ImageView>(com.pelnevo.R.id.shop_car)
                        ?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // 如果有商品已经卖完，则弹重要提示
                                if (model.goodsSellOut == 1) {
                                    MToastUtil.show("已经卖完了，下次赶早哦！")
                                    return
                                } else {
                                    //  加入店铺配货单
                                    GroupAllCategoryFragment.addGoodsCar(
                                        mActivity,
                                        true,
                                        model.id,
                                        model.grouponId,
                                        1,
                                        object : MGlobalCacheManager.OnCacheCallBack<String> {
                                            override fun onSuccess(s: String) {}
                                            override fun onFailure(s: String?) {}
                                        })
                                }
                            }
                        })
                    // 点击item，进入商品详情
                    val onClick: View.OnClickListener = object : View.OnClickListener {
                        // Tapping anywhere else on the row opens the detail screen, passing the
                        // goods id and the groupon id.
                        override fun onClick(v: View?) {
                            CCGoodsDetailFragment.goTo(
                                activity, model.id, model.grouponId)
                        }
                    }
                    holder.itemView?.setOnClickListener(onClick)
                    // The height is forced on each bind so every row gets itemHeight, whatever
                    // height the layout file declares; if the inflated view has no layout params,
                    // nothing is changed.
                    var params = holder.itemView?.layoutParams
                    if (params != null) {
                        params.height = itemHeight.toInt()
                    }
                    holder.itemView?.layoutParams = params
                }
            }
        // The same RecyclerView is looked up again for each setting; the layout manager,
        // decoration and adapter must all be attached before any data arrives.
        requireView().findViewById<RecyclerView>(com.pelnevo.R.id.recommend_rv).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(com.pelnevo.R.id.recommend_rv).addItemDecoration(HKRecyclerViewItemDecoration(1))
        requireView().findViewById<RecyclerView>(com.pelnevo.R.id.recommend_rv).adapter = goodAdapter
        // Clearing the item animator turns off RecyclerView item animations, so a full list
        // refresh redraws rows without animating them.
        requireView().findViewById<RecyclerView>(com.pelnevo.R.id.recommend_rv).itemAnimator = null
    }

    /**
     * The categories are fetched on every resume, so coming back from another screen picks up
     * server changes; the comparison in the callback keeps the tabs from being rebuilt when
     * nothing changed.
     */
    override fun onResume() {
        super.onResume()
        loadCategoryList()
    }

    /**
     * 首页菜单
     */
    private fun loadCategoryList() {
        // Fetches the tab categories with an empty request body; the reply rebuilds the tabs if
        // needed, triggers a goods load and attaches the tab listener, in that order.
        MApiManager.getService()
            .getGoodsRecommendCategory(EmptyRequestModel())
            .enqueue(
                object : OnRetrofitCallbackListener<GetGoodsRecommendCategoryResponse>(
                    context) {
                    public override fun onSuccess(responseModel: GetGoodsRecommendCategoryResponse?) {
                        // The reply can arrive after the view is destroyed, and every later step
                        // calls requireView, so it stops here in that case.
                        if (this@CCHomeFragment.view == null) return
                        if (responseModel == null) return

                        val newList = responseModel.data.recommendCategoryList!!.toTypedArray()
                        val oldList = categoryList.toTypedArray()

                        // Arrays.equals compares the two lists element by element with each
                        // element's equals; when they match, the tabs are left as they are, the
                        // current selection is kept, and the goods are still reloaded below.
                        if (oldList.size == newList.size && Arrays.equals(oldList, newList)) {
                            MLogUtil.d("home", "categoryList 数据没有改变 不需要刷新")
                        } else {
                            MLogUtil.d("home", "categoryList 数据已经改变, 刷新")
                            // Tabs are removed and categoryList is refilled before any tab is
                            // added, so every tab position always has a matching category entry.
                            categoryList.clear()
                            requireView().findViewById<TabLayout>(com.pelnevo.R.id.tab_layout).removeAllTabs()
                            categoryList.addAll(responseModel.data.recommendCategoryList!!)
                            // If the remembered tab no longer exists, for example position 5 when
                            // only 3 categories came back, selection falls back to the first tab.
                            if (lastMenuCheckedPosition >= categoryList.size) lastMenuCheckedPosition = 0
                            // Each new tab is selected only when its index equals the remembered
                            // position. If the listener from an earlier load is still attached,
                            // that selection can also start a goods request, and the sequence
                            // counter makes only the last request count.
                            for ((i, categoryItem) in categoryList.withIndex()) {
                                requireView().findViewById<TabLayout>(com.pelnevo.R.id.tab_layout).addTab(
                                    requireView().findViewById<TabLayout>(com.pelnevo.R.id.tab_layout).newTab().setText(
                                        categoryItem.recommendCategoryName
                                    ),
                                    i == lastMenuCheckedPosition
                                )
                            }
                        }
                        // An empty category list loads no goods, because indexing categoryList
                        // would fail.
                        if (categoryList.isNotEmpty()) {
                            MLogUtil.d(
                                "home",
                                "categoryList 上次选中索引=$lastMenuCheckedPosition"
                            )
                            getGoodListByCategory(lastMenuCheckedPosition)
                        }
                        // Attached after the tabs are built, so the first load does not fire a
                        // request from tab building; later loads reuse the same listener object.
                        setOnTabSelectedListener()
                    }

                    override fun onFailure(failureCode: Int, failureMessage: String?) {
                        MToastUtil.show(failureMessage)
                    }
                })
    }

    /**
     * A single listener instance, so that removing it and adding it again by reference in
     * setOnTabSelectedListener works; reselecting the current tab does nothing.
     */
    private val onTabSelectedListener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    getGoodListByCategory(tab.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        }

    /**
     * Removing before adding keeps exactly one registration even though this runs after every
     * category reply on each resume.
     */
    private fun setOnTabSelectedListener() {
        requireView().findViewById<TabLayout>(com.pelnevo.R.id.tab_layout).removeOnTabSelectedListener(onTabSelectedListener)
        requireView().findViewById<TabLayout>(com.pelnevo.R.id.tab_layout).addOnTabSelectedListener(onTabSelectedListener)
    }

    /**
     * menuPosition must be a valid index into categoryList; the category id at that index must not
     * be null.
     */
    fun getGoodListByCategory(menuPosition: Int) {
        // Compared with the last answered position, not the last tapped one. Reloading the same
        // tab keeps the current rows until new data arrives, while switching tabs clears them at
        // once so the old category's goods never appear under the new tab.
        val isRepeatMenu = menuPosition == lastMenuCheckedPosition
        if (isRepeatMenu) MLogUtil.d("home", "good list 重复选中菜单") else {
            MLogUtil.d("home", "good list 选中新的菜单")
            goodAdapter?.removeAll()
        }

        val id = categoryList[menuPosition].id!!
        // For example, tapping tab 1 sends request 5 and then tab 2 sends request 6; if reply 5
        // arrives last it is dropped, because goodsRequestSeq is already 6.
        val seq = ++goodsRequestSeq
        MApiManager.getService().getGoodsByRecommendCategory(
            GetGoodsByRecommendCategoryRequest(
                RequestData(
                    id
                )
            )
        )
            .enqueue(
                object : OnRetrofitCallbackListener<GetGoodsByRecommendCategoryResponse>(
                    context) {
                    public override fun onSuccess(responseModel: GetGoodsByRecommendCategoryResponse?) {
                        // Stale replies are ignored entirely, including the position update, so a
                        // slow earlier request cannot switch the list back.
                        if (seq != goodsRequestSeq) return
                        // The position is recorded only here, once the newest reply arrives, so
                        // the next request compares against the tab whose data was actually
                        // received.
                        lastMenuCheckedPosition = menuPosition
                        // A null reply or an empty goods list shows a toast and leaves the adapter
                        // alone, so a newly selected tab stays empty while a repeated tab keeps
                        // its rows.
                        if (responseModel != null && !responseModel.data.goodsList.isEmpty()) {
                            val oldList =
                                goodAdapter?.dataList?.toTypedArray() ?: arrayOf()
                            val newList = responseModel.data.goodsList!!.toTypedArray()

                            // The list is left untouched only when the same tab was reloaded and
                            // the goods compare equal element by element; a new tab always gets
                            // the fresh list.
                            if (isRepeatMenu && oldList.size == newList.size && Arrays.equals(
                                    oldList,
                                    newList
                                )
                            ) {
                                MLogUtil.d("home", "good list 数据没有改变, 无需刷新")
                            } else {
                                MLogUtil.d("home", "good list 数据已经改变, 刷新")
                                goodAdapter?.notifyDataChanged(responseModel.data.goodsList)
                            }
                        } else {
                            MToastUtil.show("暂时还没有数据哦")
                        }
                    }

                    public override fun onFailure(failureCode: Int, failureMessage: String?) {
                        // A failed newest request still records the position, so the next load of
                        // this tab counts as a repeat and does not clear the list first.
                        if (seq != goodsRequestSeq) return
                        lastMenuCheckedPosition = menuPosition
                        MToastUtil.show(failureMessage)
                    }
                })
    }

}

/*
 * Shows a two-column grid of goods fetched page by page from a search endpoint. The filter is
 * either the category and search arguments the screen was opened with or, once the user types, the
 * typed text. goTo builds the argument bundle inside a callback and starts the fragment in a
 * common activity. onViewCreated wires the search box, the pull-to-refresh and load-more container
 * and the adapter, then starts the first refresh once the main looper is idle. Every fetch goes
 * through doRequest, which shares currentPage, requestSeq and goodList with its callbacks: a
 * refresh clears the list and bumps requestSeq so replies to older refreshes are dropped, while a
 * load-more asks for the page after currentPage.
 */
package com.brivavan

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.pelnevo.base.BaseFragment
import com.pelnevo.common.recyclerview.kotlin.HKRecyclerViewAdapter
import com.pelnevo.common.recyclerview.kotlin.setTextAndVisible
import com.pelnevo.modules.groupbuy.GroupAllCategoryFragment
import com.pelnevo.modules.registerlogin.MUserManager
import com.pelnevo.service.MApiManager
import com.pelnevo.service.OnRetrofitCallbackListener
import com.pelnevo.service.kotlin.GetGoodsBySearchNameRequest
import com.pelnevo.service.kotlin.GetGoodsBySearchNameRequestData
import com.pelnevo.service.kotlin.GetGoodsBySearchNameResponse
import com.pelnevo.service.kotlin.GoodModel
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.renlelix.base.MCommonActivity
import com.renlelix.util.MCheckerUtil
import com.renlelix.util.MDisplayUtil
import com.renlelix.util.MKeyEventUtil
import com.renlelix.util.MToastUtil
import com.renlelix.util.image.MFrescoUtil
import com.renlelix.util.manager.MGlobalCacheManager

class CCGoodsSearchListFragment : BaseFragment() {
    /**
     * Last page number the server confirmed; 0 means nothing is loaded yet, and doRequest asks for
     * currentPage + 1, so a refresh requests page 1.
     */
    var currentPage = 0
    var goodAdapter: HKRecyclerViewAdapter<GoodModel, HKRecyclerViewAdapter.ViewHolder>? = null
    var searchCurrentText: String? = null
    /**
     * Passed to the adapter as its initial data; the list is then changed here only through the
     * adapter's add and removeAll.
     */
    var goodList = arrayListOf<GoodModel>()

    /**
     * Each lazy reads the arguments only on the first access of value; a missing key or a value of
     * another type gives null.
     */
    var parentCategoryId = lazy { arguments?.get("parentCategoryId") as? Int }
    var categoryId = lazy { arguments?.get("categoryId") as? Int }
    var searchName = lazy { arguments?.get("searchName") as? String }

    var pageSize = 20

    /**
     * Bumped on every refresh and captured by each request; a successful reply is applied only
     * while it still matches, so a slow reply to an older search cannot add items after the list
     * was cleared for a newer one. Load-more requests share the number of the refresh before them.
     */
    private var requestSeq = 0

    companion object {

        /**
         * @param parentCategoryId 一级分类id(一级分类列表)
         * @param categoryId 子类分类id(二级分类列表)
         * @param searchName 搜索名字
         */
        @JvmStatic
        fun goTo(activity: Activity?, parentCategoryId: Int? = null, categoryId: Int? = null, searchName: String? = null) {
            // The fragment is started only from onSuccess of this call, and only if the activity
            // is still a valid context then; onFailure does nothing, so the screen is simply not
            // opened.
            MUserManager.goToAndMustLoginAndNotCareCommunity(activity, object : com.renlelix.util.manager.MGlobalCacheManager.OnCacheCallBack<String?> {
                override fun onSuccess(value: String?) {
                    if (!MCheckerUtil.isContextValid(activity)) return

                    val args = Bundle()
                    // Only non-null ids and a non-empty name go into the bundle, so the lazies
                    // read null for anything left out.
                    if (parentCategoryId != null) args.putInt("parentCategoryId", parentCategoryId)
                    if (categoryId != null) args.putInt("categoryId", categoryId)
                    if (!TextUtils.isEmpty(searchName)) args.putString("searchName", searchName)
                    MCommonActivity.startByCustomAnimation(activity, CCGoodsSearchListFragment::class.java,
                            args, R.anim.default_fade_in, R.anim.default_fade_out)
                }

                override fun onFailure(value: String?) {}
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.group_goodlist_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(com.pelnevo.R.id.back).setOnClickListener { MKeyEventUtil.sendKeyBackEvent(activity) }
        view.findViewById<ImageView>(com.pelnevo.R.id.shoppingCarIV).setOnClickListener { CCShoppingCarFragment.goTo(mActivity) }

        view.findViewById<EditText>(com.pelnevo.R.id.searchTextET).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // The trimmed text is compared with the last searched text, so typing "a " after "a"
            // sends nothing, while any real change refreshes from page 1. searchCurrentText starts
            // as null, so even a first edit that trims to an empty string triggers a refresh.
            override fun afterTextChanged(s: Editable) {
                val currentText = s.toString().trim()
                if (currentText != searchCurrentText) {
                    searchCurrentText = currentText
                    doRequest(true)
                }
            }
        })

        view.findViewById<SpringView>(com.pelnevo.R.id.spring_view).header = DefaultHeader(context)
        view.findViewById<SpringView>(com.pelnevo.R.id.spring_view).footer = DefaultFooter(context)
        // Pull-down refreshes and pull-up loads the next page; doRequest's callbacks end both
        // animations through onFinishFreshAndLoad.
        view.findViewById<SpringView>(com.pelnevo.R.id.spring_view).setListener(object : SpringView.OnFreshListener {
            override fun onRefresh() {
                doRequest(true)
            }

            override fun onLoadmore() {
                doRequest(false)
            }
        })

        goodAdapter = object : HKRecyclerViewAdapter<GoodModel, HKRecyclerViewAdapter.ViewHolder>(context, goodList) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
                    = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.group_good_item, parent, false))
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val model = dataList[position]

                holder.run {

                    itemView.findViewById<TextView>(com.pelnevo.R.id.name)?.setTextAndVisible(model.goodsName)
                    itemView.findViewById<TextView>(com.pelnevo.R.id.price)?.setTextAndVisible(String.format("%s元", model.goodsPrice))
                    // A value of 1 marks the item as sold out. The else branches reset visibility
                    // and icons because recycled holders may still show the previous item's state.
                    if (model.goodsSellOut == 1) {
                        itemView.findViewById<ImageView>(com.pelnevo.R.id.iv_sold_out)?.visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(com.pelnevo.R.id.shop_car)?.setImageResource(R.drawable.shop_car_new_have_not_goods)
                    } else {
                        itemView.findViewById<ImageView>(com.pelnevo.R.id.iv_sold_out)?.visibility = View.GONE
                        itemView.findViewById<ImageView>(com.pelnevo.R.id.shop_car)?.setImageResource(R.drawable.shop_car_new_have_goods)
                    }
                    if (model.isNewUserSale== 1) {
                        itemView.findViewById<ImageView>(com.pelnevo.R.id.iv_new_weal)?.visibility = View.VISIBLE
                        itemView.findViewById<TextView>(com.pelnevo.R.id.tv_newweal_price)?.visibility = View.VISIBLE
                        itemView.findViewById<TextView>(com.pelnevo.R.id.tv_newweal_price)?.text = "￥"+model.goodsNewUserPrice
                    } else {
                        itemView.findViewById<ImageView>(com.pelnevo.R.id.iv_new_weal)?.visibility = View.GONE
                        itemView.findViewById<TextView>(com.pelnevo.R.id.tv_newweal_price)?.visibility = View.GONE
                    }

                    itemView.findViewById<TextView>(com.pelnevo.R.id.goodsUnitsTV)?.setTextAndVisible(model.goodsUnits)

                    // With two columns, even positions sit in the left column, so only left-hand
                    // items show the vertical divider.
                    itemView.findViewById<View>(R.id.lineViewVertical).visibility = if (position % 2 == 0) View.VISIBLE else View.GONE

                    MFrescoUtil.showProgressiveImage(model.goodsPicture, itemView.findViewById<SimpleDraweeView>(com.pelnevo.R.id.simpleDraweeView))

                    //添加至购物车
                    itemView.findViewById<ImageView>(com.pelnevo.R.id.shop_car)?.setOnClickListener {
                        // A sold-out item only shows a toast; otherwise the goods id and groupon
                        // id go to addGoodsCar, and its callback results are ignored.
                        if (model.goodsSellOut == 1) {
                            MToastUtil.show("已经卖完了，下次赶早哦！")
                        } else {
                            GroupAllCategoryFragment.addGoodsCar(mActivity, true, model.id, model.grouponId, 1, object : MGlobalCacheManager.OnCacheCallBack<String> {
                                override fun onSuccess(value: String) {}

                                override fun onFailure(value: String?) {}
                            })
                        }
                    }

                    //商品详情
                    itemView.setOnClickListener {
                        CCGoodsDetailFragment.goTo(activity, model.id, model.grouponId)
                    }

                    //刷新图片尺寸
                    val params = itemView.findViewById<SimpleDraweeView?>(com.pelnevo.R.id.simpleDraweeView)?.layoutParams
                    // The height is half of MDisplayUtil.getWidth() minus 3 dp in pixels,
                    // truncated. For example, a width of 1080 with 3 dp equal to 9 px gives 540 -
                    // 9 = 531.
                    params?.height = (MDisplayUtil.getWidth() / 2.toFloat() - MDisplayUtil.getPxFromDp(3F)).toInt()
                    itemView.findViewById<SimpleDraweeView>(com.pelnevo.R.id.simpleDraweeView).layoutParams = params
                }
            }
        }

        view.findViewById<RecyclerView>(com.pelnevo.R.id.recycler_view).layoutManager = GridLayoutManager(context, 2)
        view.findViewById<RecyclerView>(com.pelnevo.R.id.recycler_view).adapter = goodAdapter

        // Runs once, the next time the main queue is idle after the view is created, because
        // returning false removes the handler. callFresh on the spring view is the only trigger
        // here for the first load without user input.
        Looper.myQueue().addIdleHandler {
            this.view!!.findViewById<SpringView>(com.pelnevo.R.id.spring_view).callFresh()
            false
        }
    }

    fun doRequest(isRefresh: Boolean) {
        // The list is cleared, the page is reset and requestSeq is bumped before requestId is
        // captured, so this request carries the new number.
        if (isRefresh) {
            goodAdapter?.removeAll()
            currentPage = 0
            requestSeq++
        }
        val requestId = requestSeq

        // With no typed text, the opening arguments are sent. Once text is typed, both ids become
        // null and only the typed text is sent. For example, opened with categoryId 5 the request
        // sends categoryId=5, but after typing "milk" it sends only searchName="milk". After page
        // 2 has loaded, a load-more asks for page 3.
        MApiManager.service.getGoodsBySearchName(GetGoodsBySearchNameRequest(data = GetGoodsBySearchNameRequestData(
                parentCategoryId = if (TextUtils.isEmpty(searchCurrentText)) parentCategoryId.value else null,
                categoryId = if (TextUtils.isEmpty(searchCurrentText)) categoryId.value else null,
                searchName = if (TextUtils.isEmpty(searchCurrentText)) searchName.value else searchCurrentText,
                currentPage = currentPage + 1,
                pageSize = pageSize
        ))).enqueue(object : OnRetrofitCallbackListener<GetGoodsBySearchNameResponse>(context) {
            override fun onSuccess(responseModel: GetGoodsBySearchNameResponse?) {
                // Replies to an older refresh, or arriving after the view is gone, are dropped
                // entirely, including the call that ends the spring animation.
                if (requestId != requestSeq || this@CCGoodsSearchListFragment.view == null) return
                view!!.findViewById<SpringView>(com.pelnevo.R.id.spring_view).onFinishFreshAndLoad()
                // currentPage advances only when goods came back, so an empty page leaves it
                // unchanged and the next load-more asks for the same page again.
                if (responseModel?.data?.goodsList?.isNotEmpty() == true) {
                    currentPage = responseModel.data.currentPage
                    goodAdapter?.add(responseModel.data.goodsList)
                }
                // The local currentPage shadows the field. On a load-more, the toast appears only
                // when the reported page has reached totalPage and the list came back empty.
                // Missing data gives -1 against 0, so no toast is shown.
                if (!isRefresh) {
                    val currentPage = responseModel?.data?.currentPage ?: -1
                    val totalPage = responseModel?.data?.totalPage ?: 0
                    if (currentPage >= totalPage) {
                        if (responseModel?.data?.goodsList?.isEmpty() == true) {
                            MToastUtil.show("没有更多数据了")
                        }
                    }
                }
            }

            override fun onFailure(status: Int, httpFailureMsg: String?) {
                // A failure needs only a live view: it ends the animation and shows the message,
                // and items already shown stay as they are.
                if (this@CCGoodsSearchListFragment.view == null) return
                view!!.findViewById<SpringView>(com.pelnevo.R.id.spring_view).onFinishFreshAndLoad()
                MToastUtil.show(httpFailureMsg)
            }
        })
    }
}

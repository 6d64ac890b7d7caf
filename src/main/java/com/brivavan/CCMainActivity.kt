/*
 * Hosts five bottom-tab pages in one FrameLayout: a Flutter home page (or an empty placeholder
 * fragment), then category, order, cart and mine fragments. All five are added hidden once in
 * onCreate and then switched by show and hide. A tab click may first pass a login check, then
 * reset repaints the tab views and setCurrentFragment shows the chosen page. Both methods skip
 * their work when the position equals currentFragmentPosition, so reset must run before
 * setCurrentFragment updates that field. EventBus login and community events, and every resume,
 * push the current community name into the Flutter engine, and several lifecycle callbacks are
 * forwarded to the Flutter fragment.
 */
package com.brivavan

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.app.AppLaunchActivity
import com.app.STBootActivity
import com.codesdancing.flutter.addtoapp.bridge.FlutterAddtoappBridgePlugin
import com.brivavan.CCCommunityMineFragment.OnCommunitySwitchEvent
import com.gyf.immersionbar.ImmersionBar
import com.pelnevo.base.BaseActivity
import com.pelnevo.base.BaseApplication
import com.pelnevo.modules.groupbuy.GroupAllCategoryFragment
import com.pelnevo.modules.registerlogin.MUserManager
import com.pelnevo.modules.registerlogin.MUserManager.OnUserLoginOrLogoutEvent
import com.pelnevo.modules.setting.MSettingsManager
import com.renlelix.util.MDisplayUtil
import com.renlelix.util.manager.MGlobalCacheManager
import com.ogaclejapan.smarttablayout.SmartTabLayoutV2

import io.flutter.embedding.android.FlutterFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CCMainActivity : BaseActivity() {
    private var flutterFragment: FlutterFragment? = null

    private lateinit var viewPagerTab: SmartTabLayoutV2
    private val allCategoryFragment = GroupAllCategoryFragment()
    private val orderFragment = CCOrderFragment()
    private val shoppingFragment = CCShoppingCarFragment()
    private val mineFragment = CCMineFragment()

    private val fragments = mutableListOf<Fragment>()
    /**
     * -1 means no page has been shown yet, so the first reset(0) and setCurrentFragment(0) in
     * onCreate do not return early.
     */
    private var currentFragmentPosition:Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLaunchActivity.initApp(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_caicang)
        val layout = this.findViewById<FrameLayout>(R.id.frameLayout)
        viewPagerTab = this.findViewById<SmartTabLayoutV2>(R.id.viewpagertab)
        // The two @Subscribe onEvent methods receive events only after this call; onDestroy
        // unregisters.
        EventBus.getDefault().register(this)

        MSettingsManager.doVersionCheck(this, null, true)

        // 初始化bottom nav fragment
        flutterFragment = FlutterAddtoappBridgePlugin.getFragmentWithEntrypoint(this, "home")
        // Tab positions index this list directly. Position 0 is the Flutter home page, or an empty
        // page when the fragment was not created, so every tab keeps its fragment.
        fragments.add(flutterFragment ?: Fragment())
        fragments.add(allCategoryFragment)
        fragments.add(orderFragment)
        fragments.add(shoppingFragment)
        fragments.add(mineFragment)
        val ft = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            supportFragmentManager.findFragmentByTag(fragment.javaClass.name)?.let { ft.remove(it) }
            if (!fragment.isAdded) {
                ft.add(R.id.frameLayout, fragment, fragment.javaClass.name).hide(fragment)
            }
        }
        // The commit is asynchronous; the show/hide transactions from setCurrentFragment are
        // queued after this one, so the pages are added before one is shown.
        ft.commitAllowingStateLoss()

        // 初始化bottom nav tablayout
        viewPagerTab.setSmoothScrollingEnabled(false)
        viewPagerTab.setOnTabClickListener(object : SmartTabLayoutV2.OnTabClickListener {
                override fun onTabClicked(position: Int) {
                    // While a Flutter modal dialog is flagged open, clicks change nothing;
                    // onKeyDown likewise swallows the back key in that state.
                    if (BaseApplication.getFlutterModalDialog()) {
                        Log.d("CCMainActivity", "onTabClicked ignore")
                        return
                    }

                    // 第一个tab不留顶部间距，其它tab留出状态栏高度
                    layout.setPadding(0, if (position == 0) 0 else MDisplayUtil.getStatusBarHeight2(), 0, 0)

                    MSettingsManager.doVersionCheck(mContext as Activity, null, true)
                    // A guest may open only the home tab. Any other tab starts the login flow;
                    // success switches to that tab, and failure falls back to home and removes the
                    // padding set above.
                    if (MUserManager.getInstance().isNotLogin()) {
                        if (position != 0) {
                            MUserManager.goToAndMustLoginAndNotCareCommunity(mContext as Activity, object : MGlobalCacheManager.OnCacheCallBack<String> {
                                override fun onSuccess(s: String?) {
                                    reset(position)
                                    setCurrentFragment(position)
                                    layout.setPadding(0, if (position == 0) 0 else MDisplayUtil.getStatusBarHeight2(), 0, 0)
                                }

                                override fun onFailure(s: String?) {
                                    // If home was already current, reset and setCurrentFragment
                                    // return early here, leaving the tab views as they were and
                                    // only reapplying the status bar style.
                                    reset(0)
                                    setCurrentFragment(0)
                                    // 还原顶部间距
                                    layout.setPadding(0, 0, 0, 0)
                                }
                            })
                        } else {
                            reset(position)
                            setCurrentFragment(position)
                        }
                    } else {
                        reset(position)
                        setCurrentFragment(position)
                    }
                }
        })

        viewPagerTab.setCustomTabView(object : SmartTabLayoutV2.TabProvider {

                override fun createTabView(container: ViewGroup?, position: Int, title: String?): View {
                    // Each tab view is painted with position 0 selected, matching the home page
                    // that onCreate shows by default.
                    val tabView = LayoutInflater.from(mContext).inflate(R.layout.main_menu_item, container, false)
                    resetAndSetSelectedTabView(tabView, position, position == 0)
                    return tabView
                }
        })

        viewPagerTab.setBinder(object : SmartTabLayoutV2.Binder {

                override fun getTabsTitleList(): MutableList<String> {
                    return mutableListOf(getString(R.string.home), getString(R.string.category), getString(R.string.order), getString(R.string.cart), getString(R.string.mine))
                }

                override fun getCurrentItem(): Int{
                    // Reports -1 until the first setCurrentFragment call stores a real position.
                    return currentFragmentPosition
                }

        })

        // 默认第一个tab
        reset(0)
        setCurrentFragment(0)

        // 从url打开app时，延迟跳转到STBootActivity
        if (intent.data != null){
            // The jump is posted on the tab view with a 700 ms delay, so it runs after onCreate
            // returns and the first page transaction is queued.
            viewPagerTab.postDelayed({
                STBootActivity.goToBootActivity(this, intent.data)
            }, 700)
        }

        // 没有小区的，提示去添加小区
        if (MUserManager.getInstance().isLoginAndHasNoCommunity()) {
            CCCommunityAddFragment.goTo(this)
        }
    }


    /**
     * Shows the fragment at position and hides every other one in a single transaction, then
     * records the position. For example, with home shown, clicking tab 2 shows index 2, hides 0,
     * 1, 3 and 4, and sets currentFragmentPosition to 2. position must index the five-element
     * fragments list.
     */
    protected fun setCurrentFragment(position: Int) {
        Log.d("CCMainActivity", "setCurrentFragment start " + position)
        if (position == this.currentFragmentPosition) {
            Log.d("CCMainActivity", "setCurrentFragment return " + position + " == " + currentFragmentPosition)
            // 重新设置状态栏样式
            Handler(Looper.getMainLooper()).post { ImmersionBar.with(this@CCMainActivity).transparentStatusBar().statusBarDarkFont(true).init() }
            return
        }

        val ft = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            if (i == position) {
                ft.show(fragment)
            } else {
                ft.hide(fragment)
            }
        }
        ft.commitAllowingStateLoss()
        this.currentFragmentPosition = position
        Log.d("CCMainActivity", "setCurrentFragment end " + position)
        Handler(Looper.getMainLooper()).post { ImmersionBar.with(this@CCMainActivity).transparentStatusBar().statusBarDarkFont(true).init() }
    }

    /**
     * Repaints all five tab views with only position selected. getTabAt(i) must return a view with
     * image, text and msg children, or the unchecked cast in resetAndSetSelectedTabView throws.
     */
    fun reset(position: Int) {
        if (position == this.currentFragmentPosition) {
            return
        }

        fragments.forEachIndexed { i, fragment ->
            resetAndSetSelectedTabView(viewPagerTab.getTabAt(i), i, i == position)
        }
    }

    override fun onResume() {
        super.onResume()
        // true while this screen has resumed at least once and is not destroyed; onDestroy clears
        // it.
        STBootActivity.isHomeCreated = true
        Log.d("main", "main onResume statusBarDarkFont")
        Handler(Looper.getMainLooper()).post {
            ImmersionBar.with(this@CCMainActivity).transparentStatusBar().statusBarDarkFont(true).init()
            // Called directly rather than through EventBus, so Flutter gets the community name
            // again on every resume.
            onEvent(OnCommunitySwitchEvent() )
        }
    }

    @Subscribe
    fun onEvent(event: OnUserLoginOrLogoutEvent?) {
        if (event != null) {
            if (event.isLoginSuccessNow() && MUserManager.getInstance().isLoginAndHasNoCommunity()) {
                CCCommunityAddFragment.goTo(this)
            }
        }

        // 登录或者退出登录后，通知flutter刷新小区
        onEvent(OnCommunitySwitchEvent())
    }

    @Subscribe
    fun onEvent(event: OnCommunitySwitchEvent?) {
        if (event == null) {
            return
        }

        // Sends tmpCurrentCommunityName under the method name onCommunityChanged to the engine of
        // the Flutter home fragment.
        FlutterAddtoappBridgePlugin.callFlutter(flutterFragment?.flutterEngine,
            "onCommunityChanged",
            MUserManager.getInstance().tmpCurrentCommunityName
        )
    }

    /**
     * Sets the title text, the icon and the title color for the tab at position: one color when
     * selected and another otherwise. Only positions 0 to 4 are valid; any other throws
     * IllegalStateException.
     */
    private fun resetAndSetSelectedTabView(tabView: View?, position: Int, isSelected: Boolean) {
        val iv = tabView!!.findViewById<View>(R.id.image) as ImageView
        val title = tabView.findViewById<View>(R.id.text) as TextView
        val msg = tabView.findViewById<View>(R.id.msg) as TextView
        title.setTextColor(if (isSelected) Color.parseColor("#58C14C") else Color.parseColor("#5F5F5F"))
        when (position) {
            0 -> {
                title.setText(R.string.home)
                iv.setImageResource(if (isSelected) R.drawable.menu_home_selected else R.drawable.menu_home_default)
            }
            1 -> {
                title.setText(R.string.category)
                iv.setImageResource(if (isSelected) R.drawable.category_selected else R.drawable.ic_category_normal)
            }
            2 -> {
                title.setText(R.string.order)
                iv.setImageResource(if (isSelected) R.drawable.ic_order_selected else R.drawable.ic_order_noraml)

            }
            3 -> {
                title.setText(R.string.cart)
                iv.setImageResource(if (isSelected) R.drawable.car_selecter else R.drawable.car_normal)

            }
            4 -> {
                title.setText(R.string.mine)
                iv.setImageResource(if (isSelected) R.drawable.menu_mine_selected else R.drawable.menu_mine_default)
            }
            else -> throw java.lang.IllegalStateException("Invalid position: $position")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in onCreate so the bus does not keep this activity
        // referenced.
        EventBus.getDefault().unregister(this)
        STBootActivity.isHomeCreated = false
    }

    // 以下转发给flutter fragment
    override fun onPostResume() {
        super.onPostResume()
        if (flutterFragment != null){
            flutterFragment!!.onPostResume()
        }

    }

    /**
     * The new intent goes only to the Flutter fragment; getIntent still returns the launching
     * intent.
     */
    protected override fun onNewIntent(intent: Intent) {
        if (flutterFragment != null) {
            flutterFragment!!.onNewIntent(intent)
        }
    }

    /**
     * Back handling is left to the Flutter fragment alone; the activity's own back behaviour is
     * not invoked, and nothing happens when there is no Flutter fragment.
     */
    override fun onBackPressed() {
        if (flutterFragment != null){
            flutterFragment!!.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key while a Flutter modal dialog is flagged, so
        // onBackPressed is not reached.
        return if (keyCode == KeyEvent.KEYCODE_BACK && BaseApplication.getFlutterModalDialog()) {
            // 不处理退出.
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Permission results go only to the Flutter fragment, without the superclass call.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        if (flutterFragment != null) {
            flutterFragment!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onUserLeaveHint() {
        if (flutterFragment != null) {
            flutterFragment!!.onUserLeaveHint()
        }
    }

    /**
     * The superclass handles the memory level first, then the Flutter fragment receives the same
     * level.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (flutterFragment != null) {
            flutterFragment!!.onTrimMemory(level)
        }
    }
}

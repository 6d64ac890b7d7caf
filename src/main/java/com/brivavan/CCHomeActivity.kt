/*
 * Hosts CCHomeFragment as the home screen and refreshes the user's community address on create and
 * on every resume. It also starts checks for new messages and notices. Exiting takes two presses
 * of key code 4 within two seconds.
 */
package com.brivavan

import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import com.pelnevo.JDMainActivity
import com.pelnevo.base.BaseActivity
import com.pelnevo.modules.registerlogin.MUserManager
import com.renlelix.util.MToastUtil

class CCHomeActivity : BaseActivity() {
    private var exitTime: Long =0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val frameLayout = FrameLayout(this)
        this.setContentView(frameLayout)
        MUserManager.getInstance().doRequestUserCommunityAddressDetailInfo(this)
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, CCHomeFragment(), "javaClass").commitAllowingStateLoss()
        }
        JDMainActivity.doCheckHasNewMessage(this)
        JDMainActivity.doCheckHasNewNotice(this)
    }

    override fun onResume() {
        super.onResume()
        MUserManager.getInstance().doRequestUserCommunityAddressDetailInfo(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (4 == keyCode) {
            exitApp()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**退出程序 */
    private fun exitApp() {
        // exitTime starts at 0, so the first press only shows the toast.
        if (System.currentTimeMillis() - exitTime > 2000) {
            MToastUtil.show("再按一次退出程序")
            exitTime = System.currentTimeMillis()
            return
        }
        finish()
        System.exit(0)
    }
}

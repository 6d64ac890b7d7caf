/*
 * Shows an about screen with two rows, and each row opens MCommonShowTextFragment with a numeric
 * argument. goTo hosts this fragment inside MCommonActivity with no arguments. onCreateView
 * inflates about_fragment, and onViewCreated wires up the row clicks.
 */
package com.brivavan

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.app.AppUtil
import com.pelnevo.base.BaseFragment
import com.pelnevo.common.MCommonShowTextFragment
import com.renlelix.base.MCommonActivity

class CCAboutFragment : BaseFragment() {
    /**
     * 启动当前Fragment的静态方法
     */
    companion object {
        @JvmStatic
        fun goTo(activity: Activity) {
            MCommonActivity.start(activity, CCAboutFragment::class.java, null)
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      return  layoutInflater.inflate(R.layout.about_fragment, viewGroup, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The layout comes from this module's R, but the ids come from com.pelnevo.R. Both must
        // resolve in the merged resources, or findViewById returns null.
        this.requireView().findViewById<LinearLayout>(com.pelnevo.R.id.fuWuLayout).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: View?) {
                // The flag is read at click time, so the argument is 3 when isJiDuoJiaYuan is true
                // and 6 otherwise. The other row always passes 7.
                MCommonShowTextFragment.goTo(getActivity(), if (AppUtil.isJiDuoJiaYuan) (3) else (6))
            }
        })
        this.requireView().findViewById<LinearLayout>(com.pelnevo.R.id.yinSiLayout).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: View?) {
                MCommonShowTextFragment.goTo(getActivity(), 7)
            }
        })
    }
}

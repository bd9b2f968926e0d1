/*
 * Shows a full-screen, four-page image carousel in a ViewPager2. Only the last page shows a tap
 * area. Tapping it stores the app's version code under a preference key, opens the main screen and
 * closes this one. ViewPager2 recycles page holders, so each bind sets the image and the tap
 * area's visibility again.
 */
package cn.albelia.tt.bunnysave.ui.guide

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import common.core.utils.DeviceInfo
import app.storage.PrefUtils
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.ui.BaseAppActivity
import cn.albelia.tt.bunnysave.ui.main.MainActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

class GuideActivity : BaseAppActivity() {
    companion object {
        const val KEY_NEED_GUIDE = "NEED_GUIDE"
        /**
         * Preference key under which onClickStart writes the version code when the guide is
         * dismissed.
         */
        const val KEY_LAST_SHOW_GUIDE_VERSION = "PREF_LAST_SHOW_GUIDE_VERSION"
    }

    private fun jumpToMain(
    ) {
        this.let {
            val intent =
                Intent(this, MainActivity::class.java)
            // With CLEAR_TOP plus SINGLE_TOP, if MainActivity is already in the task, everything
            // above it is cleared and that instance receives the intent instead of a new one being
            // created.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP;
            startActivity(intent)
            // Must follow startActivity to replace the default transition with the fade pair.
            overridePendingTransition(R.anim.alpha_to_opaque, R.anim.alpha_to_transparent)
            // Finishing removes the guide from the back stack, so Back from the main screen does
            // not return here.
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_guide

    override fun getPageName(): String = "新功能介绍页"

    override fun initImmersionBar() {
        // Hides both the status bar and the navigation bar so the guide images fill the screen.
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    override fun bindData() {
    }

    override fun initView() {

        val viewPager = findViewById<ViewPager2>(R.id.view_pager)

        viewPager.adapter = GuideAdapter()

    }

    inner class GuideAdapter : RecyclerView.Adapter<GuideViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
            val itemViewGuide: View = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_view_guide_page, parent, false)
            return GuideViewHolder(itemViewGuide)
        }

        override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
            holder.bindPage(position)
        }

        /**
         * The count of 4 matches the four cases in bindPage and the position == 3 check, so
         * changing the number of pages means changing all three.
         */
        override fun getItemCount(): Int = 4
    }

    inner class GuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Lazy lookups run findViewById once per holder and reuse the result on later rebinds.
         */
        private val imageView by lazy { itemView.findViewById<ImageView>(R.id.iv_page_image) }
        private val clickSpan by lazy { itemView.findViewById<View>(R.id.view_click_span) }

        fun bindPage(position: Int) {
            when (position) {
                0 -> imageView.setImageResource(R.drawable.bkg_guide_1)
                1 -> imageView.setImageResource(R.drawable.bkg_guide_2)
                2 -> imageView.setImageResource(R.drawable.bkg_guide_3)
                3 -> imageView.setImageResource(R.drawable.bkg_guide_4)
            }

            // Only the last page shows the start button.
            if (position == 3) {
                clickSpan.visibility = View.VISIBLE
                clickSpan.setOnClickListener { view -> onClickStart(view) }
            } else {
                // A recycled holder may come from the last page.
                clickSpan.visibility = View.INVISIBLE
            }
        }

        private fun onClickStart(view: View) {
            // The version code comes from DeviceInfo and is stored before the jump, because
            // jumpToMain finishes this activity.
            PrefUtils .put(this@GuideActivity,
                KEY_LAST_SHOW_GUIDE_VERSION,
                DeviceInfo.versionCode(this@GuideActivity))
            jumpToMain()
        }
    }
}

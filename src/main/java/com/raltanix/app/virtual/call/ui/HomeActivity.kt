/*
 * Runs the app's main screen: a three-page ViewPager tied to a custom bottom TabLayout, a shaking
 * icon that opens a recommendation screen, ad handles, and permission, privacy, rate and exit
 * prompts. initViews builds the fragments, adapter and tabs, and onTabSelected keeps the pager
 * position, the current TabModels entry and the tab tints in step. checkPermissions asks for
 * phone, storage and contact access and then for overlay access, and afterwards requests a splash
 * ad. onBackPressed picks between closing an ad, a privacy or rate prompt and an exit dialog based
 * on the manifest channel, and onDestroy releases the ads and the animator started in initViews.
 */
package com.raltanix.app.virtual.call.ui

import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import callapp.base.BasePresenterActivity
import callapp.config.AdConfig
import callapp.home.ExitDialogListener
import callapp.home.FirstTabFragment
import callapp.home.PageChangeListener
import callapp.home.PermissionRunnable
import callapp.home.PrivacyListener
import callapp.home.SecondTabFragment
import callapp.home.SplashAdCallback
import callapp.home.TabModels
import callapp.home.ThirdTabFragment
import callapp.home.adapter.TabPagerAdapter
import callapp.home.mvp.presenter.HomePresenter
import callapp.home.mvp.view.HomeView
import commonlib.ad.AdHandle
import commonlib.ad.AdManager
import commonlib.core.AppContext
import commonlib.core.RateDialogHelper
import commonlib.core.stats.StatisticsHelper
import commonlib.dialog.DialogHelper
import commonlib.dialog.UserStore
import commonlib.permission.PermissionHelper
import commonlib.privacy.PrivacyDialog
import com.raltanix.app.virtual.call.R
import com.raltanix.lib.common.ui.widget.tab.TabLayout
import com.raltanix.lib.recommend.RecommendActivity
import kotlinx.android.synthetic.main.activity_home.*

class HomeActivity : BasePresenterActivity<HomeView, HomePresenter>(), HomeView, TabLayout.OnTabSelectedListener, View.OnClickListener {
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    lateinit var tvTitle: TextView

    private val fragments = arrayListOf<Fragment>()
    private lateinit var pagerAdapter: TabPagerAdapter

    // Both colors stay 0 until initViews resolves them, so onTabSelected depends on initViews
    // having run first.
    private var selectedColor = 0
    private var unselectedColor = 0


    override fun getLayoutId() = R.layout.activity_home

    override fun createPresenter() = HomePresenter()

    override fun initViews() {

        //摇一摇动画
        shakeAnimator = ObjectAnimator.ofFloat(
            iv_right,
            "rotation",
            0f,
            5f,
            0f,
            -5f,
            0f,
            7f,
            0f,
            -7f,
            0f,
            5f,
            3f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f
        )
        // The 20 rotation keyframes, in degrees, sit at even time steps before the interpolator
        // reshapes timing: 19 steps of about 158 ms, with motion in the first 11 and a still pose
        // for the last 8 (about 1.26 s).
        shakeAnimator.duration = 3000
        shakeAnimator.interpolator = AnticipateOvershootInterpolator()
        shakeAnimator.startDelay = 1000
        // The shake repeats until onDestroy cancels it.
        shakeAnimator.repeatCount = ObjectAnimator.INFINITE
        shakeAnimator.start()



        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.id_main_vp)
        tvTitle = findViewById(R.id.id_main_tv_title)

        findViewById<View>(R.id.iv_right).setOnClickListener(this)

        selectedColor = resources.getColor(R.color.main_tab_highlight)
        unselectedColor = resources.getColor(R.color.main_tab_unselect_color)


        fragments.add(FirstTabFragment())
        fragments.add(SecondTabFragment())
        fragments.add(ThirdTabFragment())

        // With three fragments, a limit of 3 keeps every page retained, so a tab switch never
        // recreates a fragment.
        pagerAdapter = TabPagerAdapter(supportFragmentManager, this, fragments)
        viewPager.offscreenPageLimit = 3
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(PageChangeListener(this))
        // This listener moves the tab strip's selection when the user swipes, and onTabSelected
        // then moves the pager when a tab is tapped.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

        tabLayout.setOnTabSelectedListener(this)

        // Each TabModels entry yields one tab whose tag is the model itself; onTabSelected casts
        // the tag back to TabModels.TabModel.
        val count = TabModels.getTabCount()
        for (i in 0 until count) {
            val tabModel = TabModels.getTab(i)
            val resId = tabModel.label
            val tab = tabLayout.newTab()
            tab.tag = tabModel

            //自定义view要在这里添加
            val tabView = LayoutInflater.from(this).inflate(R.layout.layout_bottom_tab, null)
            val ivIcon = tabView.findViewById<ImageView>(R.id.icon)
            val tvText = tabView.findViewById<TextView>(R.id.text1)
            tvText.setText(tabModel.label)
            ivIcon.setImageResource(tabModel.iconResId)
            tab.customView = tabView
            tab.updateView()

            // Reads the tab's parent before each property is set and throws if it is absent, so a
            // tab from newTab must already reference this layout.
            val parent = tab.parent ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
            // The label resource id is used twice, for the accessibility description and for the
            // tab text.
            tab.contentDescription = parent.resources.getText(resId)
            tab.updateView()
            val icon = tabModel.icon
            // A ready-made icon on the model wins, and otherwise the drawable is loaded from
            // iconResId through AppCompatResources.
            if (icon != null) {
                tab.icon = icon
                tab.updateView()
            } else {
                val iconResId = tabModel.iconResId
                val iconParent = tab.parent ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
                tab.icon = AppCompatResources.getDrawable(iconParent.context, iconResId)
                tab.updateView()
            }
            val textParent = tab.parent ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
            tab.text = textParent.resources.getText(resId)
            tab.updateView()

            // Every tab starts untinted, and the selected tint appears only once onTabSelected
            // runs.
            ivIcon.setColorFilter(null)

            tabLayout.addTab(tab)
        }


        // The expression works out to 0 px at any density, for example 0 * 3.0 + 0.5 = 0.5, which
        // truncates to 0, so no indicator bar is drawn.
        tabLayout.setSelectedTabIndicatorWidth((0 * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt())
        tabLayout.setSelectedTabIndicatorHeight((0 * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt())
        tabLayout.setSelectedTabIndicatorColor(selectedColor)
    }

    // Besides syncing the pager and the current tab, this walks every tab: the chosen one gets an
    // SRC_IN tint and the highlight text color, and all others lose their filter and get the
    // unselected color.
    override fun onTabSelected(tab: TabLayout.Tab) {
        viewPager.setCurrentItem(tab.position)
        TabModels.setCurrentTab(tab.tag as TabModels.TabModel)

        for (i in 0 until tabLayout.getTabCount()) {
            val tabN = tabLayout.getTabAt(i)
            if (tabN == null) {
                continue
            }
            val ivIcon = tabN.customView?.findViewById<ImageView>(R.id.icon)
            val tvName = tabN.customView?.findViewById<TextView>(R.id.text1)

            if (tabN == tab) {
                ivIcon?.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN)
                tvName?.setTextColor(selectedColor)
            } else {
                ivIcon?.setColorFilter(null)
                tvName?.setTextColor(unselectedColor)
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onDestroy() {
        // Both handles are optional, so each is destroyed only if set, and the animator is
        // cancelled before the base class tears the activity down.
        splashAdHandle?.destroy()
        adHandle?.destroy()

        shakeAnimator.cancel()
        super.onDestroy()
    }

    // When isAdShowing is true, a back press only closes this handle and clears the flag, and it
    // does not exit.
    var adHandle: AdHandle? = null
    var isAdShowing: Boolean = false
    private var isPrivacyAccepted = false

    // The channel comes from the manifest meta-data key UMENG_CHANNEL, and a null channel counts
    // as "". The google channel demands the privacy prompt until it has been shown and UserStore
    // has items, while other channels show the rate dialog while UserStore is empty. Only when
    // neither applies does the exit dialog appear.
    override fun onBackPressed() {
        if (isAdShowing) {
            adHandle?.close()
            isAdShowing = false
        } else {
            val context = AppContext.getContext()
            val channel = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
                .getString("UMENG_CHANNEL")
            StatisticsHelper.log("UMENG_CHANNEL - $channel")
            if ((channel ?: "") == "google") {
                if (!isPrivacyAccepted || UserStore.getItems().isEmpty()) {
                    showPrivacyDialog()
                    return
                }
            } else {
                if (UserStore.getItems().isEmpty()) {
                    RateDialogHelper.show(this)
                    return
                }
            }

            val dialog = DialogHelper.createDialog(this, ExitDialogListener(this))
            DialogHelper.showDialog(this, dialog)
        }
    }

    // The recommendation screen gets the same manifest channel used by onBackPressed, or "" when
    // none is set.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_right -> {
                val context = AppContext.getContext()
                val channel = context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
                    .getString("UMENG_CHANNEL")
                StatisticsHelper.log("UMENG_CHANNEL - $channel")
                RecommendActivity.start(this, channel ?: "")
            }
        }
    }

    private lateinit var shakeAnimator: ObjectAnimator

    // If the presenter is null, every prompt is skipped but the splash ad is still requested. The
    // dialogs do not block, so the splash ad call runs right after they are shown and not after
    // the user answers.
    override fun checkPermissions() {
        presenter?.let {
            val permissionRequest = PermissionRunnable(this)
            // All three permissions must be held together for the granted branch; any single one
            // missing shows the explanation dialog, whose accept button runs the same
            // PermissionRunnable.
            val granted = PermissionHelper.hasPermissions(
                "android.permission.READ_PHONE_STATE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_CONTACTS"
            )
            // The negative button gets code 0, the lock-screen prompt's buttons get codes 1 and 2,
            // and the negative buttons receive the presenter.
            if (!granted) {
                val dialog =
                    AlertDialog.Builder(this).setMessage(R.string.permission_tips).setPositiveButton(
                        R.string.permission_accept,
                        { _, _ -> permissionRequest.run() })
                        .setNegativeButton(
                            R.string.permission_reject,
                            PermissionDialogListener(0, it)
                        ).create()
                dialog.show()
            } else {
                //只有上面的权限通过了才能执行下一步
                permissionRequest.run()

                // The overlay check is reached only when the runtime permissions are already held,
                // so on a first launch the user sees at most the first dialog.
                val canDrawOverlays = Settings.canDrawOverlays(this)
                if (!canDrawOverlays) {
                    val builder = AlertDialog.Builder(this)
                    builder.setMessage("若要使用屏锁来电功能，请允许【锁屏显示】的权限")
                    val listener = PermissionDialogListener(1, this)
                    builder.setPositiveButton("前往设置", listener)
                    builder.setNegativeButton(
                        R.string.permission_reject,
                        PermissionDialogListener(2, it)
                    )
                    val dialog = builder.create()
                    dialog.show()
                }
            }
        }

        //开屏广告展现
        AdManager.showSplashAd(AdConfig.getSplashAdPosition(), window.decorView as ViewGroup, SplashAdCallback(this))
    }

    // Only delegates to the base class, and no request codes are handled here.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private var splashAdHandle: AdHandle? = null
    fun showPrivacyDialog() {
        val listener = PrivacyListener(this)
        val dialog = PrivacyDialog(this)
        dialog.listener = listener

        // The dialog is shown only if the activity is not finishing, and its width is fixed at 320
        // dp, for example 320 * 2.0 + 0.5 = 640.5, which truncates to 640 px at density 2.0.
        if (!isFinishing) {
            dialog.show()
            val window = dialog.window
            if (window != null) {
                window.setLayout(
                    (320 * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }

        // The flag is set once the prompt has been requested, so later google-channel back presses
        // show it again only while UserStore is empty.
        isPrivacyAccepted = true
    }


}

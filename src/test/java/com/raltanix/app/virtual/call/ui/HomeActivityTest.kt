/*
 * Robolectric tests of the home screen: its title and moving icon, tabs kept in step with the
 * pager, the permission prompt's outcomes, the splash ad closing on back, the dialogs that back
 * presses reach on each channel, and the recommend screen's text. Each test starts the activity
 * through start, granting only the permissions named, and reads the newest dialog.
 */
package com.raltanix.app.virtual.call.ui

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.raltanix.app.virtual.call.R
import com.raltanix.lib.recommend.RecommendActivity
import commonlib.dialog.UserStore
import kotlinx.android.synthetic.main.activity_home.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val perms = arrayOf("android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_CONTACTS")
    private val all = perms + "android.permission.WAKE_LOCK"

    private fun start(vararg granted: String): HomeActivity {
        shadowOf(getApplication()).grantPermissions(*granted)
        return Robolectric.setupActivity(HomeActivity::class.java)
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun message() = dialog().findViewById<TextView>(android.R.id.message)!!.text

    private fun click(which: Int) {
        dialog().getButton(which).performClick()
        // Drains the main looper so that work queued by the click has run before the next
        // assertion.
        idleMainLooper()
    }

    @Test
    fun starts() {
        ShadowChoreographer.setPaused(true)
        val a = start()
        assertEquals("来电", a.tvTitle.text)
        // Paused frames run only as the clock moves: the shake is seen 1 s into its 3 s run.
        repeat(20) { idleMainLooper(100, MILLISECONDS) }
        assertNotEquals(0f, a.iv_right.rotation)
    }

    @Test
    fun tabsAndPagesKeepInStep() {
        val a = start()
        val highlight = a.getColor(R.color.main_tab_highlight)
        // A tab counts as highlighted when its text1 label uses the highlight colour.
        fun highlighted() = (0..2).map { a.tab_layout.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.text1).currentTextColor == highlight }
        assertEquals(listOf(true, false, false), highlighted())
        // Clicking the third tab must move the pager, retitle the screen and move the highlight;
        // changing the pager afterwards must move the highlight back.
        a.tab_layout.getTabAt(2)!!.view.performClick()
        assertEquals(2, a.id_main_vp.currentItem)
        assertEquals("我的", a.tvTitle.text)
        assertEquals("我的", (a.supportFragmentManager.fragments[2].view as TextView).text)
        assertEquals(listOf(false, false, true), highlighted())
        a.id_main_vp.currentItem = 1
        assertEquals(listOf(false, true, false), highlighted())
    }

    @Test
    fun permissionPrompts() {
        val a = start()
        // With nothing granted, the first dialog is the permission tip, and its positive button
        // requests the three permissions.
        assertEquals(a.getString(R.string.permission_tips), message())
        click(BUTTON_POSITIVE)
        assertArrayEquals(perms, shadowOf(a).lastRequestedPermission.requestedPermissions)
        start()
        click(BUTTON_NEGATIVE)
        assertTrue(ShadowLog.getLogs().any { it.msg == "permission refused - 0" })
        // With every permission granted, the positive button opens the app's settings page, seen
        // as the next started intent's package URI.
        val b = start(*all)
        click(BUTTON_POSITIVE)
        assertEquals("package:" + b.packageName, shadowOf(b).nextStartedActivity.dataString)
    }

    @Test
    fun backClosesSplashAd() {
        // With overlay permission and all grants, the splash ad is expected to be showing at
        // start.
        ShadowSettings.setCanDrawOverlays(true)
        val a = start(*all)
        assertTrue(a.isAdShowing)
        a.onBackPressed()
        assertFalse(a.isAdShowing)
        assertNull(ShadowDialog.getLatestDialog())
    }

    private fun back(channel: String): HomeActivity {
        ShadowSettings.setCanDrawOverlays(true)
        val a = start(*all)
        // The channel is written into the app's meta-data after start and before the back presses,
        // so the dialogs they open follow this channel.
        shadowOf(a.packageManager).getInternalMutablePackageInfo(a.packageName).applicationInfo.metaData.putString("UMENG_CHANNEL", channel)
        a.onBackPressed()
        a.onBackPressed()
        return a
    }

    @Test
    fun backShowsRateThenExit() {
        // On the "official" channel, the second back shows the rate prompt. Declining it lets the
        // next back reach the exit dialog, whose positive button finishes the activity.
        val a = back("official")
        assertEquals(a.getString(R.string.rate_tips), message())
        click(BUTTON_NEGATIVE)
        a.onBackPressed()
        assertEquals(a.getString(R.string.exit_tips), message())
        click(BUTTON_POSITIVE)
        assertTrue(a.isFinishing)
    }

    @Test
    fun backShowsPrivacyOnGoogle() {
        // On this channel the privacy dialog comes first. Agreeing stores only "privacy" and the
        // next back shows exit, while a fresh activity's refusal finishes it.
        val a = back("google")
        assertEquals(a.getString(R.string.privacy_text), message())
        click(BUTTON_POSITIVE)
        assertEquals(setOf("privacy"), UserStore.getItems())
        a.onBackPressed()
        assertEquals(a.getString(R.string.exit_tips), message())
        val b = back("google")
        click(BUTTON_NEGATIVE)
        assertTrue(b.isFinishing)
    }

    @Test
    fun recommendShowsChannel() {
        val a = start()
        a.iv_right.performClick()
        val r = Robolectric.buildActivity(RecommendActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        // The title and the "official" channel, joined by a newline, form the recommend text when
        // no channel meta-data is set.
        assertEquals("推荐\nofficial", (r.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text)
    }
}

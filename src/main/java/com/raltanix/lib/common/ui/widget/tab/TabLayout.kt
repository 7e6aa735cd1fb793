/*
 * A horizontal strip of equal-width tabs with one selection and an indicator bar drawn under the
 * chosen tab. addTab appends each tab's FrameLayout, and both taps and ViewPager page changes go
 * through selectTab, which fires the listener and redraws. The indicator's width, height and
 * colour are set separately and take effect on the next draw.
 */
package com.raltanix.lib.common.ui.widget.tab

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

class TabLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab)
        fun onTabUnselected(tab: Tab)
        fun onTabReselected(tab: Tab)
    }

    inner class Tab {
        val parent: TabLayout? = this@TabLayout
        val view = FrameLayout(context).apply { setOnClickListener { selectTab(this@Tab) } }
        var tag: Any? = null
        var customView: View? = null
        var icon: Drawable? = null
        var text: CharSequence? = null
        var contentDescription: CharSequence? = null
        var position = 0

        /**
         * Replaces whatever the frame held with customView, if there is one, and copies
         * contentDescription onto the frame.
         */
        fun updateView() {
            view.removeAllViews()
            if (customView != null) view.addView(customView)
            view.contentDescription = contentDescription
        }
    }

    class TabLayoutOnPageChangeListener(private val tabLayout: TabLayout) : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            // Indexes tabs directly, so a page position beyond the tab count throws.
            tabLayout.selectTab(tabLayout.tabs[position])
        }
    }

    private val tabs = arrayListOf<Tab>()
    private var selected: Tab? = null
    private var listener: OnTabSelectedListener? = null
    private val indicatorPaint = Paint()
    private var indicatorWidth = 0
    private var indicatorHeight = 0

    fun newTab() = Tab()

    fun addTab(tab: Tab) {
        tab.position = tabs.size
        tabs.add(tab)
        // A width of 0 with weight 1 gives every tab an equal share of the row.
        addView(tab.view, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        // The first tab added becomes selected, so a listener set only afterwards misses its
        // onTabSelected.
        if (selected == null) selectTab(tab)
    }

    private fun selectTab(tab: Tab) {
        // Selecting the current tab again only reports a reselect, with no redraw.
        if (tab == selected) {
            listener?.onTabReselected(tab)
            return
        }
        selected?.let { listener?.onTabUnselected(it) }
        selected = tab
        listener?.onTabSelected(tab)
        invalidate()
    }

    fun setOnTabSelectedListener(listener: OnTabSelectedListener) {
        this.listener = listener
    }

    fun getTabCount() = tabs.size

    fun getTabAt(index: Int) = tabs.getOrNull(index)

    fun setSelectedTabIndicatorWidth(width: Int) {
        indicatorWidth = width
        invalidate()
    }

    fun setSelectedTabIndicatorHeight(height: Int) {
        indicatorHeight = height
        invalidate()
    }

    fun setSelectedTabIndicatorColor(color: Int) {
        indicatorPaint.color = color
        invalidate()
    }

    // The indicator lies centred under the selected tab.
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val view = selected?.view ?: return
        // The centre of the tab minus half the indicator width. For example, a tab spanning
        // 100..300 with width 80 gives left 160 and right 240.
        val left = (view.left + view.right - indicatorWidth) / 2f
        canvas.drawRect(left, height - indicatorHeight.toFloat(), left + indicatorWidth, height.toFloat(), indicatorPaint)
    }
}

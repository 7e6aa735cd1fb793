// Stand-in for the ad service, which is not rebuilt here: the splash ad is a plain placeholder view.
package commonlib.ad

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

interface AdListener {
    fun onAdShow(handle: AdHandle)
    fun onAdClose()
}

class AdHandle(private val view: View, private val listener: AdListener) {
    fun close() {
        destroy()
        listener.onAdClose()
    }

    fun destroy() {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}

object AdManager {
    fun showSplashAd(position: String, container: ViewGroup, listener: AdListener) {
        val view = TextView(container.context)
        view.text = "AD $position"
        view.gravity = Gravity.CENTER
        view.setTextColor(Color.WHITE)
        view.setBackgroundColor(Color.DKGRAY)
        val handle = AdHandle(view, listener)
        view.setOnClickListener { handle.close() }
        container.addView(view, -1, -1)
        listener.onAdShow(handle)
    }
}

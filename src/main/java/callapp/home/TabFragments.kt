/*
 * Each tab page is a centred TextView showing that tab's label from TabModels. The three
 * subclasses fix the index at 0, 1 and 2, so the framework can rebuild them with no arguments.
 */
package callapp.home

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

open class TabFragment(private val index: Int) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        TextView(inflater.context).apply {
            setText(TabModels.getTab(index).label)
            gravity = Gravity.CENTER
        }
}

class FirstTabFragment : TabFragment(0)

class SecondTabFragment : TabFragment(1)

class ThirdTabFragment : TabFragment(2)

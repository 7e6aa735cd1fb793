/*
 * Shows one TextView holding the recommend title and, on the next line, the channel from the
 * launch intent; start builds that intent with the "channel" extra.
 */
package com.raltanix.lib.recommend

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.raltanix.app.virtual.call.R

class RecommendActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            // Without the extra, getStringExtra gives null and the text ends in "null".
            text = getString(R.string.recommend_title) + "\n" + intent.getStringExtra("channel")
        })
    }

    companion object {
        fun start(context: Context, channel: String) {
            context.startActivity(Intent(context, RecommendActivity::class.java).putExtra("channel", channel))
        }
    }
}

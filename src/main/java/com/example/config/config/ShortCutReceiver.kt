/*
 * A broadcast receiver that accepts any intent and takes no action.
 */
package com.example.config.config

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ShortCutReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {}
}

package com.example.other

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.example.config.AppContextProvider

/** The server's popups shown over whatever screen is in front: a phone number to keep, a notification with a link. */
object CallPopupManager {

    /** Shows the server's message with the phone number it gives. */
    fun showPhonePopup(message: String, phone: String) {
        // With no activity in front the popup is dropped, not queued.
        val activity = AppContextProvider.currentActivity ?: return
        // The phone number goes on its own line under the message.
        AlertDialog.Builder(activity).setMessage("$message\n$phone").setPositiveButton("OK", null).show()
    }

    /** Shows the server's notification; "Open" follows its link. */
    fun showNotificationPopup(message: String?, uri: String?) {
        val activity = AppContextProvider.currentActivity ?: return
        // The dialog belongs to that activity and closes with it.
        val builder = AlertDialog.Builder(activity).setMessage(message).setNegativeButton("Close", null)
        // Without a link only "Close" is offered.
        if (!uri.isNullOrEmpty()) {
            builder.setPositiveButton("Open") { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            }
        }
        builder.show()
    }
}

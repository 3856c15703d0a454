/*
 * Builds a bottom-sheet menu for the chat screen, caches it on the activity and shows it on every
 * run. Each menu row first dismisses the dialog and then likes the girl, opens the move-to-block
 * confirmation, opens the report view, or does nothing more. Because the dialog is built once, the
 * like row's visibility is fixed by the girl's liked state at that first run. The move and report
 * rows also keep the text and anchor from that first run.
 */
package com.example.other.chat.detail

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.example.config.clickWithTrigger
import com.example.other.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class ChatDetailActivityMoreMenu(private val activity: ChatDetailActivity, private val text: String, private val anchor: View): Runnable {
    override fun run() {
        if (activity.getMenuDialog() == null) {
            val view = LayoutInflater.from(activity).inflate(R.layout.pop_menu_layput, null)
            val iconImage = view.findViewById<View>(R.id.girl_icon) as ImageView
            activity.setGirlIcon(iconImage)
            // The like row and its divider are hidden only when liked is exactly true, so a
            // missing girl or a null liked value leaves them visible.
            if (activity.getGirl()?.liked == true) {
                view?.findViewById<TextView>(R.id.pop_like)?.visibility= View.GONE
                view?.findViewById<View>(R.id.pop_line1)?.visibility = View.GONE
            } else {
                view?.findViewById<TextView>(R.id.pop_like)?.visibility= View.VISIBLE
                view?.findViewById<View>(R.id.pop_line1)?.visibility = View.VISIBLE
            }
            view?.findViewById<TextView>(R.id.pop_like)?.let {
                it.clickWithTrigger(block = {view->
                    activity.getMenuDialog()?.dismiss()
                    activity.getPresenter()?.likeGirl()
                })
            }
            view?.findViewById<TextView>(R.id.pop_move)?.let {
                // The lambda captures this run's text and anchor. Later runs reuse the cached
                // dialog, so these two values stay the ones from when it was built.
                it.clickWithTrigger(block = {view->
                    activity.getMenuDialog()?.dismiss()
                    activity.showMoveToBlockConfirm(text, anchor)
                })
            }
            view?.findViewById<TextView>(R.id.pop_report)?.let {
                it.clickWithTrigger(block = {view->
                    activity.getMenuDialog()?.dismiss()
                    activity.showReport(text, anchor)
                })
            }
            view?.findViewById<TextView>(R.id.pop_cancel)?.let {
                it.clickWithTrigger(block = {view->
                    activity.getMenuDialog()?.dismiss()
                })
            }
            activity.setMenuDialog( BottomSheetDialog(activity))
            activity.getMenuDialog()?.setContentView(view)
            // With cancelling off, neither the back key nor an outside tap closes the sheet. Only
            // the menu rows dismiss it.
            activity.getMenuDialog()?.setCancelable(false)

            if(view != null) {
                try{
                    // After setContentView the inflated view sits inside the sheet's container.
                    // Clearing that parent's background lets the layout's own background show. If
                    // the cast fails, the error is printed and the dialog is still shown.
                    val par = view.parent as ViewGroup
                    par.setBackgroundColor(Color.TRANSPARENT);
                }catch (e: Exception){
                    e.printStackTrace();
                }
            }
        }
        // Runs on every call, whether or not the dialog was built in this call.
        activity.getMenuDialog()?.show()
    }
}

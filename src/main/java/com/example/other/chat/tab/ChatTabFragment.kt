package com.example.other.chat.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.other.R
import com.example.other.chat.list.ChatListFragment

/** The Message tab: hosts the conversation list, created with this tab's column count, and loads it whenever the tab shows. */
class ChatTabFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_chat_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation; after recreation the fragment manager restores the child, so no
        // second one is added.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.container, ChatListFragment.newInstance(arguments?.getInt(columnCountKey) ?: 1))
                .commitNow()
        }
    }

    /** Each time the tab shows, the list loads again. */
    override fun onResume() {
        super.onResume()
        (childFragmentManager.findFragmentById(R.id.container) as ChatListFragment?)?.presenter?.loadMsgList(0)
    }

    companion object {
        private const val columnCountKey = "column-count"

        fun newInstance(columnCount: Int): ChatTabFragment =
            ChatTabFragment().apply { arguments = Bundle().apply { putInt(columnCountKey, columnCount) } }
    }
}

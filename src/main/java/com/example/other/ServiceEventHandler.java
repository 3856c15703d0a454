/*
 * Implements CacheService by passing message, like and video-call events to CallPopupManager and
 * chat-history requests to ChatHistoryManager. The three event methods do nothing while
 * AppContextProvider has no context, but history loading runs regardless. Each Serializable
 * payload is cast to its concrete model, so a payload of a different type throws
 * ClassCastException.
 */
package com.example.other;

import com.example.config.AppContextProvider;
import com.example.config.CommonConfig;
import com.example.config.model.AnimationModel1;
import com.example.config.model.Girl;
import com.example.config.model.MsgList;
import com.example.other.chat.list.ChatHistoryManager;

import io.github.prototypez.service.message.CacheService;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceEventHandler implements CacheService {
    @Override
    public void onNewMessages(Serializable msgList) {
        if (AppContextProvider.Companion.getContext() != null) {
            AnimationModel1 msgList1 = (AnimationModel1) msgList;
            // The like-me list is copied into a new ArrayList before being handed on.
            CallPopupManager.processNewMessages(msgList1.getNewMsgList(), new ArrayList<>(msgList1.getLikeMeList()), msgList1.getVideoCallGirl(), msgList1.getUnread());
        }
    }

    @Override
    public void onNewMessage(Serializable msgList) {
        if (AppContextProvider.Companion.getContext() != null) {
            CallPopupManager.onNewMessage((MsgList.ItemList) msgList);
        }
    }

    @Override
    public void onVideoCall(Serializable msgList) {
        // Configured seconds times 1000L gives milliseconds in long arithmetic; for example, 30
        // becomes 30000.
        if (AppContextProvider.Companion.getContext() != null)
            CallPopupManager.showVideoCall((Girl) msgList, CommonConfig.getInstance().getVideoCallSeconds() * 1000L);
    }

    @Override
    public void loadChatHistory(int uid, long msgId, String type) {
        ChatHistoryManager.Companion.getInstance().loadHistory(uid, msgId, type);
    }
}

package com.melbelia.lighthouse.receiver;

/**
 * The chat screens' receiver: the same forwarding as RefreshBroadcastReceiverChat under the name
 * ChatActivity and ChatAskActivity hold it by.
 */
public class ChatReceiver extends RefreshBroadcastReceiverChat {
}

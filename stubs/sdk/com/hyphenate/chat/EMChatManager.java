// Stand-in for the Hyphenate IM SDK (in-memory); not the vendor's code.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Conversations and messages of the logged-in user, kept by the in-memory service in EMClient. */
public class EMChatManager {
    private final EMClient client;
    final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** Everything is already in memory. */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** The conversation with that peer (or group), or null if it holds no message or nobody is logged in. */
    public EMConversation getConversation(String id) {
        synchronized (client.lock) {
            String me = client.currentUser;
            if (me == null || id == null || !client.accounts.get(me).conversations.containsKey(id)) {
                return null;
            }
            return new EMConversation(client, me, id);
        }
    }

    public Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> all = new LinkedHashMap<>();
        synchronized (client.lock) {
            String me = client.currentUser;
            if (me != null) {
                for (String id : client.accounts.get(me).conversations.keySet()) {
                    all.put(id, new EMConversation(client, me, id));
                }
            }
        }
        return all;
    }

    public int getUnreadMessageCount() {
        int count = 0;
        synchronized (client.lock) {
            String me = client.currentUser;
            if (me != null) {
                for (List<EMMessage> messages : client.accounts.get(me).conversations.values()) {
                    for (EMMessage m : messages) {
                        if (m.unread) {
                            count++;
                        }
                    }
                }
            }
        }
        return count;
    }

    public void markAllConversationsAsRead() {
        synchronized (client.lock) {
            String me = client.currentUser;
            if (me != null) {
                for (List<EMMessage> messages : client.accounts.get(me).conversations.values()) {
                    for (EMMessage m : messages) {
                        m.unread = false;
                    }
                }
            }
        }
    }

    /** Attachments are local files already; nothing to fetch. */
    public void downloadThumbnail(EMMessage message) {
    }

    /** Attachments are local files already; nothing to fetch. */
    public void downloadAttachment(EMMessage message) {
    }

    /**
     * The deleteMessages flag is ignored in this stub, so the conversation and all its messages
     * are always removed; the SDK keeps the local messages when the flag is false.
     */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        synchronized (client.lock) {
            String me = client.currentUser;
            return me != null && client.accounts.get(me).conversations.remove(id) != null;
        }
    }

    public void importMessages(List<EMMessage> messages) {
        if (messages != null) {
            for (EMMessage m : messages) {
                saveMessage(m);
            }
        }
    }

    /** Stores a message in the logged-in user's conversation with its peer (nobody logged in: ignored). */
    public void saveMessage(EMMessage message) {
        synchronized (client.lock) {
            String me = client.currentUser;
            if (me == null || message == null) {
                return;
            }
            message.received = message.from != null && !message.from.equals(me);
            String id = message.chatType != EMMessage.ChatType.Chat || !message.received ? message.to : message.from;
            if (id != null) {
                EMClient.store(client.accounts.get(me), id, message);
            }
        }
    }

    /**
     * Sends as the logged-in user: stores the message in the sender's conversation (command
     * messages are not stored), marks it SUCCESS and calls its status callback; a one-to-one
     * message also goes to the recipient's conversation and to the listeners once the recipient
     * is the logged-in user of this client.
     */
    public void sendMessage(EMMessage message) {
        // The SDK sends in the background, but this stub does all the work on the calling thread,
        // so the status callback has already run by the time this method returns.
        if (message == null) {
            return;
        }
        int code = 0;
        String error = null;
        synchronized (client.lock) {
            String me = client.currentUser;
            if (me == null) {
                code = EMClient.USER_NOT_LOGIN;
                error = "User is not logged in";
            } else if (message.to == null || message.to.isEmpty()) {
                code = EMClient.MESSAGE_INVALID;
                error = "Message has no recipient";
            } else {
                EMClient.Account sender = client.accounts.get(me);
                EMClient.Account recipient =
                        message.chatType == EMMessage.ChatType.Chat ? client.accounts.get(message.to) : null;
                if (recipient != null && (recipient.blackList.containsKey(me)
                        || Boolean.TRUE.equals(sender.blackList.get(message.to)))) {
                    code = EMClient.USER_PERMISSION_DENIED;
                    error = "Blocked by black list";
                } else {
                    message.from = me;
                    message.received = false;
                    message.unread = false;
                    message.status = EMMessage.Status.SUCCESS;
                    if (message.type != EMMessage.Type.CMD) {
                        EMClient.store(sender, message.to, message);
                    }
                    if (recipient != null) {
                        deliver(message, recipient);
                    }
                }
            }
            if (code != 0) {
                message.status = EMMessage.Status.FAIL;
            }
        }
        EMCallBack callback = message.statusCallback;
        if (callback != null) {
            if (code != 0) {
                callback.onError(code, error);
            } else {
                callback.onSuccess();
            }
        }
        client.drain();
    }

    /** Lock held. */
    private void deliver(EMMessage original, EMClient.Account recipient) {
        EMMessage copy = original.copyForRecipient();
        if (copy.type != EMMessage.Type.CMD) {
            EMClient.store(recipient, copy.from, copy);
        }
        client.post(copy.to, () -> {
            synchronized (client.lock) {
                if (copy.recalled) {
                    return;
                }
                original.delivered = true;
            }
            for (EMMessageListener listener : listeners) {
                if (copy.type == EMMessage.Type.CMD) {
                    listener.onCmdMessageReceived(EMClient.listOf(copy));
                } else {
                    listener.onMessageReceived(EMClient.listOf(copy));
                }
            }
            client.post(original.from, () -> {
                for (EMMessageListener listener : listeners) {
                    listener.onMessageDelivered(EMClient.listOf(original));
                }
            });
        });
    }

    /** Removes a message the logged-in user sent from both sides and tells the recipient. */
    public void recallMessage(EMMessage message) throws HyphenateException {
        synchronized (client.lock) {
            EMClient.Account sender = client.me();
            if (message == null || !client.currentUser.equals(message.from)) {
                throw new HyphenateException(EMClient.USER_PERMISSION_DENIED, "Only the sender can recall a message");
            }
            if (EMClient.remove(sender, message.to, message.msgId) == null) {
                throw new HyphenateException(EMClient.MESSAGE_INVALID, "Message not found: " + message.msgId);
            }
            EMClient.Account recipient =
                    message.chatType == EMMessage.ChatType.Chat ? client.accounts.get(message.to) : null;
            EMMessage copy = recipient == null ? null : EMClient.remove(recipient, message.from, message.msgId);
            if (copy != null && !message.delivered) {
                copy.recalled = true;
            } else if (copy != null) {
                client.post(message.to, () -> {
                    for (EMMessageListener listener : listeners) {
                        listener.onMessageRecalled(EMClient.listOf(copy));
                    }
                });
            }
        }
        client.drain();
    }

    /** Marks the message acked on both sides and tells its sender (when logged in here) it was read. */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        // The SDK sends the read receipt through its server, but this stub sets the acked flag on
        // both accounts' copies in memory.
        synchronized (client.lock) {
            EMClient.Account me = client.me();
            String myName = client.currentUser;
            EMMessage mine = EMClient.find(me, to, messageId);
            if (mine != null) {
                mine.acked = true;
            }
            EMMessage theirs = EMClient.find(client.accounts.get(to), myName, messageId);
            if (theirs != null && !theirs.acked) {
                theirs.acked = true;
                client.post(to, () -> {
                    for (EMMessageListener listener : listeners) {
                        listener.onMessageRead(EMClient.listOf(theirs));
                    }
                });
            }
        }
        client.drain();
    }
}

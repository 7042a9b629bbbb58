// Stand-in for the Hyphenate IM SDK (in-memory); not the vendor's code.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A live view of one user's conversation with one peer (or group) in the in-memory service. */
public class EMConversation {
    public enum EMSearchDirection { UP, DOWN }

    private final EMClient client;
    private final String owner;
    private final String id;

    EMConversation(EMClient client, String owner, String id) {
        this.client = client;
        this.owner = owner;
        this.id = id;
    }

    /** Lock held. */
    private List<EMMessage> messages() {
        // Reads go to the in-memory account only, so the FromDB methods here read no local
        // database and nothing outlives the process, unlike the Hyphenate SDK, which keeps chat
        // history in a local database.
        List<EMMessage> messages = client.accounts.get(owner).conversations.get(id);
        return messages == null ? Collections.<EMMessage>emptyList() : messages;
    }

    public EMMessage getLastMessage() {
        synchronized (client.lock) {
            List<EMMessage> messages = messages();
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public int getAllMsgCount() {
        synchronized (client.lock) {
            return messages().size();
        }
    }

    /** Up to pageSize messages just older than startMsgId (from the newest if it is empty), oldest first. */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        synchronized (client.lock) {
            List<EMMessage> messages = messages();
            int end = messages.size();
            if (startMsgId != null && !startMsgId.isEmpty()) {
                end = -1;
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).msgId.equals(startMsgId)) {
                        end = i;
                        break;
                    }
                }
                if (end < 0) {
                    return new ArrayList<>();
                }
            }
            return new ArrayList<>(messages.subList(Math.max(0, end - Math.max(0, pageSize)), end));
        }
    }

    public int getUnreadMsgCount() {
        synchronized (client.lock) {
            int count = 0;
            for (EMMessage m : messages()) {
                if (m.unread) {
                    count++;
                }
            }
            return count;
        }
    }

    public void markAllMessagesAsRead() {
        synchronized (client.lock) {
            for (EMMessage m : messages()) {
                m.unread = false;
            }
        }
    }

    public void markMessageAsRead(String messageId) {
        synchronized (client.lock) {
            EMMessage m = EMClient.find(client.accounts.get(owner), id, messageId);
            if (m != null) {
                m.unread = false;
            }
        }
    }

    /** Adds the message to this conversation in time order (replacing one with the same id). */
    public boolean insertMessage(EMMessage message) {
        if (message == null) {
            return false;
        }
        synchronized (client.lock) {
            message.received = message.from != null && !message.from.equals(owner);
            EMClient.store(client.accounts.get(owner), id, message);
            return true;
        }
    }

    public void removeMessage(String messageId) {
        synchronized (client.lock) {
            EMClient.remove(client.accounts.get(owner), id, messageId);
        }
    }

    public EMMessage getMessage(String messageId, boolean markAsRead) {
        synchronized (client.lock) {
            EMMessage m = EMClient.find(client.accounts.get(owner), id, messageId);
            if (m != null && markAsRead) {
                m.unread = false;
            }
            return m;
        }
    }

    /**
     * Messages whose text contains keywords (empty: any) from that sender (empty: any), older (UP)
     * or newer (DOWN) than timeStamp (0 or less: no limit); at most maxCount nearest it, oldest first.
     */
    public List<EMMessage> searchMsgFromDB(String keywords, long timeStamp, int maxCount, String from,
                                           EMSearchDirection direction) {
        boolean up = direction != EMSearchDirection.DOWN;
        List<EMMessage> hits = new ArrayList<>();
        synchronized (client.lock) {
            for (EMMessage m : messages()) {
                if (keywords != null && !keywords.isEmpty() && !(m.body instanceof EMTextMessageBody
                        && String.valueOf(((EMTextMessageBody) m.body).getMessage()).contains(keywords))) {
                    continue;
                }
                if (from != null && !from.isEmpty() && !from.equals(m.from)) {
                    continue;
                }
                if (timeStamp > 0 && (up ? m.msgTime > timeStamp : m.msgTime < timeStamp)) {
                    continue;
                }
                hits.add(m);
            }
        }
        if (maxCount > 0 && hits.size() > maxCount) {
            hits = up ? hits.subList(hits.size() - maxCount, hits.size()) : hits.subList(0, maxCount);
        }
        return new ArrayList<>(hits);
    }
}

// Stand-in for the Hyphenate IM SDK (in-memory); not the vendor's code.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts, invitations and black list of the logged-in user, kept by the in-memory service in
 * EMClient. Listener calls for another user wait until that user logs in on this client.
 */
public class EMContactManager {
    private final EMClient client;
    private volatile EMContactListener listener;

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    private interface Event {
        void fire(EMContactListener listener);
    }

    /**
     * Events for another user are held in that user's queue until they log in on this same client,
     * whereas the real service pushes them to that user's own device. The listener is read when
     * the event runs, so one set in between receives it, and a null listener at that moment drops
     * it.
     */
    private void post(String user, Event event) {
        client.post(user, () -> {
            EMContactListener current = listener;
            if (current != null) {
                event.fire(current);
            }
        });
    }

    /** Lock held. */
    private EMClient.Account other(String username) throws HyphenateException {
        EMClient.Account account = username == null ? null : client.accounts.get(username);
        if (account == null) {
            throw new HyphenateException(EMClient.USER_NOT_FOUND, "User not found: " + username);
        }
        if (username.equals(client.currentUser)) {
            throw new HyphenateException(EMClient.USER_ILLEGAL_ARGUMENT, "Not allowed on oneself");
        }
        return account;
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        synchronized (client.lock) {
            return new ArrayList<>(client.me().contacts);
        }
    }

    /** Sends an invitation; the invitee is told through onContactInvited. */
    public void addContact(String username, String reason) throws HyphenateException {
        synchronized (client.lock) {
            EMClient.Account me = client.me();
            EMClient.Account invitee = other(username);
            String from = client.currentUser;
            String why = reason == null ? "" : reason;
            if (!me.contacts.contains(username)) {
                invitee.invitations.put(from, why);
                post(username, l -> l.onContactInvited(from, why));
            }
        }
        client.drain();
    }

    public void deleteContact(String username) throws HyphenateException {
        synchronized (client.lock) {
            EMClient.Account me = client.me();
            EMClient.Account peer = other(username);
            String self = client.currentUser;
            if (me.contacts.remove(username)) {
                peer.contacts.remove(self);
                post(self, l -> l.onContactDeleted(username));
                post(username, l -> l.onContactDeleted(self));
            }
        }
        client.drain();
    }

    public void acceptInvitation(String username) throws HyphenateException {
        synchronized (client.lock) {
            EMClient.Account me = client.me();
            EMClient.Account inviter = other(username);
            String self = client.currentUser;
            if (!me.invitations.containsKey(username)) {
                throw new HyphenateException(EMClient.USER_ILLEGAL_ARGUMENT, "No invitation from " + username);
            }
            me.invitations.remove(username);
            me.contacts.add(username);
            inviter.contacts.add(self);
            post(self, l -> l.onContactAdded(username));
            post(username, l -> l.onFriendRequestAccepted(self));
            post(username, l -> l.onContactAdded(self));
        }
        client.drain();
    }

    public void declineInvitation(String username) throws HyphenateException {
        synchronized (client.lock) {
            EMClient.Account me = client.me();
            other(username);
            String self = client.currentUser;
            if (me.invitations.remove(username) == null) {
                throw new HyphenateException(EMClient.USER_ILLEGAL_ARGUMENT, "No invitation from " + username);
            }
            post(username, l -> l.onFriendRequestDeclined(self));
        }
        client.drain();
    }

    public List<String> getBlackListFromServer() throws HyphenateException {
        synchronized (client.lock) {
            return new ArrayList<>(client.me().blackList.keySet());
        }
    }

    /** Local copy; empty when nobody is logged in. */
    public List<String> getBlackListUsernames() {
        synchronized (client.lock) {
            String me = client.currentUser;
            // Reads the same map that getBlackListFromServer copies, so the local and server lists
            // never differ here, unlike the real SDK, whose local list is a cache.
            return me == null ? new ArrayList<>() : new ArrayList<>(client.accounts.get(me).blackList.keySet());
        }
    }

    /** Blocks messages from username; with both, the logged-in user cannot send to them either. */
    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        synchronized (client.lock) {
            EMClient.Account me = client.me();
            other(username);
            me.blackList.put(username, both);
        }
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        synchronized (client.lock) {
            client.me().blackList.remove(username);
        }
    }

    /** One process, one device: no other platform is logged in. */
    public List<String> getSelfIdsOnOtherPlatform() throws HyphenateException {
        synchronized (client.lock) {
            client.me();
            return new ArrayList<>();
        }
    }
}

// Stand-in for the Hyphenate IM SDK (in-memory); not the vendor's code.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM client and, behind it, one in-memory IM service holding every account of the process:
 * per-user conversations, contacts, invitations, black lists and events waiting for a user to log
 * in. Events for the logged-in user are handed to this client's listeners right away; events for
 * anyone else wait until that user logs in here. Callbacks run on the calling thread.
 */
public class EMClient {
    static final int INVALID_USER_NAME = 101;
    static final int INVALID_PASSWORD = 102;
    static final int USER_ALREADY_LOGIN = 200;
    static final int USER_NOT_LOGIN = 201;
    static final int USER_AUTHENTICATION_FAILED = 202;
    static final int USER_ALREADY_EXIST = 203;
    static final int USER_NOT_FOUND = 204;
    static final int USER_ILLEGAL_ARGUMENT = 205;
    static final int USER_PERMISSION_DENIED = 210;
    static final int MESSAGE_INVALID = 500;

    /** One account of the in-memory service. */
    static final class Account {
        final String password;
        /** Peer (or group) id to that conversation's messages, oldest first; never empty. */
        final Map<String, List<EMMessage>> conversations = new LinkedHashMap<>();
        final Set<String> contacts = new LinkedHashSet<>();
        /** Inviter to reason, for invitations this user has not answered yet. */
        final Map<String, String> invitations = new LinkedHashMap<>();
        /** Blocked user to "both directions". */
        final Map<String, Boolean> blackList = new LinkedHashMap<>();
        /** Listener calls waiting until this user is the one logged in. */
        final List<Runnable> pending = new ArrayList<>();

        Account(String password) {
            this.password = password;
        }
    }

    private static final EMClient INSTANCE = new EMClient();

    final Object lock = new Object();
    final Map<String, Account> accounts = new HashMap<>();
    volatile String currentUser;
    EMOptions options = new EMOptions();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        if (options != null) {
            this.options = options;
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null) {
            connectionListeners.add(listener);
        }
    }

    /** Registers an account; fails if the name is taken. */
    public void createAccount(String username, String password) throws HyphenateException {
        if (username == null || username.isEmpty()) {
            throw new HyphenateException(INVALID_USER_NAME, "Invalid user name");
        }
        if (password == null || password.isEmpty()) {
            throw new HyphenateException(INVALID_PASSWORD, "Invalid password");
        }
        synchronized (lock) {
            if (accounts.containsKey(username)) {
                throw new HyphenateException(USER_ALREADY_EXIST, "User already exists: " + username);
            }
            accounts.put(username, new Account(password));
        }
    }

    /** Succeeds only for a registered account with that password; then delivers what waited for it. */
    public void login(String username, String password, EMCallBack callback) {
        int code = 0;
        String error = null;
        synchronized (lock) {
            Account account = username == null ? null : accounts.get(username);
            if (currentUser != null) {
                code = USER_ALREADY_LOGIN;
                error = "User is already logged in: " + currentUser;
            } else if (username == null || username.isEmpty()) {
                code = INVALID_USER_NAME;
                error = "Invalid user name";
            } else if (account == null) {
                code = USER_NOT_FOUND;
                error = "User not found: " + username;
            } else if (!account.password.equals(password)) {
                code = USER_AUTHENTICATION_FAILED;
                error = "Wrong user name or password";
            } else {
                currentUser = username;
            }
        }
        if (code != 0) {
            if (callback != null) {
                callback.onError(code, error);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        drain();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Returns 0 (success). */
    public int logout(boolean unbindToken) {
        synchronized (lock) {
            currentUser = null;
        }
        return 0;
    }

    // ---- shared by the managers (package-private) ----

    /** The logged-in user's account; throws if nobody is logged in. Call with the lock held. */
    Account me() throws HyphenateException {
        Account account = currentUser == null ? null : accounts.get(currentUser);
        if (account == null) {
            throw new HyphenateException(USER_NOT_LOGIN, "User is not logged in");
        }
        return account;
    }

    /** Queues a listener call for user; it runs at the next drain() while that user is logged in. */
    void post(String user, Runnable event) {
        synchronized (lock) {
            Account account = user == null ? null : accounts.get(user);
            if (account != null) {
                account.pending.add(event);
            }
        }
    }

    /** Runs, outside the lock, every queued listener call of the logged-in user. */
    void drain() {
        while (true) {
            List<Runnable> due;
            synchronized (lock) {
                Account account = currentUser == null ? null : accounts.get(currentUser);
                if (account == null || account.pending.isEmpty()) {
                    return;
                }
                due = new ArrayList<>(account.pending);
                account.pending.clear();
            }
            for (Runnable event : due) {
                event.run();
            }
        }
    }

    /** Adds or replaces (same id) a message in a conversation, keeping time order. Lock held. */
    static void store(Account account, String conversationId, EMMessage message) {
        List<EMMessage> messages = account.conversations.get(conversationId);
        if (messages == null) {
            messages = new ArrayList<>();
            account.conversations.put(conversationId, messages);
        }
        messages.removeIf(m -> m.msgId.equals(message.msgId));
        int at = messages.size();
        while (at > 0 && messages.get(at - 1).msgTime > message.msgTime) {
            at--;
        }
        messages.add(at, message);
    }

    /** Finds a message by id in one conversation, or null. Lock held. */
    static EMMessage find(Account account, String conversationId, String msgId) {
        List<EMMessage> messages = account == null ? null : account.conversations.get(conversationId);
        if (messages != null) {
            for (EMMessage m : messages) {
                if (m.msgId.equals(msgId)) {
                    return m;
                }
            }
        }
        return null;
    }

    /** Removes a message by id; a conversation left empty is dropped. Lock held. */
    static EMMessage remove(Account account, String conversationId, String msgId) {
        EMMessage found = find(account, conversationId, msgId);
        if (found != null) {
            List<EMMessage> messages = account.conversations.get(conversationId);
            messages.remove(found);
            if (messages.isEmpty()) {
                account.conversations.remove(conversationId);
            }
        }
        return found;
    }

    static List<EMMessage> listOf(EMMessage message) {
        List<EMMessage> list = new ArrayList<>();
        list.add(message);
        return list;
    }
}

// Stand-in for the Hyphenate IM SDK (in-memory); not the vendor's code.
package com.hyphenate;

/** Contact events for the logged-in user. */
public interface EMContactListener {
    void onContactAdded(String username);

    void onContactDeleted(String username);

    void onContactInvited(String username, String reason);

    void onFriendRequestAccepted(String username);

    void onFriendRequestDeclined(String username);
}

/*
 * Callback contract for contact events; ContactManager.setListener forwards each of the SDK's five
 * contact events to the matching method here.
 */
package com.telrator.im.contact

interface ContactListener {
    fun onContactInvited(userName: String, reason: String)
    fun onContactDeleted(userName: String)
    fun onFriendRequestAccepted(userName: String)
    fun onContactAdded(userName: String)
    fun onFriendRequestDeclined(userName: String)
}

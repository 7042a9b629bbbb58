// Stand-in for the Hyphenate IM SDK (in-memory); not the vendor's code.
package com.hyphenate;

/** Told when the client connects (after a login) or loses its connection. */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}

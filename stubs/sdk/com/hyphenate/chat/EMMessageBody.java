// Stand-in for the Hyphenate IM SDK (in-memory); not the vendor's code.
package com.hyphenate.chat;

/** Base of all message bodies. */
public abstract class EMMessageBody {
    EMMessageBody() {
    }
}

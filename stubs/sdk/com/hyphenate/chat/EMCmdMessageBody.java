// Stand-in for the Hyphenate IM SDK (in-memory); not the vendor's code.
package com.hyphenate.chat;

/** Command body carrying an action name. */
public class EMCmdMessageBody extends EMMessageBody {
    final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }
}

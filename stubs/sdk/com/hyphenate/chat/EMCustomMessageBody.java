// Stand-in for the Hyphenate IM SDK (in-memory); not the vendor's code.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/** Custom body: an event name plus string parameters. */
public class EMCustomMessageBody extends EMMessageBody {
    final String event;
    final Map<String, String> params = new HashMap<>();

    public EMCustomMessageBody(String event) {
        this.event = event;
    }

    public void setParams(Map<String, String> params) {
        this.params.clear();
        if (params != null) {
            this.params.putAll(params);
        }
    }
}

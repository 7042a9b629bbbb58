// Stand-in for the Hyphenate IM SDK (in-memory); not the vendor's code.
package com.hyphenate.chat;

import android.net.Uri;

/** Image body; nothing is uploaded, so the remote URLs stay empty and the local file is used. */
public class EMImageMessageBody extends EMMessageBody {
    private final Uri localUri;

    EMImageMessageBody(Uri localUri) {
        this.localUri = localUri;
    }

    public String getRemoteUrl() {
        return "";
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public String getThumbnailUrl() {
        return "";
    }

    public Uri thumbnailLocalUri() {
        return localUri;
    }
}

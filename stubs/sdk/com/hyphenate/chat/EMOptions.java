// Stand-in for the Hyphenate IM SDK (in-memory); not the vendor's code.
package com.hyphenate.chat;

/** Client options; the in-memory client stores them but behaves the same either way. */
public class EMOptions {
    private boolean requireAck = true;
    private boolean requireDeliveryAck;
    private boolean autoLogin = true;
    private boolean acceptInvitationAlways = true;
    private boolean autoTransferMessageAttachments = true;
    private boolean autoDownloadThumbnail = true;

    public boolean getRequireAck() { return requireAck; }
    public void setRequireAck(boolean value) { requireAck = value; }
    public boolean getRequireDeliveryAck() { return requireDeliveryAck; }
    public void setRequireDeliveryAck(boolean value) { requireDeliveryAck = value; }
    public boolean getAutoLogin() { return autoLogin; }
    public void setAutoLogin(boolean value) { autoLogin = value; }
    public boolean getAcceptInvitationAlways() { return acceptInvitationAlways; }
    public void setAcceptInvitationAlways(boolean value) { acceptInvitationAlways = value; }
    public boolean getAutoTransferMessageAttachments() { return autoTransferMessageAttachments; }
    public void setAutoTransferMessageAttachments(boolean value) { autoTransferMessageAttachments = value; }
    public boolean getAutoDownloadThumbnail() { return autoDownloadThumbnail; }
    public void setAutoDownloadThumbnail(boolean value) { autoDownloadThumbnail = value; }
}

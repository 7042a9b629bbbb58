// Stand-in for the Hyphenate IM SDK (in-memory); not the vendor's code.
package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** One chat message, as held by the in-memory IM service (sender and recipient each keep a copy). */
public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD, CUSTOM }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis() * 1000);

    /** Body of the file-like types whose details the app never reads (file, video, voice, location). */
    static final class OtherBody extends EMMessageBody {
        final Uri localUri;
        final String detail;

        OtherBody(Uri localUri, String detail) {
            this.localUri = localUri;
            this.detail = detail;
        }
    }

    String msgId = String.valueOf(IDS.incrementAndGet());
    String from;
    String to;
    final Type type;
    ChatType chatType = ChatType.Chat;
    EMMessageBody body;
    long msgTime = System.currentTimeMillis();
    Status status = Status.CREATE;
    final Map<String, Object> attributes = new HashMap<>();
    EMCallBack statusCallback;
    boolean received;
    boolean unread;
    boolean acked;
    boolean delivered;
    /** Recipient's copy only: recalled before it reached the recipient's listeners. */
    boolean recalled;

    private EMMessage(Type type) {
        this.type = type;
        this.from = EMClient.getInstance().currentUser;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    private static EMMessage create(Type type, String to, EMMessageBody body) {
        EMMessage message = new EMMessage(type);
        message.to = to;
        message.body = body;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return create(Type.TXT, to, new EMTextMessageBody(content));
    }

    /**
     * File, video, voice and location messages get the package-private OtherBody instead of the
     * SDK's EMNormalFileMessageBody, EMVideoMessageBody, EMVoiceMessageBody or
     * EMLocationMessageBody, so casting getBody() to one of those fails here.
     */
    public static EMMessage createFileSendMessage(Uri fileUri, String to) {
        return create(Type.FILE, to, new OtherBody(fileUri, null));
    }

    /**
     * sendOriginalImage is ignored and the file is kept as it is, whereas the real SDK compresses
     * the image unless this is true.
     */
    public static EMMessage createImageSendMessage(Uri imageUri, boolean sendOriginalImage, String to) {
        return create(Type.IMAGE, to, new EMImageMessageBody(imageUri));
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
        return create(Type.LOCATION, to, new OtherBody(null, latitude + "," + longitude + " " + address));
    }

    /**
     * seconds is dropped and thumbPath is kept only as text, whereas the real video body also
     * holds the duration.
     */
    public static EMMessage createVideoSendMessage(Uri videoUri, String thumbPath, int seconds, String to) {
        return create(Type.VIDEO, to, new OtherBody(videoUri, thumbPath));
    }

    public static EMMessage createVoiceSendMessage(Uri voiceUri, int seconds, String to) {
        return create(Type.VOICE, to, new OtherBody(voiceUri, String.valueOf(seconds)));
    }

    /** The recipient's copy: same id, marked received and unread. */
    EMMessage copyForRecipient() {
        EMMessage copy = new EMMessage(type);
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.chatType = chatType;
        copy.body = body;
        copy.msgTime = msgTime;
        copy.status = Status.SUCCESS;
        copy.attributes.putAll(attributes);
        copy.received = true;
        copy.unread = true;
        return copy;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public String getMsgId() {
        return msgId;
    }

    /** The peer of this message: the sender of a received message, the recipient of a sent one. */
    public String getUserName() {
        return received ? from : to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public Status status() {
        return status;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    public boolean isAcked() {
        return acked;
    }

    public boolean isDelivered() {
        return delivered;
    }
}

/*
 * Plain mutable holder filled by GetMsgTask and written by DataBaseHelper.insertMsg into t_msg's
 * msg_id, from_user and content columns. toString is for logging and shows unset fields as null.
 */
package com.evdazo.f3.android.module.pushcentre;

/**
 * A message pushed or fetched for this user.
 */
public class TTMessageNotify {

    private String msgId;
    private String fromUserId;
    private String msgContent;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    @Override
    public String toString() {
        return "TTMessageNotify{msgId=" + msgId + ", fromUserId=" + fromUserId + ", msgContent="
                + msgContent + "}";
    }
}

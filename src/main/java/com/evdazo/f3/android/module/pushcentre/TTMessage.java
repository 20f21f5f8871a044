/*
 * An id that never changes; it is Serializable so it can travel as an Intent extra, and the fixed
 * serialVersionUID keeps sender and receiver compatible.
 */
package com.evdazo.f3.android.module.pushcentre;

import java.io.Serializable;

/**
 * A message queued on the module server, known by its id until it is fetched.
 */
public class TTMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String msgId;

    public TTMessage(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }
}

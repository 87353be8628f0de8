// Stand-in for UMeng push's UMessage (one push message, read from its raw JSON): not the real library.
package com.umeng.message.entity;

import org.json.JSONObject;

/**
 * Built from the message's raw JSON the way the push service delivers it:
 * {"msg_id": ..., "body": {"custom": ..., "builder_id": ..., ...}, "extra": {...}}.
 */
public class UMessage {
    /** The body's "custom" text of a custom message. */
    public String custom;
    /** The body's "builder_id": which notification style to use (0 is the default). */
    public int builder_id;

    private final JSONObject raw;

    /**
     * Only custom and builder_id are read from the body; the real UMessage also fills fields such
     * as msg_id, title, text and extra.
     */
    public UMessage(JSONObject raw) {
        this.raw = raw;
        JSONObject body = raw.optJSONObject("body");
        if (body != null) {
            custom = body.optString("custom", null);
            builder_id = body.optInt("builder_id", 0);
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}

/*
 * Carries one request outcome: an executed flag that starts false, an untyped value, and a message
 * preset to a generic failure text, so a failed result needs no setup.
 */
package com.pelberel.joshi.instantnews.rest;

public class ResponseCallback {
    private boolean mExecuted = false;
    private Object mValue;
    private String mMessage = "Unable fetch feed,please check after some time.";

    public boolean isExecuted() {
        return mExecuted;
    }

    public void setExecuted(boolean executed) {
        mExecuted = executed;
    }

    public Object getValue() {
        return mValue;
    }

    public void setValue(Object value) {
        mValue = value;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
}

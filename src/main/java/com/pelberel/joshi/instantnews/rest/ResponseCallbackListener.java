/*
 * Receives the single ResponseCallback built for each NewsServicesImpl request.
 */
package com.pelberel.joshi.instantnews.rest;

public interface ResponseCallbackListener {
    void onResponse(ResponseCallback responseCallback);
}

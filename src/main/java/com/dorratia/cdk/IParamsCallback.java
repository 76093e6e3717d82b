/*
 * Used by every request path; each request calls exactly one of the two methods, on the main
 * thread.
 */
package com.dorratia.cdk;

import org.json.JSONObject;

/**
 * Answer of AbstractSDK.getParams: the channel parameters, or fail when the server cannot give them.
 */
public interface IParamsCallback {

    void fail();

    void success(JSONObject json);
}

/*
 * Declares the three business server requests: fetch the SDK config, log in, and get order
 * parameters. Each takes a params subtype and a typed callback and returns the OkHttp Call, which
 * a caller can cancel.
 */
package com.talvavia.rhsdk.real.business.api;

import com.talvavia.rhsdk.real.business.entity.params.InitParams;
import com.talvavia.rhsdk.real.business.entity.params.LoginParams;
import com.talvavia.rhsdk.real.business.entity.params.PayParams;
import com.talvavia.rhsdk.real.business.entity.result.InitResult;
import com.talvavia.rhsdk.real.business.entity.result.LoginResult;
import com.talvavia.rhsdk.real.business.entity.result.PayResult;
import com.talvavia.rhsdk.real.http.HttpCallback;

import okhttp3.Call;

public interface BusinessApi {

    <T extends InitParams> Call init(T initParams, HttpCallback<InitResult> callback);

    <T extends LoginParams> Call login(T loginParams, HttpCallback<LoginResult> callback);

    <T extends PayParams> Call getPayParams(T payParams, HttpCallback<PayResult> callback);
}

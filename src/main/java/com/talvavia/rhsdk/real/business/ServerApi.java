/*
 * Gives the SDK one lazily created, shared entry point for the business server calls. Each of the
 * three methods hands its params and callback straight to a BusinessApiImpl and returns that
 * request's Call, so one HTTP client serves all callers.
 */
package com.talvavia.rhsdk.real.business;

import com.talvavia.rhsdk.real.business.client.BusinessApiImpl;
import com.talvavia.rhsdk.real.business.api.BusinessApi;
import com.talvavia.rhsdk.real.business.entity.params.InitParams;
import com.talvavia.rhsdk.real.business.entity.params.LoginParams;
import com.talvavia.rhsdk.real.business.entity.params.PayParams;
import com.talvavia.rhsdk.real.business.entity.result.InitResult;
import com.talvavia.rhsdk.real.business.entity.result.LoginResult;
import com.talvavia.rhsdk.real.business.entity.result.PayResult;
import com.talvavia.rhsdk.real.http.HttpCallback;

import okhttp3.Call;

public final class ServerApi implements BusinessApi{

    /**
     * Built once per ServerApi, so with the singleton every request shares this implementation and
     * its HTTP client.
     */
    private BusinessApi mSDKBiz = new BusinessApiImpl();
    private static volatile ServerApi mServerApi;

    public static ServerApi getInstance() {
        // Fast path without locking; volatile makes a fully built instance visible to other
        // threads once it is assigned.
        if (mServerApi != null) {
            return mServerApi;
        }
        synchronized (ServerApi.class) {
            // Checked again under the lock because another thread may have created the instance
            // while this one waited.
            if (mServerApi == null) {
                mServerApi = new ServerApi();
            }
        }
        return mServerApi;
    }

    @Override
    public <T extends InitParams> Call init(T initParams, HttpCallback<InitResult> callback) {
        return mSDKBiz.init(initParams, callback);
    }

    @Override
    public <T extends LoginParams> Call login(T loginParams, HttpCallback<LoginResult> callback) {
        return mSDKBiz.login(loginParams, callback);
    }

    @Override
    public <T extends PayParams> Call getPayParams(T payParams, HttpCallback<PayResult> callback) {
        return mSDKBiz.getPayParams(payParams, callback);
    }

}

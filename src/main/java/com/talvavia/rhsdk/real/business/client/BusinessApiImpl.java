/*
 * Maps each business request to its server URL and result type, and leaves the sending, parsing
 * and thread hand-off to HttpRequester.send.
 */
package com.talvavia.rhsdk.real.business.client;

import com.talvavia.rhsdk.real.business.ServerUrls;
import com.talvavia.rhsdk.real.business.api.BusinessApi;
import com.talvavia.rhsdk.real.business.entity.params.InitParams;
import com.talvavia.rhsdk.real.business.entity.params.LoginParams;
import com.talvavia.rhsdk.real.business.entity.params.PayParams;
import com.talvavia.rhsdk.real.business.entity.result.InitResult;
import com.talvavia.rhsdk.real.business.entity.result.LoginResult;
import com.talvavia.rhsdk.real.business.entity.result.PayResult;
import com.talvavia.rhsdk.real.http.HttpCallback;

import okhttp3.Call;

public class BusinessApiImpl extends HttpRequester implements BusinessApi {

    @Override
    public <T extends InitParams> Call init(T initParams, HttpCallback<InitResult> callback) {
        // The factory makes a fresh InitResult for each response, so HttpRequester, which knows
        // only BaseResult, can fill in a concrete type; onResult keeps its default, empty
        // behaviour.
        return send(ServerUrls.CONFIG_URL, initParams, callback, new ResultFactory<InitResult>() {
            @Override
            public InitResult createResult() {
                return new InitResult();
            }
        });
    }

    @Override
    public <T extends LoginParams> Call login(T loginParams, HttpCallback<LoginResult> callback) {
        // Same pattern against LOGIN_URL; the callback receives a LoginResult.
        return send(ServerUrls.LOGIN_URL, loginParams, callback, new ResultFactory<LoginResult>() {
            @Override
            public LoginResult createResult() {
                return new LoginResult();
            }
        });
    }

    @Override
    public <T extends PayParams> Call getPayParams(T payParams, HttpCallback<PayResult> callback) {
        // Posts to PAY_PARAMS_URL and builds a PayResult for the callback.
        return send(ServerUrls.PAY_PARAMS_URL, payParams, callback, new ResultFactory<PayResult>() {
            @Override
            public PayResult createResult() {
                return new PayResult();
            }
        });
    }
}

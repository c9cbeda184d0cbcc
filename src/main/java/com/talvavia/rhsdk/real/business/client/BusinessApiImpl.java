package com.talvavia.rhsdk.real.business.client;

import com.talvavia.rhsdk.real.business.ServerUrls;
import com.talvavia.rhsdk.real.business.api.BusinessApi;
import com.talvavia.rhsdk.real.business.entity.params.InitParams;
import com.talvavia.rhsdk.real.business.entity.params.LoginParams;
import com.talvavia.rhsdk.real.business.entity.params.PayParams2;
import com.talvavia.rhsdk.real.business.entity.result.InitResult2;
import com.talvavia.rhsdk.real.business.entity.result.LoginResult0;
import com.talvavia.rhsdk.real.business.entity.result.PayResult2;
import com.talvavia.rhsdk.real.http.HttpCallback;

import okhttp3.Call;

public class BusinessApiImpl extends HttpRequester implements BusinessApi {

    @Override
    public <T extends InitParams> Call init(T initParams, HttpCallback<InitResult2> callback) {
        Call call = send(ServerUrls.CONFIG_URL, initParams, callback, new ResultFactory<InitResult2>() {
            @Override
            public InitResult2 createResult() {
                return new InitResult2();
            }
        });
        return call;
    }

    @Override
    public <T extends LoginParams> Call login(T loginParams, HttpCallback<LoginResult0> callback) {
        Call call = send(ServerUrls.LOGIN_URL, loginParams, callback, new ResultFactory<LoginResult0>() {
            @Override
            public LoginResult0 createResult() {
                return new LoginResult0();
            }
        });
        return call;
    }

    @Override
    public <T extends PayParams2> Call getPayParams(T payParams, HttpCallback<PayResult2> callback) {
        Call call = send(ServerUrls.PAY_PARAMS_URL, payParams, callback, new ResultFactory<PayResult2>() {
            @Override
            public PayResult2 createResult() {
                return new PayResult2();
            }
        });
        return call;
    }
}

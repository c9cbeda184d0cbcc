package com.talvavia.rhsdk.real.business.api;

import com.talvavia.rhsdk.real.business.entity.params.InitParams;
import com.talvavia.rhsdk.real.business.entity.params.LoginParams;
import com.talvavia.rhsdk.real.business.entity.params.PayParams2;
import com.talvavia.rhsdk.real.business.entity.result.InitResult2;
import com.talvavia.rhsdk.real.business.entity.result.LoginResult0;
import com.talvavia.rhsdk.real.business.entity.result.PayResult2;
import com.talvavia.rhsdk.real.http.HttpCallback;

import okhttp3.Call;

public interface BusinessApi {

    <T extends InitParams> Call init(T initParams, HttpCallback<InitResult2> callback);

    <T extends LoginParams> Call login(T loginParams, HttpCallback<LoginResult0> callback);

    <T extends PayParams2> Call getPayParams(T payParams, HttpCallback<PayResult2> callback);
}

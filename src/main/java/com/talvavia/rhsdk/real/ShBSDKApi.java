package com.talvavia.rhsdk.real;

import android.os.Bundle;

import com.talvavia.rhsdk.real.business.api.BusinessApi;
import com.talvavia.rhsdk.real.business.client.BusinessApiImpl;
import com.talvavia.rhsdk.real.business.entity.params.PayParams;
import com.talvavia.rhsdk.real.business.entity.result.BaseResult;
import com.talvavia.rhsdk.real.business.entity.result.PayResult;
import com.talvavia.rhsdk.real.http.HttpCallback;

import java.lang.reflect.Method;
import java.util.Map;

public class ShBSDKApi {
	private final String TAG = ShBSDKApi.class.getSimpleName();
	private final String RESULT_SECCUSS = "resultSeccuss";
	private final String RESULT_CODE = "resultCode";
	private final String RESULT_MSG = "resultMsg";
	private final String RESULT_DATA = "resultData";

	private BusinessApi mSDKBiz;

	public ShBSDKApi() {
		mSDKBiz = new BusinessApiImpl();
	}

	/**
	 * Returns silently when either argument is null. Otherwise the result arrives later through
	 * the target's public callBack(Bundle) method. A key missing from parms becomes a null field.
	 */
	public void pay(final Map<String, String> parms, final Object target) {
		if (parms == null || target == null) {
			return;
		}
		PayParams httpParams = new PayParams();
		httpParams.setOrder(parms.get("order"));
		httpParams.setToken(parms.get("token"));
		httpParams.setProductName(parms.get("product_name"));
		httpParams.setFee(parms.get("fee"));
		httpParams.setExt(parms.get("ext"));
		httpParams.setPaySign(parms.get("pay_sign"));
		httpParams.setAttach(parms.get("attach"));

		mSDKBiz.getPayParams(httpParams, new HttpCallback() {

			public void handleResult(PayResult result) {
				Bundle callBackParm = new Bundle();
				if (result.isSeccuss()) {
					callBackParm.putBoolean(RESULT_SECCUSS, true);
					callBackParm.putInt(RESULT_CODE, result.getCode());
					callBackParm.putString(RESULT_MSG, result.getMsg());
					callBackParm.putString(RESULT_DATA, result.getData());
				} else {
					callBackParm.putBoolean(RESULT_SECCUSS, false);
					callBackParm.putInt(RESULT_CODE, result.getCode());
					callBackParm.putString(RESULT_MSG, result.getMsg());
				}
				// Hand the result to the caller's callBack(Bundle) method via reflection
				try {
					// getMethod sees only public methods. If the target lacks callBack(Bundle),
					// the exception is printed and the result is dropped. The target's class may
					// be a non-public one, such as an anonymous ApiCallBack, hence setAccessible.
					Method callBack = target.getClass().getMethod("callBack", Bundle.class);
					callBack.setAccessible(true);
					callBack.invoke(target, callBackParm);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void callback(BaseResult result) {
				// Assumes the pay request always answers with a PayResult. Any other BaseResult
				// subtype throws ClassCastException here.
				handleResult((PayResult) result);
			}

		});
	}
}

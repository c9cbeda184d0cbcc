package com.talvavia.rhsdk.real.http;

import com.talvavia.rhsdk.real.business.entity.result.BaseResult;

/**
 * Receives a server answer on the main thread.
 */
public interface HttpCallback<T extends BaseResult> {
    void callback(T result);
}

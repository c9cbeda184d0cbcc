package com.talvavia.rhsdk.real.http.common;

/**
 * Request methods; the name is what OkHttp is given.
 */
public enum HttpMethod {
    POST
}

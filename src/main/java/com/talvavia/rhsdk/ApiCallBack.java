/*
 * Single-method callback that receives its results in a Bundle.
 */
package com.talvavia.rhsdk;

import android.os.Bundle;

public interface ApiCallBack {
    public void callBack(Bundle data);
}

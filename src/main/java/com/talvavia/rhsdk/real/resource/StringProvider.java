/*
 * Gives one getter per SDK status message (login, logout, exit game, pay and init). Each getter
 * reads the localized text through a ResourceLookup built from the constructor's Context.
 */
package com.talvavia.rhsdk.real.resource;

import android.content.Context;

public final class StringProvider {
    private ResourceLookup lookup;

    private StringProvider() {
    }

    /**
     * Null is rejected here as well as in ResourceLookup, so the lookup field is set whenever this
     * constructor returns.
     */
    public StringProvider(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        } else {
            this.lookup = new ResourceLookup(context);
        }
    }

    /**
     * Each literal in these getters equals a ResourceLookup.StringNames constant registered as
     * "string", so the lookup resolves it. If a literal is changed to a name that is not
     * registered, the getter returns "" instead of the text.
     */
    public String getLoginSuccess() {
        return this.lookup.getString("shunbsdk_login_success");
    }

    public String getLoginFail() {
        return this.lookup.getString("shunbsdk_login_fail");
    }

    public String getLoginCancel() {
        return this.lookup.getString("shunbsdk_login_cancel");
    }

    public String getLogoutSuccess() {
        return this.lookup.getString("shunbsdk_logout_success");
    }

    public String getLogoutFail() {
        return this.lookup.getString("shunbsdk_logout_fail");
    }

    public String getExitGameSuccess() {
        return this.lookup.getString("shunbsdk_exitGame_success");
    }

    public String getExitGameFail() {
        return this.lookup.getString("shunbsdk_exitGame_fail");
    }

    public String getPaySuccess() {
        return this.lookup.getString("shunbsdk_pay_success");
    }

    public String getPayFail() {
        return this.lookup.getString("shunbsdk_pay_fail");
    }

    public String getPayCancel() {
        return this.lookup.getString("shunbsdk_pay_cancel");
    }

    public String getInitSuccess() {
        return this.lookup.getString("shunbsdk_init_success");
    }

    public String getInitFail() {
        return this.lookup.getString("shunbsdk_init_fail");
    }

    public String getInitNot() {
        return this.lookup.getString("shunbsdk_init_not");
    }
}

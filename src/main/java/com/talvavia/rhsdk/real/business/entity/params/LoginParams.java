/*
 * Login request fields for the business server: each setter stores its value through
 * BaseParams.put under a ParamKeys name, so BaseParams.toMap includes and signs it along with the
 * common fields.
 */
package com.talvavia.rhsdk.real.business.entity.params;

import com.talvavia.rhsdk.SdkConstants.ParamKeys;

/**
 * 用户登录参数
 */
public class LoginParams extends BaseParams {

    //渠道用户标识
    public LoginParams setUid(String uid) {
        // The field map is a TreeMap, so calling a setter again replaces the earlier value under
        // the same key.
        put(ParamKeys.channelUid, uid);
        return this;
    }

    public LoginParams setUserName(String userName) {
        put(ParamKeys.username, userName);
        return this;
    }

    public LoginParams setNickName(String nickName) {
        put(ParamKeys.nickname, nickName);
        return this;
    }

    public LoginParams setAvatar(String avatar) {
        put(ParamKeys.avatar, avatar);
        return this;
    }

    public LoginParams setPf(String pf) {
        put(ParamKeys.pf, pf);
        return this;
    }

    public LoginParams setExt(String ext) {
        put(ParamKeys.ext, ext);
        return this;
    }
}

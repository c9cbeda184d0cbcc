/*
 * Checks the business-server protocol on the plain JVM: how LoginParams becomes a signed form, and
 * how result objects decide success from a JSON answer.
 */
package com.talvavia.rhsdk.real;

import com.talvavia.rhsdk.SdkConstants;
import com.talvavia.rhsdk.real.business.entity.params.LoginParams;
import com.talvavia.rhsdk.real.business.entity.result.LoginResult;
import com.talvavia.rhsdk.real.business.entity.result.PayResult;

import org.json.JSONObject;
import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BusinessProtocolTest {

    @Test
    public void formCarriesTheKeysAndSignsTheValuesInKeyOrder() throws Exception {
        LoginParams params = new LoginParams();
        params.setAppId("1001");
        params.setChannelId("25");
        // The null nickname and the empty username and pf are deliberate: the expected signature
        // below counts each of them as an empty string between its neighbours.
        params.setUid("sid7").setExt("x").setUserName("").setPf("").setNickName(null).setAvatar("a");
        Map<String, Object> form = params.toMap();
        assertEquals("1001", form.get("game_id"));
        assertEquals("25", form.get("channel_id"));
        assertEquals("sid7", form.get("channel_uid"));
        // avatar, channel_id, channel_uid, ext, game_id, nickname, pf, timestamp, username
        String signed = "a" + "25" + "sid7" + "x" + "1001" + "" + "" + form.get("timestamp") + "" + SdkConstants.signSecret;
        // BigInteger with signum 1 reads the digest as unsigned, and %032x pads leading zeros, so
        // the hex always has 32 lowercase digits, the form the sign field must equal.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8))));
        assertEquals(md5, form.get("sign"));
    }

    @Test
    public void answersSucceedOnlyWithCodeZeroAndJson() throws Exception {
        LoginResult login = new LoginResult();
        // Success needs code 0, and uid and timestamp are read from the nested data object.
        login.parseResult(new JSONObject().put("code", 0).put("msg", "ok")
                .put("data", new JSONObject().put("uid", "u1").put("username", "n").put("timestamp", 12L)).toString().getBytes("utf-8"));
        assertTrue(login.isSeccuss());
        assertEquals("u1", login.getUid());
        assertEquals(12L, login.getTimestamp());

        PayResult refused = new PayResult();
        // The result is preset as success with code 200, so the asserts show that parsing
        // overwrites both from the answer: code 3 gives failure, the server's message and no data.
        refused.setSeccuss().setCode(200);
        refused.parseResult("{\"code\":3,\"msg\":\"order or fee is missing\"}".getBytes("utf-8"));
        assertFalse(refused.isSeccuss());
        assertEquals(3, refused.getCode());
        assertEquals("order or fee is missing", refused.getMsg());
        assertNull(refused.getData());

        PayResult garbled = new PayResult();
        garbled.setSeccuss();
        // A body that is not JSON also clears the preset success.
        garbled.parseResult("<html>".getBytes("utf-8"));
        assertFalse(garbled.isSeccuss());
    }
}

/*
 * Robolectric tests for payment started from the game page. The pay call goes to BusinessServer
 * for order data and then to the channel SDK, and the outcome returns to the page as a javascript:
 * call. Bad input or a missing login ends in a toast instead. The channel's answer is set through
 * UCGameSdk.defaultSdk(), and what it received is read back from its log.
 */
package com.talvavia.h5game.activity;

import android.app.ProgressDialog;

import com.talvavia.AppTestBase;
import com.talvavia.stubs.BusinessServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.uc.gamesdk.UCGameSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PayTest extends AppTestBase {

    /**
     * A complete pay request using the key names the SDK reads; fee is a string amount.
     */
    private static final String PAY = "{\"order\":\"o100\",\"token\":\"tk\",\"product_name\":\"60 gems\",\"fee\":\"6\",\"ext\":\"e1\",\"pay_sign\":\"ps\"}";

    private JSONObject payAnswer(String function) throws Exception {
        String prefix = "javascript:" + function + "('";
        assertTrue(page.await(() -> page.lastUrl().startsWith(prefix)));
        // The argument is quoted, so the "javascript:name('" prefix and the trailing "')" are cut
        // off to leave the JSON.
        return new JSONObject(page.lastUrl().substring(prefix.length(), page.lastUrl().length() - 2));
    }

    private static boolean progressDialogShown() {
        // Checks every dialog shown so far, not only the latest one.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog);
    }

    @Test
    public void payGoesThroughTheServerToTheChannelAndAnswersThePage() throws Exception {
        startLoggedIn();
        page.call("pay", PAY);
        // By default the channel answers as cancelled, so the first pay reaches qqesRongHePayFail
        // with the "取消支付" message at top level and in data.
        JSONObject fail = payAnswer("qqesRongHePayFail");
        assertTrue(progressDialogShown());
        assertFalse(fail.getBoolean("seccuss"));
        assertEquals("取消支付", fail.getString("msg"));
        assertEquals("取消支付", fail.getJSONObject("data").getString("errorMsg"));
        // The first UCGameSdk log line records what the channel received: the fee as amount=6, the
        // order as cpOrderId=o100 and a sign of 32 hex digits.
        String sent = ShadowLog.getLogsForTag("UCGameSdk").get(0).msg;
        assertTrue(sent, sent.contains("amount=6,") && sent.contains("cpOrderId=o100") && sent.matches(".*sign=[0-9a-f]{32}.*"));

        // Makes the channel answer with a completed order, so the next pay reaches
        // qqesRongHePaySuccess.
        UCGameSdk.defaultSdk().answerPayWithOrder(true);
        page.call("pay", PAY);
        JSONObject success = payAnswer("qqesRongHePaySuccess");
        assertTrue(success.getBoolean("seccuss"));
        assertEquals("支付成功", success.getString("msg"));
    }

    @Test
    public void payErrorsReachThePageOrAToast() throws Exception {
        startLoggedIn();
        // Input that is not JSON only produces the "解析json异常" toast; the page gets no answer.
        page.call("pay", "not json");
        assertTrue(page.await(() -> "解析json异常".equals(lastToast())));

        // An empty order counts as missing and is answered to the page through qqesRongHePayFail.
        page.call("pay", "{\"order\":\"\",\"fee\":\"6\"}");
        assertEquals("order or fee is missing", payAnswer("qqesRongHePayFail").getString("msg"));

        // A fee of 0.5 is refused with the "至少一元人民币" toast.
        page.call("pay", "{\"order\":\"o2\",\"fee\":\"0.5\"}");
        assertTrue(page.await(() -> "至少一元人民币".equals(lastToast())));
    }

    @Test
    public void payWithoutLoginOnlyToasts() throws Exception {
        // With the server down the user never logs in, so pay must only toast and never open a
        // progress dialog.
        BusinessServer.stop();
        startMain();
        assertTrue(page.await(() -> ShadowToast.shownToastCount() > 0));
        int toasts = ShadowToast.shownToastCount();
        page.call("pay", PAY);
        assertTrue(page.await(() -> ShadowToast.shownToastCount() > toasts));
        assertFalse(progressDialogShown());
    }
}

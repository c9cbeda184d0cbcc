/*
 * Stand-in for the UC game SDK (a sign-in and billing service that no registry serves): just the
 * members AligameSdk2 calls. See UCGameSdk for how it answers.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.Method;

/**
 * Answers through the registered receiver's @Subscribe(event = N) methods, posted to the main
 * thread: 1 init ok, 2 init failed (no game id); 4 login ok with a new sid; 13 logout ok, 14 logout
 * failed (nobody logged in); 15 exit ok; 7 order created, 8 pay closed. Pay is never paid (8)
 * unless a test calls answerPayWithOrder(true).
 */
public class UCGameSdk {

    private static final String TAG = "UCGameSdk";
    private static UCGameSdk sdk;

    private SDKEventReceiver receiver;
    private boolean inited;
    private String sid;
    private int serial;
    private boolean payCreatesOrder;

    public static synchronized UCGameSdk defaultSdk() {
        if (sdk == null) {
            sdk = new UCGameSdk();
        }
        return sdk;
    }

    /**
     * One receiver at a time: the latest registered gets the events.
     */
    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        this.receiver = receiver;
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        if (this.receiver == receiver) {
            this.receiver = null;
        }
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        checkActivity(activity);
        GameParamInfo gameParams = (GameParamInfo) params.get("gameParams");
        inited = gameParams != null && gameParams.getGameId() > 0;
        if (inited) {
            post(1);
        } else {
            post(2, "game id is missing");
        }
    }

    public void login(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        checkReady(activity);
        sid = "sid" + System.currentTimeMillis() + "_" + (++serial);
        post(4, sid);
    }

    public void logout(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        checkReady(activity);
        if (sid == null) {
            post(14);
        } else {
            sid = null;
            post(13);
        }
    }

    public void exit(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        checkReady(activity);
        sid = null;
        post(15);
    }

    public void pay(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        checkReady(activity);
        Log.i(TAG, "pay " + params);
        OrderInfo orderInfo = new OrderInfo("uc" + System.currentTimeMillis() + "_" + (++serial),
                Float.parseFloat(String.valueOf(params.get("amount"))));
        post(payCreatesOrder ? 7 : 8, orderInfo);
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        checkReady(activity);
        Log.i(TAG, "submitRoleData " + params);
    }

    /**
     * For tests only: true makes pay create the order (event 7) instead of closing unpaid.
     */
    public void answerPayWithOrder(boolean createOrder) {
        this.payCreatesOrder = createOrder;
    }

    private void checkActivity(Activity activity) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
    }

    private void checkReady(Activity activity) throws AliNotInitException, AliLackActivityException {
        if (!inited) {
            throw new AliNotInitException();
        }
        checkActivity(activity);
    }

    private void post(final int event, final Object... args) {
        final SDKEventReceiver target = receiver;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Method method : target.getClass().getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe != null && subscribe.event() == event) {
                        try {
                            method.setAccessible(true);
                            method.invoke(target, args);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        });
    }
}

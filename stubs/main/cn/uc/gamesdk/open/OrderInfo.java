/*
 * Stand-in for the UC game SDK (a sign-in and billing service that no registry serves): just the
 * members AligameSdk2 calls. See UCGameSdk for how it answers.
 */
package cn.uc.gamesdk.open;

public class OrderInfo {

    private final String orderId;
    private final float orderAmount;

    public OrderInfo(String orderId, float orderAmount) {
        this.orderId = orderId;
        this.orderAmount = orderAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    /**
     * The stand-in offers no pay ways.
     */
    public int getPayWay() {
        return 0;
    }

    public String getPayWayName() {
        return "";
    }
}

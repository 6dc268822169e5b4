/* Stand-in for the ShuGuo channel SDK: an order as the channel's billing takes it. */
package com.shuguo.ysxxl.inner.base;

public class PayParam {
    private String uid, appid, productID, productName, productDesc, price, roleID, roleName, serverId,
            serverName, orderId, payNotifyURL, payUrl, cpOrderID, coin, activitiesDataJson, version;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setPayNotifyURL(String payNotifyURL) {
        this.payNotifyURL = payNotifyURL;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setActivitiesDataJson(String activitiesDataJson) {
        this.activitiesDataJson = activitiesDataJson;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

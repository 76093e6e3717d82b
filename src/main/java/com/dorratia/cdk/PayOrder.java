/*
 * A plain bean that the game fills and DorratiaOpenSDK.pay turns into the order request body with
 * fastjson, which names each JSON key after its getter. The number fields are boxed, so any the
 * game leaves out stay null, and by default fastjson omits null fields from the JSON. SdkJobsTest
 * checks that an order without vipGrade gets the same answer as a full paid order.
 */
package com.dorratia.cdk;

/**
 * An order from the game, sent to the Dorratia server by DorratiaOpenSDK.pay.
 */
public class PayOrder {
    private String areaId;
    private String areaName;
    private String roleId;
    private String roleName;
    private Integer roleLevel;
    /**
     * In SdkJobsTest, an order without productId answers data 1 even after payment has been
     * enabled.
     */
    private String productId;
    private String productName;
    private String productDescribe;
    private Integer vipGrade;
    private String extension;
    /**
     * Sent as given; this class applies no unit or conversion to it.
     */
    private Integer amount;
    private String gameOrderNo;
    /**
     * An Integer, so it cannot hold values above 2147483647.
     */
    private Integer timestamp;
    /**
     * Set by the game and sent unchanged; this class neither computes nor checks it.
     */
    private String sign;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public Integer getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(Integer roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDescribe() {
        return productDescribe;
    }

    public void setProductDescribe(String productDescribe) {
        this.productDescribe = productDescribe;
    }

    public Integer getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(Integer vipGrade) {
        this.vipGrade = vipGrade;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getGameOrderNo() {
        return gameOrderNo;
    }

    public void setGameOrderNo(String gameOrderNo) {
        this.gameOrderNo = gameOrderNo;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

/*
 * A plain bean that the game fills from its role data and passes through DorratiaOpenSDK.report to
 * the channel adaptor.
 */
package com.dorratia.cdk;

import java.util.Date;

/**
 * The game's role, reported through DorratiaOpenSDK.report.
 */
public class RoleInfo {
    /**
     * In SdkJobsTest these two ids are 'o' and 'p1' in every role report.
     */
    private String openId;
    private String snOpenId;
    private String areaId;
    private String areaName;
    private String roleId;
    private String roleName;
    /**
     * roleLevel, moneyNum, vipGrade and rolePower are boxed: they are null when not given, so
     * readers must check them before unboxing.
     */
    private Integer roleLevel;
    /**
     * The getter and setter hand over the same Date object with no copy, and a Date can be changed
     * after it is set.
     */
    private Date createTime;
    private Integer moneyNum;
    private Integer vipGrade;
    private String familyID;
    private String familyName;
    private Integer rolePower;
    /**
     * A primitive, so it holds 0 until setRoleTurnup is called.
     */
    private int roleTurnup;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setSnOpenId(String snOpenId) {
        this.snOpenId = snOpenId;
    }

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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(Integer moneyNum) {
        this.moneyNum = moneyNum;
    }

    public Integer getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(Integer vipGrade) {
        this.vipGrade = vipGrade;
    }

    public String getFamilyID() {
        return familyID;
    }

    public void setFamilyID(String familyID) {
        this.familyID = familyID;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public Integer getRolePower() {
        return rolePower;
    }

    public void setRoleTurnup(int roleTurnup) {
        this.roleTurnup = roleTurnup;
    }
}

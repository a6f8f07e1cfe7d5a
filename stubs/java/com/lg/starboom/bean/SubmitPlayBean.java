/*
 * Stand-in for the StarboomManger SDK's purchase order (SDK not served by any registry here): the
 * setters AppActivity calls; toString shows the fields when the order is logged.
 */
package com.lg.starboom.bean;

/**
 * Holds eleven string fields, each set by its own setter, with no getters, so toString is their
 * only reader and any field left unset prints as null.
 */
public class SubmitPlayBean {

    private String cPExtra;
    private String gameOrderSn;
    private String itemCode;
    private String roleCreateTime;
    private String payWith;
    private String roleId;
    private String roleLv;
    private String roleName;
    private String roleVipLv;
    private String serverId;
    private String serverName;

    public void setCPExtra(String cPExtra) {
        this.cPExtra = cPExtra;
    }

    public void setGameOrderSn(String gameOrderSn) {
        this.gameOrderSn = gameOrderSn;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setPayWith(String payWith) {
        this.payWith = payWith;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLv(String roleLv) {
        this.roleLv = roleLv;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleVipLv(String roleVipLv) {
        this.roleVipLv = roleVipLv;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        return "cPExtra=" + cPExtra + " gameOrderSn=" + gameOrderSn + " itemCode=" + itemCode
                + " roleCreateTime=" + roleCreateTime + " payWith=" + payWith + " roleId=" + roleId
                + " roleLv=" + roleLv + " roleName=" + roleName + " roleVipLv=" + roleVipLv
                + " serverId=" + serverId + " serverName=" + serverName;
    }
}

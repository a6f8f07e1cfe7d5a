/*
 * Stand-in for the StarboomManger SDK's game event (SDK not served by any registry here): the
 * setters AppActivity calls; toString shows the fields when the event is logged.
 */
package com.lg.starboom.bean;

public class GameEventBean {

    private String action;
    private String roleId;
    private String roleName;
    private String roleLv;
    private String serverId;
    private String serverName;

    public void setAction(String action) {
        this.action = action;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLv(String roleLv) {
        this.roleLv = roleLv;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        return "action=" + action + " roleId=" + roleId + " roleName=" + roleName + " roleLv=" + roleLv
                + " serverId=" + serverId + " serverName=" + serverName;
    }
}

/*
 * Stand-in for the StarboomManger SDK's signed-in user (SDK not served by any registry here).
 */
package com.lg.starboom.bean;

public class GameUserInfo {

    private final String uid;

    public GameUserInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}

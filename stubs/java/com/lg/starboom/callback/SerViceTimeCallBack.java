/*
 * Stand-in for the StarboomManger SDK's server-time callback (SDK not served by any registry here).
 */
package com.lg.starboom.callback;

public interface SerViceTimeCallBack {

    void fail(int code, String msg);

    void succ(long time);
}

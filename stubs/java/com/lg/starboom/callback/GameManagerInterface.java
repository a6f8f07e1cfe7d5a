/*
 * Stand-in for the StarboomManger SDK's callback interface (sign-in, billing and game-server SDK,
 * not served by any registry here): the methods that AppActivity implements.
 */
package com.lg.starboom.callback;

import com.lg.starboom.bean.GameUserInfo;

public interface GameManagerInterface {

    void onBingEmail(String msg);

    void onPlaySuccess(String msg);

    void onPlayFail(int code, String msg);

    void onLoginSuccess(GameUserInfo gameUserInfo);

    void onLoginSignOut();

    void onLoginFail(int code, String msg);

    void onRegistrationPlay(String s);

    void onBackPressed();

    void onUserLocal(String s);

    void onQueryReward(boolean b);
}

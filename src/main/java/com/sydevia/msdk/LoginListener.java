/*
 * Callbacks for login success, login failure, logout and login policy changes, plus a query asking
 * whether the user should log in.
 */
package com.sydevia.msdk;

public interface LoginListener{
    boolean shouldLoginUser();
    // 登录成功
    void didUserLoginSuccess(String strUserDispName);
    // 登录失败
    void didUserLoginFailed(String strUserName, int iErrorCode);
    // 用户登出
    void didUserLogouted(String strReason);

    // 登录策略更改
    void loginPolicyChanged(boolean bNeedLogin);
}

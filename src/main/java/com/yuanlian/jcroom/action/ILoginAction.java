/*
 * Declares the module's single login step, with no arguments and no result.
 */
package com.yuanlian.jcroom.action;

/**
 * 语聊房模块的登录动作：用已设置的账号登录云信
 */
public interface ILoginAction {

    void tryLogin();
}

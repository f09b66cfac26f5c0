/*
 * Names screens by their fully qualified class names as strings, with no compile-time link to
 * those classes. Renaming one of them fails only at run time.
 */
package com.qianfanyun.base.router;

/**
 * Screens opened through RouterUtils, by class name.
 */
public class QfRouterClass {

    public static final String Login = "com.evnonex.forum.activity.login.LoginActivity";
    public static final String PersonHomeActivity = "com.evnonex.forum.activity.My.PersonHomeActivity";
    public static final String ChatActivity = "com.evnonex.forum.activity.Chat.ChatActivity";
}

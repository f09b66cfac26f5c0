package com.qianfanyun.base.entity.cmd;

/** The signed-in user or the saved accounts changed: screens showing them read them again. */
public class UpdateUserInfoEvent {
}

// Stand-in for the Aliyun player SDK (com.aliyun.player), which is not served: what an info report tells.
package com.aliyun.player.bean;

/**
 * Two codes only; the SDK's InfoCode has more, such as BufferedPosition.
 */
public enum InfoCode { CurrentPosition, LoopingStart }

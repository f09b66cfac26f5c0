package com.qianfan.qfim.core

import app.chat.conversation.MessageSender

/**
 * The IM client's message sender.
 */
object ImMessageSender : MessageSender()

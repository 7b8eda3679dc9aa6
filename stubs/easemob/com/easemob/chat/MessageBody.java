// Stand-in for the EaseMob SDK: common supertype of message bodies.
package com.easemob.chat;

public abstract class MessageBody {
}

/*
 * Single-constant enum naming the reply-to-advice entry point of a screen.
 */
package com.fennoto.sealove.ui.enter;

public enum ReplyEnum {
    REPLY_ADVICE, //回复建议
}

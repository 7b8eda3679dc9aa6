/*
 * Voice call end reasons; VoiceEndTask picks one from the SDK error and call flags.
 */
package com.brariro.activity;

/** 语音通话的结束原因 */
enum VoiceCallResult {
  CANCEL,
  NORMAL,
  REFUSE,
  BEREFUSE,
  UNANSWERED,// 接收方未接听
  OFFLINE,
  NORESPONSE,
  BUSY,
}

/*
 * Video call end reasons; VideoCallEndTask picks one from the SDK error and call flags.
 */
package com.brariro.activity;

/** 视频通话的结束原因 */
enum CallResult {
  CANCEL,
  NORMAL,
  REFUSE,
  BEREFUSE,
  UNANSWERED,//未接听
  OFFLINE,// 对方不在线
  NORESPONSE,
  BUSY,
}

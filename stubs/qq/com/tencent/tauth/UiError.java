// Stand-in for the QQ open SDK (com.tencent.tauth): the error a QQ request reports.
package com.tencent.tauth;

public class UiError {
}

/*
 * Loads the ImageBlur native library on class load and declares its int-array blur.
 */
package com.brariro.jni;

public class ImageBlurUtils
{

  static {
	System.loadLibrary("ImageBlur");
	}
  public static native void blurByIntArray(int[] paramArrayOfInt, int paramInt1, int paramInt2, int paramInt3);
}

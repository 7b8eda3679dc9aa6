/*
 * Holds big and small image paths and a Rect as public fields, without accessors.
 */
package com.brariro.bean;

import android.graphics.Rect;

import java.io.Serializable;

public class ZoomImageBean implements Serializable{
	private static final long serialVersionUID = 7887320685470621013L;
	public String bigImagePath;
	public String smallImagePath;
	public Rect rect;

}

/*
 * Base for popups that cover the whole screen with one view built by a subclass. Subclasses build
 * that view in createView and wire its controls in bindListeners. setupWindow then installs the
 * view, so rootView must be non-null before setupWindow runs. The listener and item list are
 * stored before setup starts, so createView and bindListeners can already read them.
 */
package com.brariro.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Full-screen popup over a dimmed background. The constructors run rootView = createView(),
 * setupWindow(), bindListeners(), onInitialize() in that order; the (Activity) one leaves that to
 * the subclass.
 */
public abstract class BaseActionPopup extends PopupWindow implements View.OnTouchListener {
	protected View rootView;
	protected View.OnClickListener clickListener;
	protected List<String> items;

	public BaseActionPopup(Activity activity) {
		super(activity);
	}

	public BaseActionPopup(Context context) {
		super(context);
		initialize();
	}

	public BaseActionPopup(Activity activity, View.OnClickListener clickListener) {
		super(activity);
		this.clickListener = clickListener;
		initialize();
	}

	public BaseActionPopup(Activity activity, View.OnClickListener clickListener, List<String> items) {
		super(activity);
		this.clickListener = clickListener;
		this.items = items;
		initialize();
	}

	private void initialize() {
		rootView = createView();
		setupWindow();
		bindListeners();
		onInitialize();
	}

	protected abstract View createView();

	protected abstract void bindListeners();

	protected void setupWindow() {
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// The colour is ARGB: the alpha byte 0xa4 is 164 of 255, about 64% opaque over a dark
		// grey.
		setBackgroundDrawable(new ColorDrawable(0xa41c1c1c));
		// The class leaves onTouch to subclasses, which get every touch on the content view.
		rootView.setOnTouchListener(this);
	}

	protected void onInitialize() {
	}
}

package com.brariro.view;

/** Letter touched on a LetterSeekSideBar. */
public interface LetterIndexListener {
	void onLetterChanged(String letter);
}

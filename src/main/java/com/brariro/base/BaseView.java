package com.brariro.base;

/** A contract view; its presenter hands itself over through setPresenter. */
public interface BaseView<P> {
	void setPresenter(P presenter);
}

package com.brariro.activity;

/** Told by MainActivity which teacher filter flag the user chose in its filter popup. */
public interface TeacherFilterListener {
	void onFilterSelected(int flag);
}

package com.brariro.activity;

/** Told by MainActivity which community filter flag the user chose in its filter popup. */
public interface CommunityFilterListener {
	void onFilterSelected(int flag);
}

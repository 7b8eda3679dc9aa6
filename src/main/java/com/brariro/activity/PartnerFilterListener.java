package com.brariro.activity;

/** Told by MainActivity which partner filter flag the user chose in its filter popup. */
public interface PartnerFilterListener {
	void onFilterSelected(int flag);
}

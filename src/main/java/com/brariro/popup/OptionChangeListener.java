package com.brariro.popup;

/**
 * Told when the preview's select icon changes one photo: by page index when previewing all photos,
 * by path when previewing the selection.
 */
public interface OptionChangeListener {

	void onIndexSelected(int index, boolean selected);

	void onValueSelected(String path, boolean selected);
}

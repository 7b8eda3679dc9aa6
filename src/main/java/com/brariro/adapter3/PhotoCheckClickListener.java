/*
 * Toggles a photo's selected state when its check button is tapped and enforces a cap on how many
 * photos may be selected. It reads the shared selected count from MultiPhotoSelectActivity and
 * updates the owning holder's icon and gray filter. It then writes the new flag into the PhotoBean
 * at its position in the shared list and notifies the holder's PhotoCheckListener.
 */
package com.brariro.adapter3;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Toast;

import com.brariro.R;
import com.brariro.activity.MultiPhotoSelectActivity;
import com.brariro.bean.PhotoBean;
import com.brariro.utils.AndroidUtils;

import java.util.ArrayList;

class PhotoCheckClickListener implements View.OnClickListener {
	final PhotoSelectViewHolder owner;
	private final ArrayList photos;
	private final int position;

	PhotoCheckClickListener(PhotoSelectViewHolder owner, ArrayList photosData,int position) {
		this.owner = owner;
		this.photos = photosData;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		int selectedCount = MultiPhotoSelectActivity.getSelectedCount();
		// Only selecting is capped; deselecting always goes through. The cap is 3 when multiSelect
		// is set and 15 otherwise. With multiSelect and a count of 3, a further tap shows a toast
		// and returns without changing any state.
		if (!owner.checked) {
			if (owner.multiSelect) {
				if (selectedCount >= 3) {
					Toast.makeText(AndroidUtils.getAppContext(), "你最多只能选择3张照片",Toast.LENGTH_SHORT).show();
					return;
				}
				owner.checkButton.setImageResource(R.drawable.select_highlight);
				owner.photoView.setColorFilter(Color.GRAY,PorterDuff.Mode.MULTIPLY);
			} else {
				if (selectedCount >= 15) {
					Toast.makeText(AndroidUtils.getAppContext(), "你最多只能选择15张照片",Toast.LENGTH_SHORT).show();
					return;
				}
				owner.checkButton.setImageResource(R.drawable.select_highlight);
				owner.photoView.setColorFilter(Color.GRAY,PorterDuff.Mode.MULTIPLY);
			}
		} else {
			owner.checkButton.setImageResource(R.drawable.select_normal);
			owner.photoView.clearColorFilter();
		}
		owner.checked = !owner.checked;
		((PhotoBean) photos.get(position)).setCheckFlag(owner.checked);
		owner.listener.onPhotoChecked(owner.photo, owner.checked);
	}
}

/*
 * Full-screen photo pager with a select toggle, in one of two modes. With fromPreview set it pages
 * through the whole photo list from position and marks the select icon by whether the current path
 * is in the selected list; otherwise it pages through a copy of the selected list from its first
 * item. onSelectChanged applies a selection change to the icon and flag and reports it by index or
 * by path. The tap, binder and page-change helpers are each given this popup.
 */
package com.brariro.popup;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brariro.R;
import com.brariro.activity.MultiPhotoSelectActivity;
import com.brariro.adapter.PhotoBinder;
import com.brariro.adapter.PhotoPagerAdapter;
import com.brariro.adapter.PhotoTapCallback;
import com.brariro.adapter3.PhotoCheckListener;
import com.brariro.base.BaseActionPopup;
import com.brariro.bean.PhotoBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.view.CompatViewPager;

import java.util.ArrayList;
import java.util.Iterator;

public class PhotoPreviewPopup extends BaseActionPopup
{
Activity activity;
boolean fromPreview;

private CompatViewPager previewPager;

private ImageView backButton;

private Button confirmButton;
private PhotoPagerAdapter previewAdapter;
ArrayList<PhotoBean> photos;
private ArrayList<PhotoBean> selectedPhotoList;
RelativeLayout selectBar;
TextView pageIndicator;
int position;
String currentPath;
boolean pendingSelect = false;
/**
 * Field initializers run after the superclass constructor returns and before the constructor body,
 * so these helpers hold this popup before its views exist.
 */
private PhotoTapCallback tapListener = new ToggleVisibilityListener(this);
private PhotoBinder binder = new PhotoBinderImpl(this);

public PhotoPreviewPopup(Activity paramActivity, View.OnClickListener onClickListener, ArrayList<PhotoBean> paramArrayList1, ArrayList<PhotoBean> paramArrayList2, boolean paramBoolean, int paramInt)
{
  super(paramActivity);
  this.activity = paramActivity;
  this.photos = paramArrayList1;
  this.selectedPhotoList = paramArrayList2;
  this.fromPreview = paramBoolean;
  this.position = paramInt;
  this.clickListener = onClickListener;

  // These steps run in this order because setupWindow and bindListeners use the views createView
  // assigns and the lists and flags set just above.
  this.rootView = createView();

  setupWindow();
  bindListeners();
}

final boolean isSelectedPath(String paramString)
{
  // Linear scan of the selected list by original path; it returns true on the first match and
  // false for an empty list.
  Iterator<PhotoBean> localIterator = this.selectedPhotoList.iterator();
  while (localIterator.hasNext())
  {
    PhotoBean photoBean = localIterator.next();
    if (!photoBean.getOriginalPath().equals(paramString))
      continue;
    return true;
  }
  return false;
}

private boolean containsPath(String paramString)
{
  Iterator<PhotoBean> localIterator = this.selectedPhotoList.iterator();
  while (localIterator.hasNext())
  {
    PhotoBean photoBean = localIterator.next();
    if (!photoBean.getOriginalPath().equals(paramString))
      continue;
    return true;
  }
  return false;
}

@Override
protected void setupWindow()
{
  super.setupWindow();

  this.previewAdapter = new PhotoPagerAdapter(this.binder, this.tapListener);
  if (this.fromPreview)
  {
    this.previewAdapter.setPhotos(this.photos);
    this.previewPager.setAdapter(this.previewAdapter);
    // The current item is set after the adapter so the pager already has pages to move to.
    this.previewPager.setCurrentItem(this.position);

    // The indicator is 1-based: position 2 in a list of 10 shows 3/10; position must lie within
    // photos or the get below throws IndexOutOfBoundsException.
    this.pageIndicator.setText(new StringBuilder(String.valueOf(this.position + 1)).append("/").append(this.photos.size()).toString());

    this.currentPath = ((PhotoBean)this.photos.get(this.position)).getOriginalPath();

    if (containsPath(this.currentPath))
    {
      this.selectIcon.setImageResource(R.drawable.select_highlight);
      this.selected = true;
    }
    else
    {
      this.selectIcon.setImageResource(R.drawable.select_normal);
      this.selected = false;
    }
  }
  else
  {
    // Copying the list keeps the pager's data apart from later changes to selectedPhotoList; the
    // PhotoBean objects themselves are shared.
    this.selectedPhotos = new ArrayList<PhotoBean>(this.selectedPhotoList);

    this.previewAdapter.setPhotos(this.selectedPhotos);
    // An empty selected list throws IndexOutOfBoundsException here; this mode always opens at the
    // first page, whatever position holds.
    this.currentPath = ((PhotoBean)this.selectedPhotos.get(0)).getOriginalPath();
    this.previewPager.setAdapter(this.previewAdapter);
    this.pageIndicator.setText("1/" + this.selectedPhotos.size());
  }
}

boolean selected;
ImageView selectIcon;
RelativeLayout topBar;
private LinearLayout bottomBar;
ArrayList<PhotoBean> selectedPhotos;

/**
 * When 15 or more photos are already selected, selecting shows a toast and returns before the
 * selected flag, the icon or listeners change. Deselecting is never blocked.
 */
public void onSelectChanged(boolean paramBoolean, PhotoCheckListener photoCheckListener, OptionChangeListener optionChangeListener)
{
  // The cap uses the count kept by MultiPhotoSelectActivity, not the size of this popup's lists;
  // for example, a count of 15 blocks selecting but still allows deselecting.
  int i = MultiPhotoSelectActivity.getSelectedCount();
  if (paramBoolean)
  {
    if (i >= 15)
    {
      Toast.makeText(AndroidUtils.getAppContext(), "你最多只能选择15张照片", Toast.LENGTH_SHORT).show();
      return;
    }

    this.selectIcon.setImageResource(R.drawable.select_highlight);
  }
  else {
    this.selectIcon.setImageResource(R.drawable.select_normal);
  }
  this.selected = paramBoolean;

  // The listener gets a new PhotoBean carrying only the current path.
  photoCheckListener.onPhotoChecked(new PhotoBean(this.currentPath), paramBoolean);

  // Preview mode reports the change by index; selected-list mode reports it by path and refreshes
  // the pager's pages.
  if (this.fromPreview) {
    optionChangeListener.onIndexSelected(this.position, paramBoolean);
  }
  else {
    optionChangeListener.onValueSelected(this.currentPath, paramBoolean);
    this.previewAdapter.notifyDataSetChanged();
  }
}

@Override
protected View createView()
{
  this.rootView = View.inflate(AndroidUtils.getAppContext(), R.layout.popup_window_preview, null);

  this.selectBar = ((RelativeLayout)this.rootView.findViewById(R.id.rl_preview_select_bar));
  this.backButton = ((ImageView)this.rootView.findViewById(R.id.titile_iv_back));
  this.selectIcon = ((ImageView)this.rootView.findViewById(R.id.iv_preview_select));
  this.pageIndicator = ((TextView)this.rootView.findViewById(R.id.tv_center_title_content));
  this.previewPager = ((CompatViewPager)this.rootView.findViewById(R.id.vp_preview_pager));
  this.topBar = ((RelativeLayout)this.rootView.findViewById(R.id.rl_preview_top_bar));
  this.confirmButton = ((Button)this.rootView.findViewById(R.id.bt_sure));
  this.bottomBar = ((LinearLayout)this.rootView.findViewById(R.id.ll_preview_bottom_bar));

  return this.rootView;
}

@Override
protected void bindListeners()
{
  // Back, confirm and the select icon share one click listener, which has to tell them apart by
  // the view it receives.
  this.backButton.setOnClickListener(this.clickListener);
  this.confirmButton.setOnClickListener(this.clickListener);
  this.selectIcon.setOnClickListener(this.clickListener);
  this.previewPager.setOnPageChangeListener(new PageChangeListener2(this));
}

public boolean isSelected() {
  return this.selected;
}

public String getCurrentPath() {
  return this.currentPath;
}

// Dismisses the popup when the touch is released above the bottom bar.
@Override
public boolean onTouch(View paramView, MotionEvent motionEvent) {
  int i = this.bottomBar.getTop();

  int j = (int)motionEvent.getY();

  // Only ACTION_UP (1) is checked; with the bottom bar's top at 1700, y 1699 dismisses and y 1700
  // keeps the preview, and all events are consumed.
  if (motionEvent.getAction() == 1) {
    if ((j < i))
    {
      dismiss();
    }
  }

  return true;
}
}

/*
 * Lets the user pick several photos from the device's albums and returns the chosen list to the
 * caller as a result. initData reads the mode flag and the already selected list from the
 * launching intent. It builds the photo grid and album list adapters on empty lists, then asks
 * MediaLoader to fill them through the callback objects held as fields. Grid taps open a preview
 * popup over the current photos, and album taps change which album MediaLoader loads. The done
 * button or finishWithResult hands selectedPhotos back, and updateButtons recomputes the button
 * labels and the static count from that list's size.
 */
package com.brariro.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.adapter.GridItemAdapter;
import com.brariro.adapter.PhotoGridAdapter;
import com.brariro.adapter3.PhotoCheckListener;
import com.brariro.base.BaseActivity;
import com.brariro.bean.AlbumBean;
import com.brariro.bean.PhotoBean;
import com.brariro.database.MediaLoader;
import com.brariro.popup.OptionChangeListener;
import com.brariro.popup.PhotoPreviewPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.AnimationBuilder;
import com.brariro.utils.ImageOptionsUtils;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 多图片选择页面
 * 
 */
public class MultiPhotoSelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private Button backButton,doneButton;
	private Button rightButton;
	private ImageView overlayImage;
	private TextView title,previewText,albumNameText;
	private RelativeLayout albumPanel;
	private ListView albumList;
	private ImageView closeImage;
	GridView photoGrid;
	/**
	 * Static so getSelectedCount can report the current selection size without an activity
	 * reference; updateButtons sets it to selectedPhotos.size() and finish resets it to 0.
	 */
	static int selectNumber;
	ArrayList<PhotoBean> photos;
	ArrayList<PhotoBean> selectedPhotos;
	PhotoGridAdapter photoAdapter;
	GridItemAdapter albumAdapter;
   private MediaLoader mediaLoader;
   PhotoPreviewPopup photoPreviewPopup;
   ArrayList<PhotoBean> extraPhotos;
   boolean enabled = true ;
   /**
    * True when the caller passed the authentication flag; it changes the limit shown on the done
    * label from 15 to 3 and lets finishWithResult return an empty selection instead of showing a
    * toast.
    */
   private boolean authenticationMode ;
	@Override
	protected View initView() {
		setContentView(R.layout.activity_multi_photo_select);
		titleView=findViewById(R.id.title);
		backButton=(Button) findViewById(R.id.back);
		doneButton=(Button) findViewById(R.id.right);
		closeImage=(ImageView) findViewById(R.id.back_arrow);
		rightButton=(Button) findViewById(R.id.seting);
		overlayImage=(ImageView) findViewById(R.id.cover);
		title=(TextView) findViewById(R.id.big_title);
		photoGrid=(GridView) findViewById(R.id.gridview);
		albumList=(ListView) findViewById(R.id.gridvieww);
		previewText=(TextView) findViewById(R.id.github);
		albumNameText=(TextView) findViewById(R.id.clear);
		albumPanel=(RelativeLayout) findViewById(R.id.content);
		return titleView;
	}

	@Override
	protected void initData() {
		backButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		closeImage.setVisibility(View.VISIBLE);
		doneButton.setVisibility(View.VISIBLE);
		doneButton.setText("完成");
		overlayImage.setVisibility(View.GONE);
		title.setText("选择照片");
		// Expects the launching intent to carry extras; the list read here must be non-null
		// because updateButtons calls isEmpty on it right away.
		Bundle bundle = getIntent().getExtras();
		authenticationMode = bundle.getBoolean("authentication_multi_photo_select_flag", false);
		selectedPhotos = (ArrayList<PhotoBean>) bundle.getSerializable("album_select_bundle");
		updateButtons();
		ImageOptionsUtils.init(this);
		mediaLoader = new MediaLoader();
		photos = new ArrayList<PhotoBean>();
		 // Both adapters start on empty lists, and the loader callbacks handed to MediaLoader
		 // below are what deliver their contents.
		 photoAdapter = new PhotoGridAdapter(photos, AndroidUtils.getScreenWidth(this), selectionListener,authenticationMode);
		ArrayList<AlbumBean> albums = new ArrayList<AlbumBean>();
		 albumAdapter = new GridItemAdapter(albums);
		photoGrid.setAdapter(photoAdapter);
		albumList.setAdapter(albumAdapter);
		// Starts on the whole photo set, the same load that selectAlbum issues for the all-photos
		// album.
		mediaLoader.loadAllPhotos(photoLoadCallback);
		mediaLoader.loadAlbums(albumLoadCallback);
	}

	@Override
	protected void initListener() {
		closeImage.setOnClickListener(this);
		albumNameText.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		previewText.setOnClickListener(this);
		photoGrid.setOnItemClickListener(this);
	    albumList.setOnItemClickListener(this);
	}
	/**
	 * Field initializers run when the activity object is constructed, before initData, so these
	 * listeners already exist when initData hands them to the adapter and to MediaLoader.
	 */
	private PhotoCheckListener selectionListener = new MultiPhotoSelectListener(this);
	private AlbumListCallback albumLoadCallback = new MultiPhotoLoadListener(this);
	private PhotoListCallback photoLoadCallback= new MultiPhotoDataListener(this);
	
	/**
	 * Static bridge that takes the activity explicitly, so code holding only a reference to it can
	 * reach the private indexOfPath.
	 */
	static int getPhotoIndex(MultiPhotoSelectActivity activity, ArrayList list, String s){
		return activity.indexOfPath(list, s);
	}
	/**
	 * Linear search for the first photo whose original path equals s; returns -1 on no match or an
	 * empty list. s must not be null because equals is called on it, while null paths in the list
	 * simply never match. Example: paths [a, b, b] and s = b give 1.
	 */
	private int indexOfPath(ArrayList<PhotoBean> list,String s){
		int index=-1;
		for(int i=0;i<list.size();i++){
			if(s.equals(list.get(i).getOriginalPath())){
				index=i;
				break;
			}
		}
		return index;
	}
	/**
	 * Created at construction like the other listener fields; both preview paths pass it to
	 * PhotoPreviewPopup.
	 */
	private View.OnClickListener popClickListener = new MultiPhotoClickListener(this);
		private void showPreview(AdapterView<?> view,int position){
			// Replaces any earlier popup; the true flag and tapped position differ from the
			// preview-text path in onClick, which passes false and 0.
			photoPreviewPopup = new PhotoPreviewPopup(this, popClickListener, photos, selectedPhotos, true, position);
			photoPreviewPopup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
		}
		private void selectAlbum(AdapterView<?> view,int position){
			AlbumBean albumBean = (AlbumBean) view.getItemAtPosition(position);
			// Marks only the tapped album as checked and clears every other one, so at most one
			// album shows as chosen; tapping position 2 of four albums leaves 0, 1 and 3
			// unchecked.
			for(int i=0; i < view.getCount();i++){
				AlbumBean nowBean = (AlbumBean) view.getItemAtPosition(i);
				if(i == position){
					nowBean.setChecked(true);
				}else{
					nowBean.setChecked(false);
				}
			}
			
			albumAdapter.notifyDataSetChanged();
			hideAlbumPanel();
			String albumTitle = albumBean.getName();
			albumNameText.setText(albumTitle);
			// The album titled 所有图片 is recognised by its display name and reloads every photo; any
			// other title is passed as the album name to load just that album's photos.
			if("所有图片".equals(albumTitle)){
				mediaLoader.loadAllPhotos(photoLoadCallback);
			}else{
				mediaLoader.loadAlbumPhotos(albumTitle, photoLoadCallback);
			}
		}
		
  public static int getSelectedCount(){
	  return selectNumber;
  }
	/**
	 * Derives both buttons from selectedPhotos.size() and stores that size in selectNumber. An
	 * empty list disables both and shows plain labels. Otherwise both are enabled and show the
	 * count, e.g. two photos give 预览(2) and 完成(2/3) in authentication mode or 完成(2/15) otherwise.
	 */
	final void updateButtons() {
		if (selectedPhotos.isEmpty()) {
			previewText.setEnabled(false);
			previewText.setTextColor(AndroidUtils.getResources2().getColor(R.color.txt_update_icon_color_no));
			previewText.setText("预览");
			doneButton.setEnabled(false);
			doneButton.setTextColor(AndroidUtils.getColor2(R.color.txt_update_info_tips));
			doneButton.setBackgroundResource(R.drawable.color_done_bg_gray);
			doneButton.setText("完成");
			selectNumber = 0;
		} else {
			previewText.setEnabled(true);
			previewText.setTextColor(AndroidUtils.getResources2().getColor(R.color.txt_update_info_tips));
			previewText.setText("预览("+selectedPhotos.size()+")");
			doneButton.setEnabled(true);
			doneButton.setTextColor(AndroidUtils.getColor2(R.color.white));
			doneButton.setBackgroundResource(R.drawable.color_done_bg_green);
			if(authenticationMode){
				doneButton.setText("完成("+selectedPhotos.size()+"/3)");
			}else{
				doneButton.setText("完成("+selectedPhotos.size()+"/15)");
			}
			selectNumber = selectedPhotos.size();
		}

	}
	/**
	 * Uses visibility as the only state: GONE shows the panel, VISIBLE or INVISIBLE hides it.
	 */
	private void toggleAlbumPanel(){
		if(albumPanel.getVisibility() == View.GONE){
			showAlbumPanel();
		}else{
			hideAlbumPanel();
		}
	}
	private void showAlbumPanel(){
		albumPanel.setVisibility(View.VISIBLE);
		AnimationBuilder builder = new AnimationBuilder(AndroidUtils.getAppContext(), R.anim.alpha_center_in);
		builder.build().start(albumPanel);
	}
	private void hideAlbumPanel(){
		AnimationBuilder builder = new AnimationBuilder(AndroidUtils.getAppContext(), R.anim.alpha_center_out);
		builder.build().start(albumPanel);
		albumPanel.setVisibility(View.GONE);
	}
	/**
	 * Needs photoPreviewPopup to have been created by showPreview or the preview text; it inverts
	 * the popup's current selection and lets the popup report the change through selectionListener
	 * and previewCallback.
	 */
	final void toggleOriginalImage(){
		boolean selected = !photoPreviewPopup.isSelected();
		photoPreviewPopup.onSelectChanged(selected,selectionListener,previewCallback);
	}
	private OptionChangeListener previewCallback = new MultiPhotoCheckListener(this);
	
	/**
	 * Resets the shared static count so a later read of getSelectedCount does not see this
	 * screen's total, and applies the left slide transition on every exit that goes through
	 * finish.
	 */
	@Override
	public void finish() {
		selectNumber=0;
		super.finish();
		overridePendingTransition(R.anim.activity_left_in,R.anim.activity_left_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//拍照返回
		if(requestCode == 10001){
			switch(resultCode){
			case Activity.RESULT_OK:
				if(null != IntentUtils.cameraFile && IntentUtils.cameraFile.exists()){
					final String cameraPath = IntentUtils.cameraFile.getAbsolutePath();
					// The media scan broadcast asks the system to index the new file so media
					// queries can see it; the path then goes on to the crop screen.
					Intent fileintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri uri = Uri.fromFile(new File(cameraPath));
					fileintent.setData(uri);
					sendBroadcast(fileintent);
					IntentUtils.startActivityWithParams(this, CropSelectPhotoActivity.class, new BasicNameValuePair("select_path", cameraPath));
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Three outcomes: an empty selection in authentication mode returns RESULT_OK with the empty
	 * flag and the preview popup's current path, so photoPreviewPopup must exist. An empty
	 * selection otherwise only shows a toast and stays open. A non-empty selection returns the
	 * list with the empty flag false.
	 */
	final void finishWithResult(){
		// Reuses the launching intent as the result, so its original extras travel back alongside
		// the new ones.
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		if(selectedPhotos.isEmpty()){
			if(authenticationMode){
				bundle.putBoolean("album_select_is_empty_flag", true);
				String path = photoPreviewPopup.getCurrentPath();
				bundle.putString("current_photo_path", path);
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}else{
				ToastUtils.showToast(this, "选中照片为空");
			}
		}else{
			bundle.putSerializable("album_select_bundle", selectedPhotos);
			bundle.putBoolean("album_select_is_empty_flag", false);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_arrow:
			finish();
			break;
		case R.id.clear:
			 toggleAlbumPanel();
			break;
		case R.id.github:
			photoPreviewPopup = new PhotoPreviewPopup(this, popClickListener, photos, selectedPhotos, false, 0);
			photoPreviewPopup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
			break;
		// Done returns selectedPhotos as is, without the empty flag that finishWithResult adds;
		// updateButtons keeps this button disabled while nothing is selected.
		case R.id.right:
			Intent intent = getIntent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("album_select_bundle", selectedPhotos);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.activity_left_in,R.anim.activity_left_out);
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int
			position, long id) {
		switch(parent.getId()){
		case R.id.gridview:
			// While the album panel is open, a grid tap only closes it and does not open a
			// preview.
			if(albumPanel.getVisibility() == View.VISIBLE){
				hideAlbumPanel();
			}else{
				showPreview(parent,position);
			}
			break;
		case R.id.gridvieww:
			selectAlbum(parent,position);
		}
		
	}

	
	
}

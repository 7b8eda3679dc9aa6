/*
 * Loads the image named by the "select_path" extra into a CropImageView with a 300 by 300 crop
 * size. Confirming hands the work to CropPhotoTask on a new thread, and cancel or back just
 * finishes. If the path cannot be decoded, the activity finishes during initData.
 */
package com.brariro.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.utils.BitmapUtils;
import com.brariro.view.CropImageView;

public class CropSelectPhotoActivity extends BaseActivity implements OnClickListener{
	private Button leftButton;
	private ImageView backButton;
	private Button rightButton;
	private ImageView rightImage;
	private TextView titleView;
	CropImageView cropView;
	private Button cancelButton;
	private Button confirmButton;
	
	/**
	 * Each confirm tap starts another thread. cropView is package-visible so the task can read it.
	 */
	private void startCrop(){
		new Thread(new CropPhotoTask(this)).start();
	}
	
	@Override
	protected View initView() {
		setContentView(R.layout.activity_crop_photo);
		rootView = findViewById(R.id.container);
		leftButton = (Button)findViewById(R.id.left_button);
		backButton = (ImageView)findViewById(R.id.back_button);
		rightButton = (Button)findViewById(R.id.right_button);
		rightImage = (ImageView)findViewById(R.id.right_image);
		titleView = (TextView)findViewById(R.id.center_title);
		cropView = (CropImageView)findViewById(R.id.imageView);
		cancelButton = (Button)findViewById(R.id.cancel);
		confirmButton = (Button)findViewById(R.id.confirm);
		return rootView;
	}

	@Override
	protected void initData() {
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.GONE);
		titleView.setText("编辑图片");
		String selectPhotoPath = getIntent().getStringExtra("select_path");
		// createFromPath returns null when the file cannot be decoded, and then the activity
		// closes without showing anything.
		Drawable drawable = BitmapDrawable.createFromPath(selectPhotoPath);
		if(drawable == null){
			finish();
			return;
		}
		// Images narrower than the 300 px crop size are reloaded through BitmapUtils.loadScaled
		// with 360 by 360 bounds. For example, a 200 px wide photo takes this path, while a 640 px
		// wide one keeps the drawable decoded above.
		if(drawable.getIntrinsicWidth()<300){//变大
			drawable = BitmapUtils.loadScaled(selectPhotoPath, 360, 360);
		}
		cropView.setImage(drawable, 300, 300);
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_button:
			finish();
			break;
		case R.id.cancel:
			finish();
			break;
		case R.id.confirm:
			startCrop();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Clears the view's image before the activity is torn down, so the view no longer refers
		// to the drawable.
		cropView.setImage(null, 300, 300);
		super.onDestroy();
	}
}

/*
 * Renders a location chat message. It inflates a send or receive layout, shows the address from
 * the location body, and for outgoing messages shows progress or a resend view. A click opens
 * LocationActivity with the coordinates and address. bindContent stores the body in locationBody,
 * which onItemClick reads later.
 */
package com.brariro.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.LocationMessageBody;
import com.brariro.R;
import com.brariro.activity.LocationActivity;
import com.brariro.utils.IntentUtils;

/**
 * 位置消息显示控件
 */
public class ChatLocationMessageView extends BaseChatMessageView{

	private TextView addressView;
	private LocationMessageBody locationBody;

	public ChatLocationMessageView(Activity activity, EMMessage message, int position, BaseAdapter adapter) {
		super(activity, message, position, adapter);
	}

	@Override
	protected void initLayout(){
		inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ? R.layout.chat_item_receive_location : R.layout.chat_item_send_location, this);
	}
	@Override
	protected void findViews(){
		addressView = (TextView) findViewById(R.id.address);
	}
	
	@Override
	protected void onRefresh() {
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void bindContent() {
		// The cast has no type check, so the message must carry a location body.
		locationBody = (LocationMessageBody) message.getBody();
		addressView.setText(locationBody.getAddress());

		if(message.direct == EMMessage.Direct.SEND){
			bindStatusCallback();
			
			// CREATE and INPROGRESS show progress, FAIL shows resend, and SUCCESS hides both.
			// Incoming location messages are not acknowledged as read here.
			switch(message.status) {
			case CREATE:
				progressBar.setVisibility(View.VISIBLE);
				resendView.setVisibility(View.GONE);
				break;
			case FAIL:
				progressBar.setVisibility(View.GONE);
				resendView.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				progressBar.setVisibility(View.VISIBLE);
				resendView.setVisibility(View.GONE);
				break;
			case SUCCESS:
				progressBar.setVisibility(View.GONE);
				resendView.setVisibility(View.GONE);
				break;
			}
		}
	}
	
	@Override
	protected void onItemClick() {
		// Depends on bindContent having run first, because locationBody is assigned only there.
		Bundle bundle = new Bundle();
        bundle.putDouble("latitude", locationBody.getLatitude());
        bundle.putDouble("longitude", locationBody.getLongitude());
        bundle.putString("address", locationBody.getAddress());
        IntentUtils.startActivity(activity, LocationActivity.class, bundle);
	}
}

/*
 * Main-thread handler for the microlecture list's delayed messages: message 1 refreshes from page
 * 1, and message 2 advances one page; both then reload through the fragment.
 */
package com.brariro.find;

import android.os.Handler;
import android.os.Message;

class ListPageHandler extends Handler {
	
	final MicrolectureListFragment owner;

	ListPageHandler(MicrolectureListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:				
			owner.refreshing = true;   //启动刷新
			owner.page = 1;
			owner.reloadPage();			//加载第1页数据
			break;		
		case 2:
			owner.page++;   //下一页
			owner.reloadPage();			
			break;	
		}		
	}
	
}

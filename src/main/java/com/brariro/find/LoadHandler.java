/*
 * Turns delayed messages into paged teacher-list requests, reusing the fragment's filterFlag so
 * paging and refreshing keep the current filter. Message 1 loads the next page, and message 2
 * marks a refresh and reloads page 1. Flags 6 and 7 query by gender, 8 by location, and 5 or any
 * other value uses the default list with vipFlag and the user id.
 */
package com.brariro.find;

import android.os.Handler;
import android.os.Message;

class LoadHandler extends Handler {
	
	final TeacherListFragment owner;

	LoadHandler(TeacherListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			// The page number is incremented before the request, so right after a filter resets it
			// to 1, the first load-more asks for page 2.
			owner.pageIndex++;		//开始加载更多数据
			switch (owner.filterFlag) {
			case 5:
				owner.presenter.loadList(owner.locationCode, owner.pageIndex, owner.vipFlag, owner.userId+"");
				break;				
            case 6:
				// The gender is passed as a literal here rather than read from genderFilter, so
				// paging under flags 6 and 7 does not depend on that field.
				owner.presenter.loadListByGender(owner.locationCode, "男", owner.pageIndex);	
				break;				
			case 7:
				owner.presenter.loadListByGender(owner.locationCode, "女", owner.pageIndex);	
				break;				
            case 8:
    			owner.presenter.loadListByLocation(owner.locationCode, owner.pageIndex);					
				break;			    			
			default:
				owner.presenter.loadList(owner.locationCode, owner.pageIndex, owner.vipFlag, owner.userId+"");	//发起网络请求更新Ta列表
				break;		
			}
			break;		
		case 2:
			owner.refreshing = true;			
			owner.pageIndex = 1;
			switch (owner.filterFlag) {
			case 5:
				owner.presenter.loadList(owner.locationCode, owner.pageIndex, owner.vipFlag, owner.userId+"");
				break;				
            case 6:
        		// Unlike message 1, a refresh also rewrites genderFilter to match the flag.
        		owner.genderFilter = "男";
				owner.presenter.loadListByGender(owner.locationCode, owner.genderFilter, owner.pageIndex);
				break;				
            case 7:
        		owner.genderFilter = "女";
				owner.presenter.loadListByGender(owner.locationCode, owner.genderFilter, owner.pageIndex);        		
				break;			
            case 8:
    			owner.presenter.loadListByLocation(owner.locationCode, owner.pageIndex);					
				break;			    			
			default:
				owner.presenter.loadList(owner.locationCode, owner.pageIndex, owner.vipFlag, owner.userId+"");	//发起网络请求更新Ta列表
				break;		
			}						
			break;			
		}
	}
	
	
}

/*
 * Applies a teacher-list filter choice: it stores the index in filterFlag for later paging,
 * restarts at page 1, shows loading and asks the presenter for the matching first page.
 */
package com.brariro.find;

import com.brariro.activity.TeacherFilterListener;
import com.brariro.utils.LogUtils;

class FilterSelectCallback implements TeacherFilterListener {
	
	final TeacherListFragment owner;

	FilterSelectCallback(TeacherListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFilterSelected(int index) {
		owner.filterFlag = index;
		LogUtils.log("找Ta过滤 -------index="+index);
		// Each new filter restarts paging, so the next load-more in LoadHandler requests page 2 of
		// the new result set.
		owner.pageIndex = 1;
		// Index 5 loads the default list with vipFlag and the user id as text, 6 and 7 query by
		// gender, and 8 by location; any other index only records the flag and page without
		// showing loading or fetching.
		switch (index) {
		case 5:
			owner.statusView.showLoading();
			owner.presenter.loadList(owner.locationCode, owner.pageIndex, owner.vipFlag, owner.userId+"");
			break;				
        case 6:	
        	owner.statusView.showLoading();
    		owner.genderFilter = "男";
			owner.presenter.loadListByGender(owner.locationCode, owner.genderFilter, owner.pageIndex);
			break;				
        case 7:
        	owner.statusView.showLoading();
    		owner.genderFilter = "女";
			owner.presenter.loadListByGender(owner.locationCode, owner.genderFilter, owner.pageIndex);        		
			break;			
        case 8:
        	owner.statusView.showLoading();
			owner.presenter.loadListByLocation(owner.locationCode, owner.pageIndex);					
			break;			    			
		}											
	}
	
	
}

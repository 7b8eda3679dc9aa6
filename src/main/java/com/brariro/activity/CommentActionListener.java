/*
 * Reacts to clicks inside the comment rows of the comment detail screen. Tapping a commenter opens
 * that commenter's home page. The praise toggle calls praise or cancel-praise on the activity for
 * that row's position.
 */
package com.brariro.activity;

import android.os.Bundle;

import com.brariro.activity.student.StudentHomeActivity;
import com.brariro.activity.teacher.TeacherHomeActivity;
import com.brariro.base.FragmentLifecycleHook;
import com.brariro.utils.IntentUtils;

class CommentActionListener implements FragmentLifecycleHook{
	
	private final CommunityArticleCommentDetailActivity activity;
	
	CommentActionListener(CommunityArticleCommentDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onChildClick(int position) {
		
		String userType = activity.comments.get(position).getUserType();
        int userId = activity.comments.get(position).getUserId();
        Bundle bundle = new Bundle();
        // User type "1" opens StudentHomeActivity and "0" opens TeacherHomeActivity, each with the
        // id as a string plus its own flag; any other type does nothing.
        if ("1".equals(userType)) {//家长
        	
        	bundle.putBoolean("indirect_click_employer_flag", true);
        	bundle.putString("userIdStr", userId + "");
        	IntentUtils.startActivity(activity, StudentHomeActivity.class ,bundle);
        } else if ("0".equals(userType)) {//老师
        	
        	bundle.putBoolean("search_click_teacher_flag", true);
        	bundle.putString("userIdStr", userId + "");
        	IntentUtils.startActivity(activity, TeacherHomeActivity.class ,bundle);
        }
	}

	@Override
	public void onChildClick(int position,String isPraise) {
		
		// Only "true" or "false" act; any other string is ignored, and a null isPraise would throw
		// on equals.
		if (isPraise.equals("true")) {
			activity.praiseComment(position);
		} else if (isPraise.equals("false")) {
			activity.cancelPraiseComment(position);
		}
	}
}

/*
 * Builds a search result row that shows a user's avatar, name and sex label. createView inflates
 * the layout and caches the views. bindData formats the head picture path, loads the avatar from
 * the local cache file when one exists or from the network URL otherwise, and sets the text
 * fields.
 */
package com.brariro.adapter3;

import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseItemHolder;
import com.brariro.net.GetUserInfoBySearchStateBean.SearchUserInfoBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SearchUserViewHolder extends BaseItemHolder<SearchUserInfoBean> {
	private CircleImageView avatarView;
	private TextView nameView,sexView;
	@Override
	protected View createView() {
		View root = View.inflate(AndroidUtils.getAppContext(),R.layout.item_user_info_by_search, null);
		avatarView = (CircleImageView) root.findViewById(R.id.avatar_view);
		nameView = (TextView) root.findViewById(R.id.name_view);
		sexView = (TextView) root.findViewById(R.id.sex_view);
		return root;
	}

	@Override
	public void bindData(SearchUserInfoBean data) {
		String prefix = "http://203.0.113.10:8282/naicha/resource/";
		// The raw headPicture goes through PresenterFactory.formatPicturePath before the prefix is
		// added, unlike the microlecture rows, which append pic directly.
		String path = PresenterFactory.formatPicturePath(data.headPicture);
		String url = prefix + path;
		String cachedPath = ImageCacheUtils.getCachedPath(url);
		if (cachedPath == null) {
			ImageLoader.getInstance().displayImage(url, avatarView);
		} else {
			ImageLoader.getInstance().displayImage("file://" + cachedPath,avatarView);
		}
		nameView.setText(data.name);
		sexView.setText(PresenterFactory.getSexText(data.sex));
	}
}

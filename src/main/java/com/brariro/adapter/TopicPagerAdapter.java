package com.brariro.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brariro.R;
import com.brariro.utils.AndroidUtils;

/**
 * Pages of the topic screen: one per R.array.topic_titles entry, titled for the tab strip.
 */
public class TopicPagerAdapter extends FragmentPagerAdapter {

	private final String[] titles = AndroidUtils.getResources2().getStringArray(R.array.topic_titles);

	public TopicPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return new TopicPage();
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	/** One topic page on fragment_topic_layout; no topic source exists, so it shows its empty text. */
	public static class TopicPage extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.fragment_topic_layout, container, false);
		}
	}
}

/*
 * Submits the province data load to the shared thread pool, so init returns without waiting for
 * it.
 */
package com.brariro.data;

import com.brariro.area.ProvinceRepository;
import com.brariro.threadpool.ThreadPoolManager;

/**
 * 启动时在后台预先加载地区数据
 */
public class DataInitializer {

	public void init() {
		ThreadPoolManager.getInstance().execute(ProvinceRepository::load);
	}
}

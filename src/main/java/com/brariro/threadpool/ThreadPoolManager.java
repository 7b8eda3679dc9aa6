/*
 * Lazily built singleton that hands each submitted task to the one ThreadPoolHelper created along
 * with the instance.
 */
package com.brariro.threadpool;

/**
 * 全局线程池(单例),任务交给ThreadPoolHelper执行
 */
public class ThreadPoolManager {

	private static ThreadPoolManager instance;
	private final ThreadPoolHelper poolHelper = new ThreadPoolHelper(5, 5, 0L);

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}

	public void execute(Runnable runnable) {
		poolHelper.execute(runnable);
	}
}

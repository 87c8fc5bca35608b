/*
 * Runs each task on AsyncTask's shared thread pool rather than the serial default, passing its
 * params through unchanged.
 */
package com.obranor.executor;

import android.os.AsyncTask;

/**
 * 在线程池上执行 AsyncTask，多个任务可同时运行。
 */
public class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {

	@Override
	public <T> void execute(AsyncTask<T, ?, ?> task, T... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}

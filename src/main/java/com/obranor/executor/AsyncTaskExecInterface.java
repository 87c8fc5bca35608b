package com.obranor.executor;

import android.os.AsyncTask;

/**
 * 兼容低版本的execute操作
 */
public interface AsyncTaskExecInterface {

    /**
     * 兼容低版本的execute操作
     * @param task AsyncTask
     * @param params params
     * @param <T> params type
     */
    public <T>  void execute(AsyncTask<T, ?, ?> task, T... params);
}

/*
 * Registers AsyncTaskExecInterface with the platform-support base class, passing
 * DefaultAsyncTaskExecInterface as its default implementation.
 */
package com.obranor.executor;

/**
 * 兼容低版本的execute操作管理器
 */
public final class AsyncTaskExecManager extends PlatformSupportManager<AsyncTaskExecInterface> {

    public AsyncTaskExecManager() {
        super(AsyncTaskExecInterface.class, new DefaultAsyncTaskExecInterface());
    }
}

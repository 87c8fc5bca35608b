/*
 * Keeps an interface type and one default implementation. build returns that same default object
 * on every call, checked against the interface by Class.cast.
 */
package com.obranor.executor;

/**
 * 按平台选择接口的实现；没有专门的实现时使用默认实现。
 */
public abstract class PlatformSupportManager<T> {

	private final Class<T> managedInterface;
	private final T defaultImplementation;

	protected PlatformSupportManager(Class<T> managedInterface, T defaultImplementation) {
		this.managedInterface = managedInterface;
		this.defaultImplementation = defaultImplementation;
	}

	public T build() {
		return managedInterface.cast(defaultImplementation);
	}
}

/*
 * Lets a caller ask a view whether pulling down or up is allowed.
 */
package com.ixdador.platform.listener;

public interface Pullable {
	/**
	 * 判断是否滚到顶部
	 */
	boolean canPullDown();

	/**
	 * 判断是否滚到底部
	 */
	boolean canPullUp();
}

/*
 * Single click callback reporting the position of the clicked item.
 */
package com.obranor.impl;

public interface OrderRouteOnCilckListener {

	void OnClicked(int position);
}

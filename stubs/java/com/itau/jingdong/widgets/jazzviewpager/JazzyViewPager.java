// Stand-in for a ViewPager with page transition effects, which no registry serves: it pages like the
// support ViewPager (only the Standard effect is used) and keeps the page object of each position.
package com.itau.jingdong.widgets.jazzviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		Standard
	}

	private final Map<Integer, Object> objects = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Standard, the only effect, is the plain paging of ViewPager. */
	public void setTransitionEffect(TransitionEffect effect) {
	}

	public void setObjectForPosition(Object object, int position) {
		objects.put(position, object);
	}

	/** The page view that holds the object of this position, or null. */
	public View findViewFromObject(int position) {
		Object object = objects.get(position);
		if (object == null || getAdapter() == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			if (getAdapter().isViewFromObject(getChildAt(i), object)) {
				return getChildAt(i);
			}
		}
		return null;
	}
}

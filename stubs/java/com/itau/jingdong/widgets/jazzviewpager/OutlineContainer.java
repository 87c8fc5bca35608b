// Stand-in for the frame that a transition-effect ViewPager may wrap a page in (no registry serves it);
// the stand-in JazzyViewPager wraps none, so this is a plain FrameLayout.
package com.itau.jingdong.widgets.jazzviewpager;

import android.content.Context;
import android.widget.FrameLayout;

public class OutlineContainer extends FrameLayout {

	public OutlineContainer(Context context) {
		super(context);
	}
}

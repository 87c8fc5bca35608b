/*
 * Both DisplayImage and DisplayImages of the app's ImageLoader must pass the Universal Image
 * Loader singleton a URI on the rewritten host, keeping the image path.
 */
package com.image;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	@Test
	public void bothDisplayCallsLoadTheImageFromTheRewrittenHost() {
		Context context = RuntimeEnvironment.getApplication();
		ImageLoader loader = new ImageLoader(context);
		ImageView first = new ImageView(context);
		ImageView second = new ImageView(context);
		loader.DisplayImage("http://origin.example/a.jpg", context, first);
		loader.DisplayImages("http://origin.example/b.jpg", context, second);
		com.nostra13.universalimageloader.core.ImageLoader images = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// The actual URI is the failure message, and startsWith lets anything follow the path.
		assertTrue(images.getLoadingUriForView(first), images.getLoadingUriForView(first).startsWith("http://www.cdn-host.example/a.jpg"));
		assertTrue(images.getLoadingUriForView(second).startsWith("http://www.cdn-host.example/b.jpg"));
	}
}

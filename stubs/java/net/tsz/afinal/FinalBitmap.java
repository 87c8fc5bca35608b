// Stand-in for afinal's FinalBitmap, which no registry serves: it hands loading, caching and showing to
// universal-image-loader, set up from this object's settings unless the app has set that up already.
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;

public class FinalBitmap {
	private final Context context;
	private int threadSize = 3;
	private String diskCachePath;
	private int diskCacheSize;

	private FinalBitmap(Context context) {
		this.context = context;
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context.getApplicationContext());
	}

	public FinalBitmap configBitmapLoadThreadSize(int size) {
		threadSize = size;
		return this;
	}

	public FinalBitmap configDiskCachePath(String path) {
		diskCachePath = path;
		return this;
	}

	public FinalBitmap configDiskCacheSize(int size) {
		diskCacheSize = size;
		return this;
	}

	public void display(ImageView imageView, String uri) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(threadSize)
					.defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build());
			if (diskCachePath != null) {
				try {
					config.diskCache(new LruDiskCache(new File(diskCachePath), new HashCodeFileNameGenerator(), diskCacheSize));
				} catch (IOException e) {
					// the default disk cache of universal-image-loader stays
				}
			}
			loader.init(config.build());
		}
		loader.displayImage(uri, imageView);
	}
}

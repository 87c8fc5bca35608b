/*
 * onCreate reads the URL array and gives the pager an adapter that inflates one page per URL and
 * has ImageLoader fill its image. It then jumps to the starting index. The indicator shows the
 * selected page as position + 1 over the total, and tapping any image closes the activity. The
 * pager creates and removes pages on demand, so only those near the current one exist.
 */
package com.image;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranor.R;

/**
 * 全屏查看商品图片：extra "images" 是图片地址，"image_index" 是先显示的一张。
 */
public class ImagePagerActivity extends Activity {
	private String[] images;
	private TextView indicator;
	private ImageLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ac_image_pager);
		// Must not be null: getCount and showIndex both read its length.
		images = getIntent().getStringArrayExtra("images");
		loader = new ImageLoader(this);
		indicator = (TextView) findViewById(R.id.indicator);
		HackyViewPager pager = (HackyViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		int index = getIntent().getIntExtra("image_index", 0);
		pager.setCurrentItem(index);
		// Set directly because the page listener may not fire for the starting page; for index 0
		// nothing changes. Example: index 2 of five images shows "3/5".
		showIndex(index);
	}

	private void showIndex(int position) {
		indicator.setText((position + 1) + "/" + images.length);
	}

	private class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page view itself is the key that instantiateItem returns, so identity comparison
			// matches them.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = LayoutInflater.from(ImagePagerActivity.this).inflate(R.layout.item_pager_image, container, false);
			ImageView image = (ImageView) page.findViewById(R.id.image);
			loader.DisplayImage(images[position], ImagePagerActivity.this, image);
			// 点击图片关闭
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// The page must be added to the container before it is returned, or the pager has
			// nothing to show.
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}

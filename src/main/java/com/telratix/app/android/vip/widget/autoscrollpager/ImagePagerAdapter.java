/*
 * PagerAdapter that creates an ImageView page for each item and loads its poster image through
 * Universal Image Loader. It uses a shared placeholder and memory and disk caching. Pages are
 * created and removed on demand, so the adapter keeps no views.
 */
package com.telratix.app.android.vip.widget.autoscrollpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.entity.PostersEntity;
import com.telratix.app.android.vip.model.ItemDataObject;
import com.telratix.app.android.vip.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 轮播图的页: 每页一张海报(ItemDataObject 里的 PostersEntity), 铺满整页。
 */
public class ImagePagerAdapter extends PagerAdapter {
	private Context context;
	private List<ItemDataObject> items;
	/**
	 * The loader is the library's process-wide singleton, shared with any other code that uses it.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public ImagePagerAdapter(Context context, List<ItemDataObject> items) {
		this.context = context;
		this.items = items;
		// The default image covers three cases: while loading, when the URI is empty, and when
		// loading fails.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_load_default)
				.showImageForEmptyUri(R.drawable.bg_load_default)
				.showImageOnFail(R.drawable.bg_load_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		// The loader must be initialised before displayImage is called, so initialisation happens
		// here before any page is created.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its ImageView.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// The cast requires every item's data to be a PostersEntity; any other type throws
		// ClassCastException.
		PostersEntity poster = (PostersEntity) items.get(position).getData();
		// With a blank image URL no load starts, and the page stays an empty ImageView.
		if (!StringUtil.isBlank(poster.getImage())) {
			imageLoader.displayImage(poster.getImage(), image, options);
		}
		// The page fills the whole pager, and FIT_XY stretches the image to match.
		container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the page's view when the pager drops it keeps at most the pager's off-screen
		// limit of pages alive.
		container.removeView((View) object);
	}
}

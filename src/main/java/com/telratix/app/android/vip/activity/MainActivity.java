/*
 * Hosts the bottom radio menu and swaps the main_content area between three kinds of page: the
 * home view with its tab pager, plain fragments, and activities embedded through a
 * LocalActivityManager. onCheckedChanged picks the page, and showView and showFragment each clear
 * whatever the other left in the container. The home pager is built on its first selection with
 * four fixed pages, then NavigationTask appends server categories. The static instance and the
 * menu handed to the application let other screens hide the menu or switch tabs, and results
 * requested by embedded activities are routed back to the child that asked.
 */
package com.telratix.app.android.vip.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.telratix.app.android.vip.LocalApplication;
import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.activity.viewpagerindicator.TabPageIndicator;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.Navigation;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.fragment.SquareFragment;
import com.telratix.app.android.vip.search.Hot_searchActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: 底部菜单 首页 / 品牌惠 / 专题 / 我的 / 更多。
 * Fragment 页直接放入 main_content, Activity 页(品牌惠、我的、更多)通过 LocalActivityManager 嵌入。
 */
public class MainActivity extends BaseFragmentActivity implements OnCheckedChangeListener {
	/**
	 * Assigned first thing in onCreate and never cleared, so it points at the most recently
	 * created instance.
	 */
	public static MainActivity static_activity;
	private RadioGroup buttonMenu;
	private FrameLayout content;
	private View homeView;
	private Fragment currentFragment;
	private LocalActivityManager manager;
	/**
	 * The last embedded activity that asked for a result; each new request overwrites it.
	 */
	private Activity resultChild;
	private ViewPager homePager;
	private TabPageIndicator homeIndicator;
	/**
	 * Pages and titles are parallel lists: index i of each describes the same tab, so they are
	 * always appended together.
	 */
	private List<Fragment> homePages = new ArrayList<Fragment>();
	private List<String> homeTitles = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		static_activity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		LocalApplication app = (LocalApplication) getApplication();
		app.addActivity(this);
		// Single mode keeps at most one embedded activity resumed; dispatchCreate follows at once
		// so the manager receives the saved state before any child is started.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);

		content = (FrameLayout) findViewById(R.id.main_content);
		homeView = findViewById(R.id.main_home);
		buttonMenu = (RadioGroup) findViewById(R.id.main_menu);
		// The application keeps this menu so other screens can reach it.
		app.setButtonMenu(buttonMenu);
		buttonMenu.setOnCheckedChangeListener(this);
		findViewById(R.id.main_home_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, Hot_searchActivity.class));
			}
		});
		((RadioButton) findViewById(R.id.menu_home)).setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.menu_home:
			showView(homeView);
			// homePager stays null until the first visit, so the pages and the navigation request
			// are created only once; later visits just reattach homeView.
			if (homePager == null) {
				setupHome();
			}
			break;
		case R.id.menu_brand:
			// The id string is the manager's key for the embedded activity, so selecting the same
			// tab again asks for the same id.
			showActivity("brand", BrandHuiActivity.class);
			break;
		case R.id.menu_theme:
			// A new theme fragment is built on every selection, so that page keeps no state across
			// tab switches.
			showFragment(new MythemeFragment());
			break;
		case R.id.menu_me:
			showActivity("me", MeActivity.class);
			break;
		case R.id.menu_more:
			showActivity("more", MoreActivity.class);
			break;
		}
	}

	/** 首页: 广场、超级惠、女人惠、优惠街, 之后是导航接口给出的分类页 */
	private void setupHome() {
		// The four fixed pages take indexes 0 to 3; navigation categories are appended after them.
		homePages.add(SquareFragment.newInstance());
		homeTitles.add("广场");
		homePages.add(new Super_HuiFragment());
		homeTitles.add("超级惠");
		homePages.add(new WomenhFragment());
		homeTitles.add("女人惠");
		homePages.add(new Preferential_StreetFragment());
		homeTitles.add("优惠街");
		homePager = (ViewPager) findViewById(R.id.main_home_pager);
		homeIndicator = (TabPageIndicator) findViewById(R.id.main_home_indicator);
		// Each stored fragment is returned for its position, so list order and pager order stay
		// the same.
		homePager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return homePages.get(position);
			}

			@Override
			public int getCount() {
				return homePages.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return homeTitles.get(position);
			}
		});
		homeIndicator.setViewPager(homePager);
		// Started only after the adapter and indicator exist, because onPostExecute updates both.
		new NavigationTask().execute();
	}

	/** 首页一级分类: type "1" 用 Type1_Fragment, 其余用 Type2_Fragment */
	private class NavigationTask extends AsyncTask<Void, Void, ApiReply<List<Navigation>>> {
		@Override
		protected ApiReply<List<Navigation>> doInBackground(Void... params) {
			return new AnswerDao(MainActivity.this).doGetNavigation();
		}

		@Override
		protected void onPostExecute(ApiReply<List<Navigation>> reply) {
			// A null reply or a non-zero code leaves only the four fixed pages, and no error is
			// shown.
			if (reply == null || reply.getCode() != 0) {
				return;
			}
			for (Navigation navigation : reply.getData()) {
				// A navigation with type "1" gets a Type1_Fragment; any other type, including
				// null, gets a Type2_Fragment.
				homePages.add("1".equals(navigation.getType()) ? new Type1_Fragment(navigation) : new Type2_Fragment(navigation));
				homeTitles.add(navigation.getName());
			}
			// Both must be told: the pager of the new count, and the indicator so it rebuilds its
			// tabs from the adapter titles.
			homePager.getAdapter().notifyDataSetChanged();
			homeIndicator.notifyDataSetChanged();
		}
	}

	/** 显示嵌入的 Activity 页 */
	private void showActivity(String id, Class<? extends Activity> cls) {
		// startActivity returns the embedded activity's window, and its decor view is what gets
		// shown in the content area.
		showView(manager.startActivity(id, new Intent(this, cls)).getDecorView());
	}

	private void showView(View view) {
		// A fragment left by showFragment is removed first, otherwise it would stay drawn
		// alongside the new view.
		if (currentFragment != null) {
			getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
			currentFragment = null;
		}
		content.removeAllViews();
		// A view may have only one parent, so the home view or a decor view attached earlier is
		// detached before being added again.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		content.addView(view);
	}

	private void showFragment(Fragment fragment) {
		// Views placed by showView are cleared before the fragment replaces the container;
		// currentFragment is recorded so the next showView can remove it.
		content.removeAllViews();
		getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
		currentFragment = fragment;
	}

	/** 隐藏底部菜单 */
	public void bottomMenugone() {
		buttonMenu.setVisibility(View.GONE);
	}

	/** 显示底部菜单 */
	public void bottomMenuvisible() {
		buttonMenu.setVisibility(View.VISIBLE);
	}

	/** 切换到"我的" */
	public void GotoAbout() {
		((RadioButton) findViewById(R.id.menu_me)).setChecked(true);
	}

	/** 嵌入页的 startActivityForResult 由本 Activity 发出, 结果在 onActivityResult 里转回该页 */
	@Override
	public void startActivityFromChild(Activity child, Intent intent, int requestCode, Bundle options) {
		// Android routes an embedded child's startActivityForResult through its parent, so the
		// child is remembered here to receive the result.
		resultChild = child;
		startActivityForResult(intent, requestCode, options);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultChild != null) {
			try {
				// Activity.onActivityResult is protected, so reflection delivers the result to the
				// child; any exception is dropped, and then the child receives nothing.
				Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
				m.setAccessible(true);
				m.invoke(resultChild, requestCode, resultCode, data);
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The manager forwards lifecycle events to embedded activities; this and the pause and
		// destroy overrides keep them in step with this activity.
		manager.dispatchResume();
	}

	@Override
	protected void onPause() {
		// isFinishing tells the manager whether the parent, and with it the embedded activities,
		// is going away for good.
		manager.dispatchPause(isFinishing());
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}
}

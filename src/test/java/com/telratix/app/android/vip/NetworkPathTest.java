package com.telratix.app.android.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.CostEntity;
import com.telratix.app.android.vip.entity.DetailsEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app's DAOs reach the replacement server through the proxy and parse its replies. */
@RunWith(RobolectricTestRunner.class)
public class NetworkPathTest {
	private AnswerDao dao;

	@Before
	public void setUp() throws Exception {
		AppHost.startServer();
		dao = new AnswerDao(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@Test
	public void getListPagesTheHomeChannel() {
		ApiReply<PaginationResponse<DetailsEntity>> reply = dao.get_puroduct_list("", "", 1, 2, "");
		assertEquals(0, reply.getCode());
		assertEquals(2, reply.getData().getPagination().getPage_index());
		assertEquals(13, reply.getData().getPagination().getMax_row_count());
		List<String> ids = new ArrayList<String>();
		for (DetailsEntity product : reply.getData().getList()) {
			ids.add(product.getId());
		}
		assertEquals("[1011, 1012, 1013]", ids.toString());
	}

	@Test
	public void postedLikeShowsInTheLoveListAndCancelRemovesIt() {
		assertEquals(0, dao.doSign_LoveProduct("1663019520", "1002").getCode());
		assertTrue(loved("1663019520").contains("1002"));
		assertEquals(0, dao.doSign_CancelLike("1663019520", "1002").getCode());
		assertTrue(!loved("1663019520").contains("1002"));
	}

	private List<String> loved(String userid) {
		List<String> ids = new ArrayList<String>();
		for (CostEntity product : dao.doGetAnswerLoveProduct_List(userid).getData().getList()) {
			ids.add(product.getId());
		}
		return ids;
	}
}

/*
 * Edits video channel subscriptions with two drag grids: subscribed channels on top and
 * unsubscribed ones below. Channels loaded from the database are split by isChoice, and the
 * channel with tid "0" is moved to the front. Each tap moves a channel between the grids and
 * updates its choice record at once. On destroy, the order of both grids is written back as
 * sort_order values and copied into the choice records. The choice list is then pruned and posted
 * on EventBus inside a VideoChannelSortedList.
 */
package com.belvaren.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvaren.adapter.editcolumn.VideoDragAdapter;
import com.belvaren.adapter.editcolumn.VideoDragGridView;
import com.belvaren.modle.VideoChannelBean;
import com.belvaren.modle.event.VideoChannelSortedList;
import com.belvaren.utils.db.VideoChannelListDbTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sznews.aishenzhen.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频频道排序
 */
public class VideoOrderEditctivity extends SBaseActivity {
	@ViewInject(R.id.choise_sv)
	private VideoDragGridView choise_sv;

	@ViewInject(R.id.nochoise_sv)
	private VideoDragGridView nochoise_sv;
	private List<VideoChannelBean> selectList;
	private List<VideoChannelBean> unSelectList;

	private VideoDragAdapter selectadapter;
	private VideoDragAdapter unselectdapter;
	private VideoChannelSortedList csl;
	@ViewInject(R.id.stitle_tv_content)
	private TextView stitle_tv_content;
	private VideoChannelListDbTask channelTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vide_order_layout);
		ViewUtils.inject(this);
		stitle_tv_content.setText("栏目订阅");
		csl = new VideoChannelSortedList();
		channelTask = new VideoChannelListDbTask(activity);
		getChannelDataFromDb();
		setViewData();
	}

	private void getChannelDataFromDb() {
		List<VideoChannelBean> titleDatalist = channelTask.findAll();
		selectList = new ArrayList<VideoChannelBean>();
		unSelectList = new ArrayList<VideoChannelBean>();
		if (titleDatalist != null) {
			for (int i = 0; i < titleDatalist.size(); i++) {
				VideoChannelBean ncb = titleDatalist.get(i);
				// Each loaded channel lands in exactly one of the two lists.
				if (channelTask.isChoice(ncb.getTid())) {

					selectList.add(ncb);
				} else {
					unSelectList.add(ncb);
				}
			}
			// Moves any tid "0" entry to index 0. For example, [a,b,0,c] at i=2 becomes [0,a,b,c].
			// The earlier entries shift up by one, so the next index checked is still c and
			// nothing is skipped.
			for (int i = 0; i < selectList.size(); i++) {
				VideoChannelBean nb = selectList.get(i);
				if ("0".equals(nb.getTid())) {
					selectList.remove(i);
					selectList.add(0, nb);
				}
			}
		}
	}

	private void setViewData() {
		selectadapter = new VideoDragAdapter(activity, selectList, 0);
		unselectdapter = new VideoDragAdapter(activity, unSelectList, 1);
		LogUtils.e("selectList size-->" + selectList.size());
		choise_sv.setAdapter(selectadapter);
		nochoise_sv.setAdapter(unselectdapter);
		setOnItemClickLisener();
	}

	private void setOnItemClickLisener() {
		choise_sv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				LogUtils.i("position-->" + position);
				// A tap on position 0 is ignored, so the first subscribed entry can never be
				// unsubscribed by tapping. After the sort above, that entry is the tid "0" channel
				// when one exists.
				if (position != 0) {
					VideoChannelBean ncb = selectadapter.getAdapterData().get(position);
					selectadapter.deleteDataAtPosition(position);
					unselectdapter.addDataAtPosition(ncb, 0);
					channelTask.cancelChoice(ncb);
				}

			}

		});

		nochoise_sv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				LogUtils.i("position-->" + position);
				// Tapping any unsubscribed channel moves it into the subscribed grid and records
				// the choice right away.
				VideoChannelBean ncb = unselectdapter.getAdapterData().get(position);
				unselectdapter.deleteDataAtPosition(position);
				selectadapter.addDataAtPosition(ncb, -1);
				channelTask.addChoice(ncb);
			}

		});
	}

	/**
	 * Drops choice records whose channel can no longer be found and cancels them in the database.
	 * After remove(i), i-- makes the loop revisit the same index. For example, in [a,b,c] removing
	 * b moves c to index 1, which is checked next.
	 */
	public void writeData(){
		List<VideoChannelBean> localChannelLists = new ArrayList<VideoChannelBean>();
		List<VideoChannelBean> list = channelTask.findChoiceList();
		for (int i = 0; i < list.size(); i++) {
			VideoChannelBean ncb = list.get(i);
			VideoChannelBean titleBean = channelTask.find(ncb);
			if (titleBean != null) {
			} else {
				list.remove(i);
				i--;
				channelTask.cancelChoice(ncb);
			}
		}
		LogUtils.i(list.toString());
		csl.setSaveTitleList(list);
	}

	@Override
	protected void onDestroy() {
		try {
			// Subscribed channels get sort_order "0", "1", "2" and so on. Unsubscribed ones get
			// "1000" concatenated with i, so i=2 gives "10002". This keeps unsubscribed channels
			// numerically after any subscribed one.
			List<VideoChannelBean> list0 = selectadapter.getAdapterData();
			for (int i = 0; i < list0.size(); i++) {
				list0.get(i).setSort_order(i + "");
			}
			List<VideoChannelBean> list2 = unselectdapter.getAdapterData();
			for (int i = 0; i < list2.size(); i++) {
				list2.get(i).setSort_order("1000" + i + "");
			}

			// 保存频道的排序
			List<VideoChannelBean> addlist = new ArrayList<VideoChannelBean>();
			addlist.addAll(list0);
			addlist.addAll(list2);
			// Both lists are saved in a single call, with the subscribed channels first.
			channelTask.saveList(addlist,"videocommon");

			// Copies the sort_order just saved onto each choice record and writes it back through
			// addChoice, so the choices carry the new order.
			List<VideoChannelBean> list = channelTask.findChoiceList();
			for (VideoChannelBean ncb : list) {
				if (channelTask.find(ncb) != null) {
					ncb.setSort_order((channelTask.find(ncb)).getSort_order());
					channelTask.addChoice(ncb);
				}
			}
			// writeData runs after the sort orders are copied, so the posted list holds the
			// updated values.
			writeData();
			LogUtils.e("post event-->ChannelSortedList");
			EventBus.getDefault().post(csl);

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@OnClick({ R.id.stitle_ll_back })
	private void goback(View v) {
		// finish leads to onDestroy, so leaving with this button saves the order the same way as
		// the system back key.
		finish();
	}


}

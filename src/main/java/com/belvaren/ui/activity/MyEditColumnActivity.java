/*
 * Lets the user choose news channels in one draggable grid of chosen channels and three grids of
 * unchosen ones, split by the categories "tuijian", "xingzheng" and "zimeiti". onCreate loads the
 * lists through ChannelListDbTask and gives each grid its own DragAdapter. A tap moves a channel
 * between the chosen grid and its category grid, and the database is updated at once. onDestroy
 * then numbers every list into sort_order, writes the chosen entries again, prunes them through
 * writeData and posts the resulting ChannelSortedList on EventBus.
 */
package com.belvaren.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.belvaren.adapter.editcolumn.DragAdapter;
import com.belvaren.adapter.editcolumn.DragGridView;
import com.belvaren.modle.NewsChannelBean;
import com.belvaren.modle.event.ChannelSortedList;
import com.belvaren.utils.SerializeUtil;
import com.belvaren.utils.db.ChannelListDbTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sznews.aishenzhen.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自定义频道
 */
public class MyEditColumnActivity extends SBaseActivity {

    @ViewInject(R.id.stitle_tv_content)
    private TextView stitle_tv_content;
    @ViewInject(R.id.choise_sv)
    private DragGridView choise_sv;
    @ViewInject(R.id.nochoise_sv_1)
    private GridView nochoise_sv_1;
    @ViewInject(R.id.nochoise_sv_2)
    private GridView nochoise_sv_2;
    @ViewInject(R.id.nochoise_sv_3)
    private GridView nochoise_sv_3;
    /**
     * Mode 0 is passed for the chosen grid and 1 for the unchosen grids. onDestroy reads the final
     * order back through each adapter's getAdapterData().
     */
    private DragAdapter selectAdapter;
    private DragAdapter unSelectAdapter0;
    private DragAdapter unSelectAdapter1;
    private DragAdapter unSelectAdapter2;
    private SerializeUtil<List<NewsChannelBean>> mSaveselectList;
    private HashMap<String, NewsChannelBean> saveTitleMap;
    /**
     * Event object posted in onDestroy. writeData fills it with the pruned chosen list.
     */
    private ChannelSortedList csl;
    private List<NewsChannelBean> selectList;
    private List<NewsChannelBean> unSelectList0;
    private List<NewsChannelBean> unSelectList1;
    private List<NewsChannelBean> unSelectList2;
    /**
     * Database access used for the first queries, for each tap's addChoice or cancelChoice, and
     * for the final save.
     */
    private ChannelListDbTask channelTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editcolumn_my_layout);
        ViewUtils.inject(this);
        stitle_tv_content.setText("栏目订阅");
        getChannelDataFromDb();
        setUpView();
    }

    /**
     * 查询数据库，分类
     */
    private void getChannelDataFromDb() {
        csl = new ChannelSortedList();
        unSelectList0 = new ArrayList<NewsChannelBean>();
        unSelectList1 = new ArrayList<NewsChannelBean>();
        unSelectList2 = new ArrayList<NewsChannelBean>();
        selectList = new ArrayList<NewsChannelBean>();
        channelTask = new ChannelListDbTask(activity);
        selectList = channelTask.findChoiceList();
        unSelectList0 = channelTask.findNOChoiceList("tuijian");
        unSelectList1 = channelTask.findNOChoiceList("xingzheng");
        unSelectList2 = channelTask.findNOChoiceList("zimeiti");
        // Moves any channel whose tid is "0" to the head of the chosen list, so it sits at
        // position 0, the one slot that the chosen grid's click handler won't remove. For example,
        // tids [5, 0, 7] become [0, 5, 7]: at i=1 the "0" entry is removed and put back at index
        // 0, and the loop goes on with 7 at i=2.
        if (selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                NewsChannelBean nb = selectList.get(i);
                if ("0".equals(nb.getTid())) {
                    selectList.remove(i);
                    selectList.add(0, nb);
                }
            }
        }
    }

    private void setUpView() {
        unSelectAdapter0 = new DragAdapter(this, unSelectList0, 1);
        unSelectAdapter1 = new DragAdapter(this, unSelectList1, 1);
        unSelectAdapter2 = new DragAdapter(this, unSelectList2, 1);
        selectAdapter = new DragAdapter(this, selectList, 0);
        choise_sv.setAdapter(selectAdapter);
        nochoise_sv_1.setAdapter(unSelectAdapter0);
        nochoise_sv_2.setAdapter(unSelectAdapter1);
        nochoise_sv_3.setAdapter(unSelectAdapter2);

        // Position 0 is skipped, so the first chosen channel can't be unsubscribed. Any other
        // tapped channel leaves the chosen grid, goes to the front of the unchosen grid for its
        // category, and cancelChoice records the change at once.
        choise_sv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                LogUtils.i("position-->" + position);
                if (0 != position) {
                    NewsChannelBean ncb = selectAdapter.getAdapterData().get(position);
                    LogUtils.i("category-->" + ncb.getCategory());
                    selectAdapter.deleteDataAtPosition(position);
                    switch (ncb.getCategory()) {
                        case "tuijian":
                            unSelectAdapter0.addDataAtPosition(ncb, 0);
                            break;
                        case "xingzheng":
                            unSelectAdapter1.addDataAtPosition(ncb, 0);
                            break;
                        case "zimeiti":
                            unSelectAdapter2.addDataAtPosition(ncb, 0);
                            break;
                    }
                    channelTask.cancelChoice(ncb);
                }
            }
        });
        // Each unchosen grid moves the tapped channel into the chosen grid, passing -1 as the
        // position, and saves it with addChoice. nochoise_sv_2 and nochoise_sv_3 do the same with
        // their own adapters.
        nochoise_sv_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                LogUtils.i("position-->" + position);
                NewsChannelBean ncb = unSelectAdapter0.getAdapterData().get(position);
                unSelectAdapter0.deleteDataAtPosition(position);
                selectAdapter.addDataAtPosition(ncb, -1);
                channelTask.addChoice(ncb);
            }
        });
        nochoise_sv_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                LogUtils.i("position-->" + position);
                NewsChannelBean ncb = unSelectAdapter1.getAdapterData().get(position);
                unSelectAdapter1.deleteDataAtPosition(position);
                selectAdapter.addDataAtPosition(ncb, -1);
                channelTask.addChoice(ncb);
            }
        });
        nochoise_sv_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                LogUtils.i("position-->" + position);
                NewsChannelBean ncb = unSelectAdapter2.getAdapterData().get(position);
                unSelectAdapter2.deleteDataAtPosition(position);
                selectAdapter.addDataAtPosition(ncb, -1);
                channelTask.addChoice(ncb);
            }
        });
    }

    @OnClick(R.id.stitle_tv_leftbtn)
    private void goback(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // All saving happens in one try block, so an error is printed and super.onDestroy still
        // runs.
        try {
            List<NewsChannelBean> list = selectAdapter.getAdapterData();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSort_order("" + i);
            }
            // sort_order is built by string joining, not by adding numbers. The tuijian item at
            // index 3 gets "10003", the one at index 12 gets "100012", and chosen items get "0",
            // "1" and so on.
            List<NewsChannelBean> list0 = unSelectAdapter0.getAdapterData();
            for (int i = 0; i < list0.size(); i++) {
                list0.get(i).setSort_order("1000" + i);
            }
            List<NewsChannelBean> list1 = unSelectAdapter1.getAdapterData();
            for (int i = 0; i < list1.size(); i++) {
                list1.get(i).setSort_order("2000" + i);
            }
            List<NewsChannelBean> list2 = unSelectAdapter2.getAdapterData();
            for (int i = 0; i < list2.size(); i++) {
                list2.get(i).setSort_order("3000" + i);
            }
            // Each chosen channel is written again through addChoice with its final index, so the
            // stored order matches the adapter's current list.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSort_order("" + i);
                channelTask.addChoice(list.get(i));
            }
            writeData();

            LogUtils.e("post event-->ChannelSortedList");
            // Listeners receive csl only after writeData has set its list.
            EventBus.getDefault().post(csl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Reads the chosen list again from the database and drops each entry for which
     * channelTask.find returns null, also cancelling its choice. The i-- keeps the loop from
     * skipping the element that shifts into the freed slot. For example, if b is missing, [a, b,
     * c] becomes [a, c], and c is then checked at index 1.
     */
    private void writeData() {
        List<NewsChannelBean> list = channelTask.findChoiceList();
        for (int i = 0; i < list.size(); i++) {
            NewsChannelBean ncb = list.get(i);
            if (channelTask.find(ncb) == null) {
                list.remove(i--);
                channelTask.cancelChoice(ncb);
            }
        }

        LogUtils.i(list.toString());
        csl.setSaveTitleList(list);
    }
}

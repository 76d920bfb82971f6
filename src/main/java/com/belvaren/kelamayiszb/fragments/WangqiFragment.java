/*
 * Shows a month calendar for browsing past issues: each of the 42 cells holds a day number and a
 * lunar-day label, and days the server lists are highlighted and flagged. Arrow taps and
 * horizontal swipes on the body move the month kept in year and month, using ca for the
 * arithmetic. getDateInfo then posts the parent's node id and that month to the server. On a
 * parsed reply it adds the returned dates to dateSet and calls setDate, which redraws every cell
 * from year and month. The fragment must be hosted by an SZBFragment, whose getNode decides
 * whether a request is sent.
 */
package com.belvaren.kelamayiszb.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.kelamayiszb.bean.OneDay;
import com.belvaren.kelamayiszb.utils.Lunar;
import com.belvaren.utils.FjsonUtil;
import com.belvaren.utils.TUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sznews.aishenzhen.R;

import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 往期的日历七日
 */
public class WangqiFragment extends Fragment {
    /**
     * Shows the year and month being displayed, in the form "2020年\t\t3月".
     */
    @ViewInject(R.id.szb_wangqi_tv_title)
    private TextView szb_wangqi_tv_title;
    @ViewInject(R.id.wangqi_imv_left)
    private ImageView wangqi_imv_left;
    @ViewInject(R.id.wangqi_imv_right)
    private ImageView wangqi_imv_right;
    /**
     * Holds the grid and receives the swipe touches handled in init.
     */
    @ViewInject(R.id.szb_wangqi_ll_body)
    private LinearLayout szb_wangqi_ll_body;

    //一天的信息
    private OneDay[][] dayList;
    //当前选择的年和月
    private int year, month;
    //日历相关
    private GregorianCalendar ca;

    /**
     * Fixed at the date init ran; setDate compares it only in the today check, which just logs.
     */
    private GregorianCalendar todayCale;
    private View root;
    /**
     * Date strings in "yyyy-MM-dd" form returned by the server; replies from every month fetched
     * so far accumulate here.
     */
    private HashSet<String> dateSet;
    // 声明按下时X的临时值
    private float down;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.szb_wangqi_layout, container, false);
        // ViewUtils.inject fills the @ViewInject fields from root. root is kept because initDay
        // looks up the 84 cell views through it.
        ViewUtils.inject(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init needs the injected views, so it runs here, after onCreateView has returned the
        // inflated root.
        init();
    }
    private void init() {
        //月份
        wangqi_imv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arrow taps are ignored while the parent has no node, so year and month stay as
                // they are. Swipes skip this check, so they still shift year and month even though
                // getDateInfo then sends nothing.
                if (((SZBFragment) getParentFragment()).getNode() != null) {
                    scollLeft();
                }
            }
        });
        wangqi_imv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((SZBFragment) getParentFragment()).getNode() != null) {
                    scollRight();
                }
            }
        });

        //左右轮播
        szb_wangqi_ll_body.setOnTouchListener(new View.OnTouchListener() {

            // Only DOWN and UP matter: the X at press is stored in down and compared at release.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtils.i("ACTION_DOWNx-->"+event.getX());
                        // 记录按下时X坐标
                        down = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtils.i("ACTION_UPx-->"+event.getX());
                        // The release X minus the press X, in pixels, picks the direction. For
                        // example, 100 to 180 gives 80, a rightward swipe, which shows the
                        // previous month. A result below -30 shows the next month, and anything
                        // within ±30 changes nothing.
                        if (event.getX() - down > 30) {
                            // 向右滑动
                            scollLeft();
                        } else if (event.getX() - down < -30) {
                            // 向左滑动
                            scollRight();
                        }
                        break;
                }
                // Returning true consumes ACTION_DOWN as well; otherwise the view would not be
                // sent the later ACTION_UP, and swipes would never be seen.
                return true;
            }
        });
        // Six rows of seven columns, with Sunday in column 0. setDate walks as many rows as
        // getMaximum(WEEK_OF_MONTH) returns, so the array must have at least that many.
        dayList = new OneDay[6][7];
        // Starts at the current date, so the first fetch and the first drawn month are this month;
        // later ca is only scratch for month arithmetic and drawing.
        ca = new GregorianCalendar(Locale.CHINA);
        todayCale = new GregorianCalendar(Locale.CHINA);
        dateSet = new HashSet<String>();
        // initDay ends by calling getDateInfo, so the first request goes out as soon as the cells
        // exist.
        initDay();
    }

    //日历七乘天的初始化
    private void initDay() {
        // All cells must be built before any setDate call, because setDate reads every entry of
        // dayList. Tv1 takes the calender_tv_r_c view for the day number and Tv2 the
        // calender_tvc_r_c view for the lunar label, with r and c matching the array indices.
        dayList[0][0] = new OneDay(getActivity());
        dayList[0][0].setTv1((TextView) root.findViewById(R.id.calender_tv_0_0));
        dayList[0][0].setTv2((TextView) root.findViewById(R.id.calender_tvc_0_0));
        dayList[0][1] = new OneDay(getActivity());
        dayList[0][1].setTv1((TextView) root.findViewById(R.id.calender_tv_0_1));
        dayList[0][1].setTv2((TextView) root.findViewById(R.id.calender_tvc_0_1));
        dayList[0][2] = new OneDay(getActivity());
        dayList[0][2].setTv1((TextView) root.findViewById(R.id.calender_tv_0_2));
        dayList[0][2].setTv2((TextView) root.findViewById(R.id.calender_tvc_0_2));
        dayList[0][3] = new OneDay(getActivity());
        dayList[0][3].setTv1((TextView) root.findViewById(R.id.calender_tv_0_3));
        dayList[0][3].setTv2((TextView) root.findViewById(R.id.calender_tvc_0_3));
        dayList[0][4] = new OneDay(getActivity());
        dayList[0][4].setTv1((TextView) root.findViewById(R.id.calender_tv_0_4));
        dayList[0][4].setTv2((TextView) root.findViewById(R.id.calender_tvc_0_4));
        dayList[0][5] = new OneDay(getActivity());
        dayList[0][5].setTv1((TextView) root.findViewById(R.id.calender_tv_0_5));
        dayList[0][5].setTv2((TextView) root.findViewById(R.id.calender_tvc_0_5));
        dayList[0][6] = new OneDay(getActivity());
        dayList[0][6].setTv1((TextView) root.findViewById(R.id.calender_tv_0_6));
        dayList[0][6].setTv2((TextView) root.findViewById(R.id.calender_tvc_0_6));

        dayList[1][0] = new OneDay(getActivity());
        dayList[1][0].setTv1((TextView) root.findViewById(R.id.calender_tv_1_0));
        dayList[1][0].setTv2((TextView) root.findViewById(R.id.calender_tvc_1_0));
        dayList[1][1] = new OneDay(getActivity());
        dayList[1][1].setTv1((TextView) root.findViewById(R.id.calender_tv_1_1));
        dayList[1][1].setTv2((TextView) root.findViewById(R.id.calender_tvc_1_1));
        dayList[1][2] = new OneDay(getActivity());
        dayList[1][2].setTv1((TextView) root.findViewById(R.id.calender_tv_1_2));
        dayList[1][2].setTv2((TextView) root.findViewById(R.id.calender_tvc_1_2));
        dayList[1][3] = new OneDay(getActivity());
        dayList[1][3].setTv1((TextView) root.findViewById(R.id.calender_tv_1_3));
        dayList[1][3].setTv2((TextView) root.findViewById(R.id.calender_tvc_1_3));
        dayList[1][4] = new OneDay(getActivity());
        dayList[1][4].setTv1((TextView) root.findViewById(R.id.calender_tv_1_4));
        dayList[1][4].setTv2((TextView) root.findViewById(R.id.calender_tvc_1_4));
        dayList[1][5] = new OneDay(getActivity());
        dayList[1][5].setTv1((TextView) root.findViewById(R.id.calender_tv_1_5));
        dayList[1][5].setTv2((TextView) root.findViewById(R.id.calender_tvc_1_5));
        dayList[1][6] = new OneDay(getActivity());
        dayList[1][6].setTv1((TextView) root.findViewById(R.id.calender_tv_1_6));
        dayList[1][6].setTv2((TextView) root.findViewById(R.id.calender_tvc_1_6));

        dayList[2][0] = new OneDay(getActivity());
        dayList[2][0].setTv1((TextView) root.findViewById(R.id.calender_tv_2_0));
        dayList[2][0].setTv2((TextView) root.findViewById(R.id.calender_tvc_2_0));
        dayList[2][1] = new OneDay(getActivity());
        dayList[2][1].setTv1((TextView) root.findViewById(R.id.calender_tv_2_1));
        dayList[2][1].setTv2((TextView) root.findViewById(R.id.calender_tvc_2_1));
        dayList[2][2] = new OneDay(getActivity());
        dayList[2][2].setTv1((TextView) root.findViewById(R.id.calender_tv_2_2));
        dayList[2][2].setTv2((TextView) root.findViewById(R.id.calender_tvc_2_2));
        dayList[2][3] = new OneDay(getActivity());
        dayList[2][3].setTv1((TextView) root.findViewById(R.id.calender_tv_2_3));
        dayList[2][3].setTv2((TextView) root.findViewById(R.id.calender_tvc_2_3));
        dayList[2][4] = new OneDay(getActivity());
        dayList[2][4].setTv1((TextView) root.findViewById(R.id.calender_tv_2_4));
        dayList[2][4].setTv2((TextView) root.findViewById(R.id.calender_tvc_2_4));
        dayList[2][5] = new OneDay(getActivity());
        dayList[2][5].setTv1((TextView) root.findViewById(R.id.calender_tv_2_5));
        dayList[2][5].setTv2((TextView) root.findViewById(R.id.calender_tvc_2_5));
        dayList[2][6] = new OneDay(getActivity());
        dayList[2][6].setTv1((TextView) root.findViewById(R.id.calender_tv_2_6));
        dayList[2][6].setTv2((TextView) root.findViewById(R.id.calender_tvc_2_6));

        dayList[3][0] = new OneDay(getActivity());
        dayList[3][0].setTv1((TextView) root.findViewById(R.id.calender_tv_3_0));
        dayList[3][0].setTv2((TextView) root.findViewById(R.id.calender_tvc_3_0));
        dayList[3][1] = new OneDay(getActivity());
        dayList[3][1].setTv1((TextView) root.findViewById(R.id.calender_tv_3_1));
        dayList[3][1].setTv2((TextView) root.findViewById(R.id.calender_tvc_3_1));
        dayList[3][2] = new OneDay(getActivity());
        dayList[3][2].setTv1((TextView) root.findViewById(R.id.calender_tv_3_2));
        dayList[3][2].setTv2((TextView) root.findViewById(R.id.calender_tvc_3_2));
        dayList[3][3] = new OneDay(getActivity());
        dayList[3][3].setTv1((TextView) root.findViewById(R.id.calender_tv_3_3));
        dayList[3][3].setTv2((TextView) root.findViewById(R.id.calender_tvc_3_3));
        dayList[3][4] = new OneDay(getActivity());
        dayList[3][4].setTv1((TextView) root.findViewById(R.id.calender_tv_3_4));
        dayList[3][4].setTv2((TextView) root.findViewById(R.id.calender_tvc_3_4));
        dayList[3][5] = new OneDay(getActivity());
        dayList[3][5].setTv1((TextView) root.findViewById(R.id.calender_tv_3_5));
        dayList[3][5].setTv2((TextView) root.findViewById(R.id.calender_tvc_3_5));
        dayList[3][6] = new OneDay(getActivity());
        dayList[3][6].setTv1((TextView) root.findViewById(R.id.calender_tv_3_6));
        dayList[3][6].setTv2((TextView) root.findViewById(R.id.calender_tvc_3_6));

        dayList[4][0] = new OneDay(getActivity());
        dayList[4][0].setTv1((TextView) root.findViewById(R.id.calender_tv_4_0));
        dayList[4][0].setTv2((TextView) root.findViewById(R.id.calender_tvc_4_0));
        dayList[4][1] = new OneDay(getActivity());
        dayList[4][1].setTv1((TextView) root.findViewById(R.id.calender_tv_4_1));
        dayList[4][1].setTv2((TextView) root.findViewById(R.id.calender_tvc_4_1));
        dayList[4][2] = new OneDay(getActivity());
        dayList[4][2].setTv1((TextView) root.findViewById(R.id.calender_tv_4_2));
        dayList[4][2].setTv2((TextView) root.findViewById(R.id.calender_tvc_4_2));
        dayList[4][3] = new OneDay(getActivity());
        dayList[4][3].setTv1((TextView) root.findViewById(R.id.calender_tv_4_3));
        dayList[4][3].setTv2((TextView) root.findViewById(R.id.calender_tvc_4_3));
        dayList[4][4] = new OneDay(getActivity());
        dayList[4][4].setTv1((TextView) root.findViewById(R.id.calender_tv_4_4));
        dayList[4][4].setTv2((TextView) root.findViewById(R.id.calender_tvc_4_4));
        dayList[4][5] = new OneDay(getActivity());
        dayList[4][5].setTv1((TextView) root.findViewById(R.id.calender_tv_4_5));
        dayList[4][5].setTv2((TextView) root.findViewById(R.id.calender_tvc_4_5));
        dayList[4][6] = new OneDay(getActivity());
        dayList[4][6].setTv1((TextView) root.findViewById(R.id.calender_tv_4_6));
        dayList[4][6].setTv2((TextView) root.findViewById(R.id.calender_tvc_4_6));

        dayList[5][0] = new OneDay(getActivity());
        dayList[5][0].setTv1((TextView) root.findViewById(R.id.calender_tv_5_0));
        dayList[5][0].setTv2((TextView) root.findViewById(R.id.calender_tvc_5_0));
        dayList[5][1] = new OneDay(getActivity());
        dayList[5][1].setTv1((TextView) root.findViewById(R.id.calender_tv_5_1));
        dayList[5][1].setTv2((TextView) root.findViewById(R.id.calender_tvc_5_1));
        dayList[5][2] = new OneDay(getActivity());
        dayList[5][2].setTv1((TextView) root.findViewById(R.id.calender_tv_5_2));
        dayList[5][2].setTv2((TextView) root.findViewById(R.id.calender_tvc_5_2));
        dayList[5][3] = new OneDay(getActivity());
        dayList[5][3].setTv1((TextView) root.findViewById(R.id.calender_tv_5_3));
        dayList[5][3].setTv2((TextView) root.findViewById(R.id.calender_tvc_5_3));
        dayList[5][4] = new OneDay(getActivity());
        dayList[5][4].setTv1((TextView) root.findViewById(R.id.calender_tv_5_4));
        dayList[5][4].setTv2((TextView) root.findViewById(R.id.calender_tvc_5_4));
        dayList[5][5] = new OneDay(getActivity());
        dayList[5][5].setTv1((TextView) root.findViewById(R.id.calender_tv_5_5));
        dayList[5][5].setTv2((TextView) root.findViewById(R.id.calender_tvc_5_5));
        dayList[5][6] = new OneDay(getActivity());
        dayList[5][6].setTv1((TextView) root.findViewById(R.id.calender_tv_5_6));
        dayList[5][6].setTv2((TextView) root.findViewById(R.id.calender_tvc_5_6));
        getDateInfo();
    }

    /**
     * 显示日历 包括农历
     */
    private void setDate() {
        // Drawn from year and month, the month last requested: a pending reply may find ca moved on.
        ca = new GregorianCalendar(year, month, 1);
        //日历中年月显示
        szb_wangqi_tv_title.setText(ca.get(GregorianCalendar.YEAR) + "年\t\t" + (ca.get(GregorianCalendar.MONTH) + 1) + "月");
        szb_wangqi_tv_title.requestFocus();
        //当月一共有的天数
        int len = ca.getActualMaximum(GregorianCalendar.DATE);
        //今天
        int today = ca.get(GregorianCalendar.DATE);
        //该月共有几个星期
        int totalweek = ca.getMaximum(GregorianCalendar.WEEK_OF_MONTH);
        //设置该这个月的第1天
        ca.add(GregorianCalendar.DATE, 1 - today);
        //获得该月的第1天所在的周
        int week = ca.get(ca.DAY_OF_WEEK) - 1;

        // ca was just set to the 1st, so today is always 1 and the add above moves by 0. week is
        // the number of blank cells before day 1, because DAY_OF_WEEK runs from Sunday=1 to
        // Saturday=7; a month starting on Wednesday gives 4-1=3. totalweek is the calendar's fixed
        // limit of 6, not this month's own week count. Lunar starts from this first day and is
        // moved with lu.add in step with ca.
        Lunar lu = new Lunar(ca);
        LogUtils.i("len-->" + len);
        LogUtils.i("today-->" + today);
        LogUtils.i("week-->" + week);
        LogUtils.i("totalweek-->" + totalweek);
        LogUtils.i("month-->" + ca.get(ca.MONTH));
        LogUtils.i("month-->" + ca.get(ca.MONTH));
        // ilen counts cells visited while days remain, so it can tell the leading blanks apart;
        // day is the next day number to place.
        int ilen = 0;
        int day = 1;

        for (int i = 0; i < totalweek; i++) {
            for (int j = 0; j < 7; j++) {

                // Every cell is reset to the unselected background, black text and flag false
                // first, so highlights from the previously drawn month never carry over.
                dayList[i][j].getTv1().setBackgroundResource(R.drawable.calender_unselected_bg);
                dayList[i][j].setFlag(false);
                dayList[i][j].getTv1().setTextColor(getResources().getColor(R.color.black));
                // Once day passes len the remaining cells are blanked. For example, a 30-day month
                // starting on Saturday has week=6: six blanks plus 30 days fill 36 cells, ending
                // at row 5, column 0, and the last six cells stay empty.
                if (day <= len) {
                    ilen++;
                    // True only for the first week cells of the first row, which stay empty before
                    // day 1.
                    if (ilen <= week) {
                        dayList[i][j].getTv1().setText("");
                        dayList[i][j].getTv2().setText("");
                    } else {
                        // ca and day advance together, so ca's date equals day in this branch.
                        dayList[i][j].getTv1().setText("" + day);
                        if (ca.get(ca.YEAR) == todayCale.get(ca.YEAR) && ca.get(ca.MONTH) == todayCale.get(ca.MONTH) && ca.get(ca.DATE) == todayCale.get(ca.DATE)) {
                            LogUtils.i("--today--");
                        }

                        // Builds the zero-padded key for this date; 5 March 2020 becomes
                        // "2020-03-05". Server dates match only if they use exactly this form.
                        StringBuilder sb = new StringBuilder();
                        sb.append(ca.get(ca.YEAR) + "-");
                        int mm = ca.get(ca.MONTH);
                        if (mm + 1 < 10) {
                            sb.append("0");
                        }
                        sb.append((mm + 1) + "-");
                        int dd = ca.get(ca.DATE);
                        if (dd < 10) {
                            sb.append("0");
                        }
                        sb.append(dd);
                        // Keys carry year and month, so among all the accumulated entries only
                        // this month's can match. A matched day gets flag true, the highlighted
                        // background and white text.
                        if (dateSet.contains(sb.toString())) {
                            dayList[i][j].setFlag(true);
                            dayList[i][j].getTv1().setBackgroundResource(R.drawable.calender_bg);
                            dayList[i][j].getTv1().setTextColor(getResources().getColor(R.color.white));
                        }
                        // Each day cell stores its key, whether or not it is highlighted.
                        dayList[i][j].setDate(sb.toString());

                        // The lunar label is read before lu.add, so it belongs to the same date as
                        // the number in Tv1.
                        dayList[i][j].getTv2().setText(lu.getChinaDayString(lu.getDay()));
                        day++;
                        // Advancing ca and lu together after labelling keeps both on the next
                        // cell's date. After the loop, ca rests on the first day of the following
                        // month.
                        ca.add(GregorianCalendar.DATE, 1);
                        lu.add();
                    }

                } else {
                    // Cells after the month's last day are cleared, so numbers from a longer month
                    // drawn earlier do not remain.
                    dayList[i][j].getTv1().setText("");
                    dayList[i][j].getTv2().setText("");
                }
            }

        }

    }

    /**
     * 月份左轮播
     */
    private void scollLeft() {
        // Rebuilt from year and month rather than reusing ca, because setDate leaves ca on the
        // first day of the following month. add rolls the year: month 0 of 2020 minus one is
        // December 2019.
        ca = new GregorianCalendar(year, month, 1);
        ca.add(GregorianCalendar.MONTH, -1);
        getDateInfo();
    }

    /**
     * 月份右轮播
     */
    private void scollRight() {
        // Same rebuild as scollLeft; December 2019 plus one month becomes January 2020.
        ca = new GregorianCalendar(year, month, 1);
        ca.add(GregorianCalendar.MONTH, 1);
        getDateInfo();
    }

    /**
     * Copies ca into year and month before the node check, so the displayed month is chosen even
     * when no request is sent. With a node, it fetches that month's dates and redraws.
     */
    private void getDateInfo() {
        year = ca.get(GregorianCalendar.YEAR);
        month = ca.get(GregorianCalendar.MONTH);
        if (((SZBFragment) getParentFragment()).getNode() != null) {
            String smonth;
            // month is zero-based and the server key needs two digits: month 2 of 2020 gives
            // "2020-03", and month 10 gives "2020-11".
            if ((month + 1) < 10) {
                smonth = year + "-0" + (month + 1);
            } else {
                smonth = year + "-" + (month + 1);
            }
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addBodyParameter("nodeid", ((SZBFragment) getParentFragment()).getNode().getNodeid());
            params.addBodyParameter("ym", smonth);
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    "http://app2.news.example/shenzhen/api.php?s=/Newspaper/getDate",
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // A reply can arrive after the fragment has been detached; setDate
                            // calls getResources, which fails outside an activity, so such replies
                            // are dropped.
                            if (!isAdded()) {
                                return;
                            }
                            String json = responseInfo.result;
                            LogUtils.i("getDateInfo-->" + json);
                            JSONObject obj = FjsonUtil.parseObject(responseInfo.result);
                            if (obj != null) {
                                // Dates are added only when code is 200, parsed from data as a
                                // JSON array of strings; a null list adds nothing.
                                if (200 == obj.getIntValue("code")) {
                                    List<String> sList = FjsonUtil.parseArray(obj.getString("data"), String.class);
                                    if (sList != null) {
                                        for (String d : sList) {
                                            dateSet.add(d);
                                        }
                                    }
                                } else {
                                    // A reply other than 200 shows its msg but still reaches
                                    // setDate, so the grid switches to the requested month using
                                    // whatever dates dateSet already holds.
                                    TUtils.toast(obj.getString("msg"));
                                }
                                setDate();
                            } else {
                                // An unparsable body only shows a toast and skips the redraw. The
                                // title and grid stay on the month drawn before, although year and
                                // month already name the requested one.
                                TUtils.toast("服务器错误");
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // On a network failure it also only shows a toast. Nothing is redrawn,
                            // so the grid keeps showing the earlier month while year and month
                            // have moved on.
                            TUtils.toast("网络连接中断");
                        }
                    });
        }
    }
}

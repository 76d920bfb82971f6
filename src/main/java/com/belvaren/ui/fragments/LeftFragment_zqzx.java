/*
 * Side menu with six rows; a tap enlarges the chosen row's label and asks the host activity to
 * show the matching page by index. The host activity must implement I_ChangeFm, or the cast on
 * click fails. opened() plays a pop animation over the six icons one after another.
 */
package com.belvaren.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaren.ui.interfaces.I_ChangeFm;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.sznews.aishenzhen.R;

/**
 * 左侧栏 标题切换
 */
public class LeftFragment_zqzx extends Fragment {

    @ViewInject(R.id.zq_left_iv_news)
    private ImageView zq_left_iv_news;

    @ViewInject(R.id.zq_left_iv_video)
    private ImageView zq_left_iv_video;

    @ViewInject(R.id.zq_left_iv_special)
    private ImageView zq_left_iv_special;

    @ViewInject(R.id.zq_left_iv_album)
    private ImageView zq_left_iv_album;

    @ViewInject(R.id.zq_left_iv_search)
    private ImageView zq_left_iv_search;

    @ViewInject(R.id.zq_left_iv_html5)
    private ImageView zq_left_iv_html5;

    @ViewInject(R.id.zq_left_tv_news)
    private TextView zq_left_tv_news;

    @ViewInject(R.id.zq_left_tv_album)
    private TextView zq_left_tv_album;

    @ViewInject(R.id.zq_left_tv_special)
    private TextView zq_left_tv_special;

    @ViewInject(R.id.zq_left_tv_video)
    private TextView zq_left_tv_video;

    @ViewInject(R.id.zq_left_tv_search)
    private TextView zq_left_tv_search;

    @ViewInject(R.id.zq_left_tv_html5)
    private TextView zq_left_tv_html5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.leftfrag_zqzx_layout, container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    /**
     * Indexes passed to changeFm are news 0, album 1, video 2, special 3, html5 4, search 5; this
     * order differs from the order of the ids listed here.
     */
    @OnClick({R.id.zq_left_ll_news, R.id.zq_left_ll_album,
            R.id.zq_left_ll_video, R.id.zq_left_ll_special,
            R.id.zq_left_ll_search,R.id.zq_left_ll_html5})
    private void changeFrag(View v) {
        // Every label goes back to 22 first, so only the tapped row stays enlarged even after
        // several taps.
        zq_left_tv_news.setTextSize(22.0f);
        zq_left_tv_album.setTextSize(22.0f);
        zq_left_tv_special.setTextSize(22.0f);
        zq_left_tv_video.setTextSize(22.0f);
        zq_left_tv_search.setTextSize(22.0f);
        zq_left_tv_html5.setTextSize(22.0f);
        switch (v.getId()) {
            case R.id.zq_left_ll_news:
                ((I_ChangeFm) getActivity()).changeFm(0);
                zq_left_tv_news.setTextSize(27.0f);
                break;

            case R.id.zq_left_ll_album:
                ((I_ChangeFm) getActivity()).changeFm(1);
                zq_left_tv_album.setTextSize(27.0f);
                break;

            case R.id.zq_left_ll_video:
                ((I_ChangeFm) getActivity()).changeFm(2);
                zq_left_tv_video.setTextSize(27.0f);
                break;

            case R.id.zq_left_ll_special:
                ((I_ChangeFm) getActivity()).changeFm(3);
                zq_left_tv_special.setTextSize(27.0f);
                break;
            case R.id.zq_left_ll_html5:
                ((I_ChangeFm) getActivity()).changeFm(4);
                zq_left_tv_html5.setTextSize(27.0f);
                break;

            // Search is enlarged to 28, one size above the 27 the other rows use.
            case R.id.zq_left_ll_search:
                ((I_ChangeFm) getActivity()).changeFm(5);
                zq_left_tv_search.setTextSize(28.0f);
                break;

        }
    }

    /**
     * Needs the icon views injected, so it should run only after onCreateView.
     */
    public void opened() {

        // Each icon grows to 1.4 times its size and back to 1.0, on both axes together.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX",
                1.0f, 1.4f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY",
                1.0f, 1.4f, 1.0f);

        ObjectAnimator objNews = ObjectAnimator.ofPropertyValuesHolder(
                zq_left_iv_news, scaleX, scaleY).setDuration(180);

        ObjectAnimator objAlbum = ObjectAnimator.ofPropertyValuesHolder(
                zq_left_iv_album, scaleX, scaleY).setDuration(180);

        ObjectAnimator objVideo = ObjectAnimator.ofPropertyValuesHolder(
                zq_left_iv_video, scaleX, scaleY).setDuration(180);

        ObjectAnimator objSepcail = ObjectAnimator.ofPropertyValuesHolder(
                zq_left_iv_special, scaleX, scaleY).setDuration(180);
        ObjectAnimator objhtml5 = ObjectAnimator.ofPropertyValuesHolder(
                zq_left_iv_html5, scaleX, scaleY).setDuration(180);
        ObjectAnimator objSearch = ObjectAnimator.ofPropertyValuesHolder(
                zq_left_iv_search, scaleX, scaleY).setDuration(180);

        // Played in sequence, so six 180 ms pops take about 1080 ms in total, running news, album,
        // video, special, html5, then search.
        AnimatorSet animtorSet = new AnimatorSet();
        animtorSet.playSequentially(objNews, objAlbum, objVideo, objSepcail,
                objhtml5, objSearch);
        animtorSet.start();

    }

}

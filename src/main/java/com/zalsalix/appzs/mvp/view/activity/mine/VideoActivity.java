/*
 * Shows a paged list of videos and controls their playback as the list scrolls and the screen
 * changes state. initData asks VideoPresenter for the current page, and showVideo replaces or
 * appends adapter data and records last_page. The adapter's load-more callback advances page until
 * it reaches lastPage. While scrolling, each VideoManager instance tagged "VideoAdapter" whose
 * play position lies outside the visible range is released and removed. The lifecycle hooks pause,
 * resume and release the players, and back first tries to leave full screen.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalsalix.appzs.R;
import com.zalsalix.appzs.adapter.VideoAdapter;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.bean.VideoBean;
import com.zalsalix.appzs.mvp.contract.VideoListContract;
import com.zalsalix.appzs.mvp.presenter.VideoPresenter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.appzs.util.VideoManager;
import com.zalsalix.common.util.EmptyViewFactory;
import com.zalsalix.common.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoActivity extends BaseActivity<VideoPresenter> implements VideoListContract.View {

    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    private VideoAdapter adapter;
    /**
     * Holds only the latest page from showVideo; the adapter keeps the accumulated items.
     */
    private List<VideoBean.DataBean> videoList;
    private boolean paused;//是否暂停
    private LinearLayoutManager layoutManager;
    /**
     * page is the page last requested, starting at 1. lastPage comes from each response and stays
     * 0 until the first response arrives.
     */
    private int page = 1, pageSize = 20, lastPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void showVideo(VideoBean videoBean) {
        videoList = videoBean.data;
        this.lastPage = videoBean.last_page;
        // Page 1 replaces the list. Later pages append, and an empty later page appends nothing,
        // but adapter.loadMoreComplete() still runs.
        if (page == 1) {
            adapter.setNewData(videoList);
        } else {
            if (videoList.size() != 0) {
                adapter.addData(videoList);
            }
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void initView() {
        setTopTitle("视频教程");
        layoutManager = new LinearLayoutManager(context);
        rvMain.setLayoutManager(layoutManager);
        initAdapter();
    }

    private void initAdapter() {
        // showVideo needs adapter, so this runs before any page arrives and videoList is still
        // null. The adapter starts empty and shows the empty view.
        adapter = new VideoAdapter(R.layout.item_video, videoList);
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(context));
        adapter.setLoadMoreView(new CustomLoadMoreView());
        rvMain.setAdapter(adapter);
        rvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Recomputed from the linear layout manager on every scroll event.
            int firstVisible, lastVisible;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //正在滚动
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = layoutManager.findLastVisibleItemPosition();

                //释放已滑出可见范围的视频
                if (VideoManager.getInstances().size() >= 0) {
                    Map<String, VideoManager> instanceMap = VideoManager.getInstances();
                    // Keys are gathered here and removed after the loop, so instanceMap is never
                    // changed while its entry set is being iterated.
                    List<String> needChangeTag = new ArrayList<>();
                    Set<Map.Entry<String, VideoManager>> entrySet = instanceMap.entrySet();
                    for (Map.Entry<String, VideoManager> entry : entrySet) {
                        VideoManager manager = entry.getValue();
                        int position = manager.getPlayPosition();
                        String tag = manager.getPlayTag();
                        // Example: with items 3 to 6 visible, a "VideoAdapter" player at position
                        // 1 or 8 is released. A player at position 5, or one with another tag, is
                        // kept.
                        if (tag.equals("VideoAdapter") && (position < firstVisible || position > lastVisible)) {
                            VideoManager.releaseVideo(entry.getKey());
                            needChangeTag.add(entry.getKey());
                        }
                    }
                    if (needChangeTag.size() > 0) {
                        for (String tag : needChangeTag) {
                            instanceMap.remove(tag);
                        }
                        // Every item is rebound whenever at least one player was released during
                        // this scroll event.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Reaching the end of the list calls loadMore, which either fetches the next page or ends
        // loading.
        adapter.setOnLoadMoreListener(this::loadMore, rvMain);
    }

    @Override
    protected void initData() {
        // The request reads the page field, so loadMore increments page before calling this again.
        presenter.loadVideo("https://api.example/api.php/my/videolist", ApiParams.pagedListParams(page, pageSize));
    }

    private void loadMore() {
        // With lastPage 3, pages 2 and 3 are fetched in turn, then adapter.loadMoreEnd() runs.
        if (page < lastPage) {
            page++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }

    }

    @Override
    protected void initListeners() {
        presenter = new VideoPresenter(this);
    }

    @Override
    public void onBackPressed() {
        // Back is consumed when exitFullScreen returns true for the adapter's current play key;
        // otherwise normal back handling runs.
        if (VideoManager.exitFullScreen(this, adapter.getPlayKey())) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoManager.releaseAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoManager.pauseAll();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pauseAll and resumeAll act through static VideoManager calls, in step with onPause and
        // onResume.
        VideoManager.resumeAll();
        paused = false;
    }
}

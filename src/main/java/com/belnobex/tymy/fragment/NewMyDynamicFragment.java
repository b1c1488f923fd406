/*
 * Shows the current user's posts in a paged, pull-to-refresh list, with a header that offers a
 * publish shortcut, and plays muted looping video in the row that is fully visible when scrolling
 * stops. createView builds the views and listeners once. initData and the refresh and load-more
 * gestures go through loadData to requestList, whose results reach showAppointments. Tapping a row
 * opens the detail screen with request code 100, and onActivityResult then removes that row,
 * refetches it with refreshItem, or reloads the list. One VideoView is shared by all rows:
 * playVideoAt moves it into a row's photo container, and detach, stop and view destruction pause
 * or release it.
 */
package com.belnobex.tymy.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.disposables.Disposable;

import app.util2.ToastUtil;
import app.util.MmkvStore;

import app.subscriber.ApiCallback;

import analytics.UmengAnalyticsReporter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.DynamicDetailActivity;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.adapter.NewMyDynamicAdapter;
import com.belnobex.tymy.bean.AppointmentInfo;
import com.belnobex.tymy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.functions.Consumer;

import app.api2.ApiService;

import xyz.doikki.videoplayer.player.VideoView;

public class NewMyDynamicFragment extends BaseFragment {
    @BindView(R.id.swipeRefreshLayout)
    public SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.prl_appointment_list)
    public RecyclerView mPrlAppointmentList;
    public NewMyDynamicAdapter adapter;
    public LinearLayoutManager layoutManager;

    public long uid;
    public int page = 1;
    public int categoryId = -1;

    public View rootView;
    public int plazaId;
    public int type;

    /**
     * Holds an adapter position, where the header is row 0, so the data index is playingPosition -
     * 1.
     */
    public int playingPosition = -1; // не воспроизводится
    public VideoView videoView;
    /**
     * Holds the fragment weakly so a pending request does not keep it reachable, and drops the
     * result if the fragment has been collected.
     */
    public static class ListResultConsumer implements Consumer<List<AppointmentInfo>> {
        public WeakReference<NewMyDynamicFragment> fragmentRef;

        public ListResultConsumer(NewMyDynamicFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(List<AppointmentInfo> infoList) throws Exception {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().showAppointments(infoList);
            }
        }
    }

    /**
     * Holds a data index (adapter position minus the header). It is set when a row is tapped and
     * read by onActivityResult and ItemUpdateConsumer.
     */
    public int selectedPosition = -1;

    /**
     * Swaps the refetched post into the selected slot, carrying the old entry's type over onto the
     * new object first.
     */
    public class ItemUpdateConsumer implements Consumer<AppointmentInfo>{
        public WeakReference<NewMyDynamicFragment> fragmentRef;

        public ItemUpdateConsumer(NewMyDynamicFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void accept(AppointmentInfo info) throws Exception {
            if (fragmentRef != null && fragmentRef.get() != null) {
                NewMyDynamicFragment ft = fragmentRef.get();
                if (null == info) {
                    return;
                }
                // Without a tapped row there is no slot to replace.
                if (selectedPosition == -1){
                    return;
                }
                List<AppointmentInfo> list = ft.adapter.getData();

                info.setType(list.get(ft.selectedPosition).getType());
                list.set(ft.selectedPosition, info);
                ft.adapter.notifyItemChanged(selectedPosition);
            }
        }
    }

    public static NewMyDynamicFragment newInstance() {
        NewMyDynamicFragment fragment = new NewMyDynamicFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fetches one page of posts for the stored uid, narrowed to int, and hands the result to
     * showAppointments through a weak reference.
     */
    public final void requestList(int page, int categoryId) {
        Disposable disposable = ApiService.getInstance()
                .fetchAppointmentInfos(page, (int) uid,
                2)
                .subscribe(new ListResultConsumer(this), new ApiCallback("/z3/kapyp/kapyp-afmc") {
                    @Override
                    public void onError(ForestException error) {
                        ToastUtil.showToastBottom(App.getInstance(), error.getMessage());
                        // Undoes the increment from loadData for a failed load-more. Example: page
                        // goes from 2 to 3, the request fails, and page returns to 2, so the next
                        // pull asks for 3 again. The equality check keeps a refresh that already
                        // reset page to 1 from being overwritten.
                        if (page > 1 && NewMyDynamicFragment.this.page == page) {
                            NewMyDynamicFragment.this.page = page - 1;
                        }
                        // The spinners stop 1500 ms after the error instead of immediately.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.finishRefresh();
                                swipeRefreshLayout.finishLoadMore();
                            }
                        }, 1500);
                    }
                });
        // Tracks the subscription alongside the fragment's other subscriptions.
        if (disposables != null && disposable != null) {
            disposables.add(disposable);
        }
    }

    /**
     * Refetches the post last opened (plazaId), passing 1 when its type is 3 and 0 otherwise. The
     * result goes to ItemUpdateConsumer.
     */
    public final void refreshItem() {
        Disposable disposable = ApiService.getInstance().fetchAppointments(plazaId, type == 3 ? 1 : 0)
                .subscribe(new ItemUpdateConsumer(this), new ApiCallback("/z3/kapyp/bgcpfa") {
            @Override
            public void onError(ForestException error) {
                ToastUtil.showToastBottom(App.getInstance(), error.getMessage());
            }
        });

        disposables.add(disposable);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Caching rootView means that when the fragment's view is recreated, the views are reused
        // and binding, listeners and the analytics report run only once. uid falls back to 0 if
        // none is stored.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_new_my_dynamic, null);
            ButterKnife.bind(this, rootView);
            uid = MmkvStore.getLong("uid", 0L);
            initRefresh();
            initAdapter();
            initVideoPlayer();
            initScrollListeners();

            UmengAnalyticsReporter.reportSimple("我的动态", 15001);

        }
        return rootView;
    }

    /**
     * Creates the single player that is reused across rows. It is muted and looping so autoplay
     * stays silent and continuous.
     */
    public void initVideoPlayer() {
        this.videoView = new VideoView(this.activity);
        this.videoView.setMute(true);
        this.videoView.setLooping(true);
        this.videoView.setPlayerBackgroundColor(Color.TRANSPARENT);
        this.videoView.setScreenScaleType(5);
    }

    public void showAppointments(List<AppointmentInfo> apts) {

        // Page 1 replaces the whole list. Later pages first lose entries whose plazaId is already
        // shown and are then appended.
        if (page == 1) {
            adapter.setNewData(apts);
        } else {
            List<AppointmentInfo> copyOne = adapter.getData();
            removeDuplicates(copyOne, apts);
            adapter.addData(apts);
        }
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }

    public final void removeFromParent(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        // Only FrameLayout parents are handled, matching the photo containers that playVideoAt
        // adds the player to.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(view);
        }
    }

    public final void initRefresh() {
        // Turning off auto load-more means a new page loads only when the user pulls up.
        swipeRefreshLayout.setEnableAutoLoadMore(false);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        swipeRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    private void onLoadMore(RefreshLayout event) {
        loadData(false);
    }

    private void onRefresh(RefreshLayout event) {
        loadData(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1 and 2 reload from page 1, whatever the request code.
        if (resultCode == 1
                || resultCode == 2
        ) {
            loadData(true);
        }
        // Code 100 is the detail screen. Result 3 removes the opened row; any other result
        // refetches it.
        if (requestCode == 100) {
            if (resultCode == 3) {
                adapter.remove(selectedPosition);
            } else {
                refreshItem();
            }
        }
        if ((requestCode == 373 || requestCode == 108 || requestCode == 100)
                && resultCode == Activity.RESULT_OK) {
            adapter.reloadCurrentUser();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (adapter != null) {
            adapter.reloadCurrentUser();
        }
        // Resumes only if a row held the player when onStop paused it.
        if (videoView != null && playingPosition != -1) {
            videoView.resume();
        }
    }

    public final void initScrollListeners() {
        mPrlAppointmentList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // When a row scrolls away while holding the shared player at child index 2 of its
                // container, the player is released so it does not keep playing off-screen.
                FrameLayout container = view.findViewById(R.id.fl_photo1);
                if (container == null) return;
                View player = container.getChildAt(2);
                if (player == null) return;
                if (player == videoView) {
                    releaseVideo(); // уходит с экрана — убираем
                }

            }
        });

        mPrlAppointmentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recycler, int newState) {
                super.onScrollStateChanged(recycler, newState);

                // Autoplay is chosen only after scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playFirstFullyVisible(recycler);
                }
            }

            // Walks the attached rows in on-screen order and plays the first one whose photo
            // container is fully visible. The container is read from the row's R.id.fl_photo1 tag,
            // and the container's own plain tag holds the adapter position.
            public final void playFirstFullyVisible(RecyclerView recycler) {
                if (recycler == null) return;


                int count = recycler.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = recycler.getChildAt(i);
                    if (child == null) continue;

                    FrameLayout container = (FrameLayout) child.getTag(R.id.fl_photo1);
                    if (container == null) continue;

                    // Example: a 300 px container whose top 40 px are scrolled off gives r.top 40,
                    // so that row is skipped.
                    Rect r = new Rect();
                    container.getLocalVisibleRect(r);
                    int expectedHeight = container.getHeight();

                    // r.top == 0 и r.bottom == height; — полная видимость по вертикали
                    if (r.top == 0 && r.bottom == expectedHeight) {
                        playVideoAt((Integer) container.getTag());
                        return;
                    }
                }
            }
        });
    }


    /**
     * Stops the player and marks that no row is playing. The view stays in its container until
     * removeFromParent runs.
     */
    public final void releaseVideo() {
        videoView.release();
        playingPosition = -1;
    }

    /**
     * 删除重复部分
     */
    public final void removeDuplicates(List<AppointmentInfo> copyOne, List<AppointmentInfo> apts) {
        // For each shown post, deletes from the new page every entry with the same plazaId.
        // Decrementing j rechecks the slot that shifted down after a removal. Example: new
        // plazaIds [5,7,5] against a shown 5 become [7].
        for (int i = 0; i < copyOne.size(); i++) {
            AppointmentInfo one = copyOne.get(i);
            for (int j = 0; j < apts.size(); j++) {
                AppointmentInfo two = apts.get(j);
                if (one.getPlazaInfo().getPlazaId() == two.getPlazaInfo().getPlazaId()) {
                    apts.remove(j);
                    j--;
                }
            }
        }
    }

    @Override
    public void initData() {
        // The first load always starts from page 1.
        page = 1;
        requestList(page, categoryId);
    }

    /**
     * Refresh resets to page 1, while load-more bumps the counter before the request. requestList
     * rolls the counter back if the request fails.
     */
    public void loadData(boolean refresh) {
        if (refresh) {
            page = 1;
            requestList(page, categoryId);
        } else {
            page++;
            requestList(page, categoryId);
        }
    }

    /**
     * Turning off change animations makes notifyItemChanged redraw a row in place without a
     * crossfade. The header view added here shifts every data row down by one adapter position.
     */
    public final void initAdapter() {
        ((SimpleItemAnimator) mPrlAppointmentList.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new NewMyDynamicAdapter(activity, this, R.layout.item_new_my_dynamic, 0);
        layoutManager = new LinearLayoutManager(getActivity());
        mPrlAppointmentList.setLayoutManager(layoutManager);

        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_item_my_dynamic, null, false);
        TextView tvPublish = headView.findViewById(R.id.tv_publish);
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The publish shortcut works only when the host is MainActivity; elsewhere the tap
                // does nothing.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).switchTab(1);
                }
            }
        });
        adapter.addHeaderView(headView);
        mPrlAppointmentList.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewMyDynamicAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int newPlazaId, int position) {
                plazaId = newPlazaId;
                // Subtracts the header row. Example: tapping the first post at adapter position 1
                // gives selectedPosition 0.
                selectedPosition = position - 1;
                if (position != -1) {
                    type = adapter.getData().get(selectedPosition).getPlazaInfo().getType();

                    Intent intent = new Intent(activity, DynamicDetailActivity.class);
                    intent.putExtra("plazaId", newPlazaId);
                    intent.putExtra("type", type);
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    /**
     * Takes an adapter position. It detaches and releases any current playback, sets the row's
     * video URL, then attaches the player to that row's container and starts it. If the row has no
     * video, or its view is not laid out, it returns with nothing playing.
     */
    public void playVideoAt(int position) {
        if (playingPosition == position) return;

        // отцепляем player от текущего контейнера, если он там
        removeFromParent(videoView);

        // освобождаем предыдущего
        if (playingPosition != -1) {
            releaseVideo();
        }

        if (adapter.getData().isEmpty()) return;
        // Positions past the end are clamped to the last item's row. Example: with 5 items, position 7
        // becomes 5.
        if (position > adapter.getData().size()) position = adapter.getData().size();
        // The data index is one less than the adapter position because of the header.
        AppointmentInfo appointmentInfo = adapter.getData().get(position - 1);
        if (appointmentInfo == null || TextUtils.isEmpty(appointmentInfo.getPlazaInfo().getVideo())) return;

        videoView.setUrl(appointmentInfo.getPlazaInfo().getVideo());

        // Uses the adapter position, header included, and gets null for rows that are not laid
        // out.
        View holderView = layoutManager.findViewByPosition(position);
        if (holderView == null) return;

        FrameLayout container = (FrameLayout) holderView.getTag(R.id.fl_photo1);
        if (container == null) return;

        container.addView(videoView);
        videoView.start();
        playingPosition = position;
    }


    @Override
    public void onDestroyView() {
        // Releases the player before the views are destroyed so playback does not outlive them.
        if (videoView != null) {
            releaseVideo();
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        if (videoView != null) {
            // Pausing keeps playingPosition, so onStart can resume the same row.
            videoView.pause();
        }
        super.onStop();
    }
}

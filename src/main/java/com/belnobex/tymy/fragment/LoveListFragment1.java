/*
 * Shows a pull-to-refresh list of CityForestListBean rows fetched with fetchCityForestByType(1),
 * opens a profile when a row is tapped, and toggles a follow flag per row. createView inflates and
 * binds the layout once, and initView then builds the adapter over cityForestList and starts the
 * first loadList. Results come back through static consumer classes that hold the fragment by
 * WeakReference. If the fragment is still reachable, they call showList or update the tapped bean
 * and redraw the adapter. Every request's Disposable goes into the inherited disposables
 * collection.
 */
package com.belnobex.tymy.fragment;

import app.user.UserManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.disposables.Disposable;

import app.util.MmkvStore;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.NewPersonalDetailsActivity;
import com.belnobex.tymy.activity.juyuan.MyLoveListActivity;
import com.belnobex.tymy.adapter.FavoriteAdapter;
import com.belnobex.tymy.bean.CityForestListBean;
import com.belnobex.tymy.bean.FavoriteBean;
import com.belnobex.tymy.bean.UserCollectBean;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import app.api2.ApiService;


/**
 * Fields are public so the static nested consumers can reach refreshLayout and the adapter
 * directly through their weak reference.
 */
public class LoveListFragment1 extends BaseFragment {
    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;

    @BindView(R.id.nodata_view)
    public LinearLayout nodataView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Cached inflated root; once it is non-null, later createView calls skip binding and initView.
     */
    public View rootView;
    /**
     * Backing list handed to FavoriteAdapter; showList refills this same instance rather than
     * replacing it, and onItemChildClick reads rows from it by position.
     */
    public ArrayList<CityForestListBean> cityForestList;
    public FavoriteAdapter favoriteAdapter;
    /**
     * Signed-in user's profile, looked up once in initView; when it is null, onItemClick ignores
     * taps.
     */
    public UserInfo userInfo;

    /**
     * Used by the static consumers to redraw the list after changing a bean's follow status.
     */
    public static FavoriteAdapter getAdapter(LoveListFragment1 fragment) {
        return fragment.favoriteAdapter;
    }

    /**
     * Entry point for ForestListConsumer; it only delegates to showList.
     */
    public static void updateList(LoveListFragment1 fragment, List<CityForestListBean> list) {
        fragment.showList(list);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflating and binding only once keeps the list, adapter and listeners across repeated
        // createView calls; the inflater and container arguments are unused.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_mylovelist, null);
            // Binding must come before initView, which dereferences refreshLayout and
            // recycler_view.
            ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    @Override
    public void initData() {

    }

    public final void initView() {
        // Reads the stored uid, defaulting to 0 when none is stored, and asks UserManager for that
        // user.
        userInfo = UserManager.getInstance().getUserInfo(MmkvStore.getLong("uid", 0));

        cityForestList = new ArrayList<>();
        favoriteAdapter = new FavoriteAdapter(cityForestList);
        refreshLayout.setOnRefreshListener((RefreshLayout refreshEvent) -> onRefresh(refreshEvent));
        // Load-more is switched off, so pull-to-refresh is the trigger that normally reaches
        // loadList; both listeners reload the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener((RefreshLayout refreshEvent) -> onLoadMore(refreshEvent));


        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        favoriteAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> onItemClick(adapter, view, position));
        favoriteAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> onItemChildClick(adapter, view, position));
        recycler_view.setAdapter(favoriteAdapter);
        // The first fetch starts as soon as views and listeners are in place.
        loadList();
    }

    private void onRefresh(RefreshLayout refreshEvent) {
        loadList();
    }

    private void onLoadMore(RefreshLayout refreshEvent) {
        loadList();
    }

    /**
     * Each call issues a fresh request for type 1 and, on success, replaces the entire list; no
     * paging position is kept.
     */
    public final void loadList() {
        Disposable disposable = ApiService.getInstance().fetchCityForestByType(1)
                .subscribe(new ForestListConsumer(LoveListFragment1.this), new ApiCallback("/z3/jmgn/dpzrnfcg-afmc") {
                    @Override
                    public void onFailure(ForestException exception) {
                        exception.printStackTrace();
                        String msg = exception.getMessage();
                        // Falls back to a fixed message when the exception message is null or
                        // empty.
                        ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(msg) ? "获取列表失败，请重试" : msg);
                        // 不论是否请求成功，都要调用完成加载
                        refreshLayout.finishRefresh();
                    }
                });

        // Kept in the inherited disposables collection alongside the fragment's other requests.
        disposables.add(disposable);
    }

    /**
     * The backing list is cleared and refilled before notifyDataSetChanged so the adapter redraws
     * with the new rows.
     */
    public final void showList(List<CityForestListBean> list) {
        refreshLayout.finishRefresh();
        cityForestList.clear();
        cityForestList.addAll(list);
        favoriteAdapter.notifyDataSetChanged();

        // Example: an empty response leaves size 0, so the no-data view shows and the RecyclerView
        // hides; one or more rows reverse this.
        if (cityForestList.size() > 0) {
            nodataView.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        } else {
            nodataView.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a profile only for a row whose gender differs from the signed-in user's; a same-gender
     * tap shows a toast instead.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CityForestListBean item = (CityForestListBean) adapter.getData().get(position);
        if(userInfo == null){
            return;
        }
        if (item.getUserInfo().getGender() == userInfo.getGender()) {
            // The toast text is chosen by whether the user's own gender equals 1.
            if (userInfo.getGender() == 1) {
                ToastUtil.showToastCenter(getActivity(), getResources().getString(R.string.sorry_to_see_other_ms_info));
            } else {
                ToastUtil.showToastCenter(getActivity(), getResources().getString(R.string.sorry_to_see_other_men_info));
            }
        } else {
            // This local shadows the userInfo field and refers to the tapped row's user.
            UserInfo userInfo = item.getUserInfo();
            NewPersonalDetailsActivity.startSimple(getActivity(), userInfo.getAvatar(), userInfo.getNickname(), (int) userInfo.getUid(),5);
        }
    }

    /**
     * Only taps on the iv_attention child act: status 1 leads to removeFavorite, and any other
     * value leads to addFavorite.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if (view.getId() == R.id.iv_attention) {
            if (cityForestList.get(position).getHomeInfo().getFavoriteStatus() == 1) {
                removeFavorite(cityForestList.get(position));
            } else {
                addFavorite(cityForestList.get(position));
            }
        }
    }

    /**
     * Sends the follow request for the row's user. On success AddFavoriteConsumer sets the bean to
     * 1, and on failure the exception message is toasted.
     */
    public final void addFavorite(CityForestListBean bean) {
        Disposable disposable = ApiService.getInstance().fetchFavorite((int) bean.getUserInfo().getUid())
                .subscribe(new AddFavoriteConsumer(LoveListFragment1.this, bean), new ApiCallback("/z3/jmgn/dpzrnfcg") {
                    @Override
                    public void onFailure(ForestException exception) {
                        ToastUtil.showToastBottom(LoveListFragment1.this.getActivity(), exception.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Unfollow counterpart of addFavorite; on success RemoveFavoriteConsumer sets the bean's
     * status to 0.
     */
    public final void removeFavorite(CityForestListBean bean) {
        Disposable disposable = ApiService.getInstance().fetchFavoriteStatus((int) bean.getUserInfo().getUid())
                .subscribe(new RemoveFavoriteConsumer(LoveListFragment1.this, bean), new ApiCallback("/z3/jmgn/dpzrnfcg-bga") {
                    @Override
                    public void onFailure(ForestException exception) {
                        ToastUtil.showToastBottom(LoveListFragment1.this.getActivity(), exception.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Success handler for loadList; if the fragment has already been collected, the result is
     * dropped.
     */
    public static class ForestListConsumer implements Consumer<List<CityForestListBean>> {
        /**
         * Weak, so a pending request does not keep the fragment reachable.
         */
        public WeakReference<LoveListFragment1> fragmentRef;

        public ForestListConsumer(LoveListFragment1 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(List<CityForestListBean> list) {

            if (fragmentRef != null && fragmentRef.get() != null) {
                LoveListFragment1.updateList(fragmentRef.get(), list);

                // 不论是否请求成功，都要调用完成加载
                fragmentRef.get().refreshLayout.finishRefresh();
            }
        }
    }

    //关注
    public static class AddFavoriteConsumer implements Consumer<FavoriteBean> {

        /**
         * The row object taken from cityForestList, so changing its status changes what the
         * adapter shows.
         */
        public CityForestListBean bean;
        public WeakReference<LoveListFragment1> fragmentRef;

        public AddFavoriteConsumer(LoveListFragment1 fragment, CityForestListBean bean) {
            this.bean = bean;
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                LoveListFragment1 fragment = fragmentRef.get();

                Activity activity = fragment.activity;
                // Flags a hosting MyLoveListActivity that follow data changed; other hosts are
                // left untouched.
                if (activity instanceof MyLoveListActivity) {
                    ((MyLoveListActivity) activity).dataChanged = true;
                }

                ToastUtil.showToastBottom(App.getInstance(), fragment.getResources().getString(R.string.add_favorite_success));
                // The local status changes only after the server call succeeds, and the adapter is
                // redrawn after that.
                bean.getHomeInfo().setFavoriteStatus(1);
                LoveListFragment1.getAdapter(fragment).notifyDataSetChanged();

                // Records the new status, 1 here, for this uid through UserManager.
                UserCollectBean userCollectBean = new UserCollectBean();
                userCollectBean.setUid(bean.getUserInfo().getUid());
                userCollectBean.setFavoriteStatus(bean.getHomeInfo().getFavoriteStatus());
                UserManager.getInstance().saveCollect(userCollectBean);
            }
        }
    }

    //取消关注
    public static class RemoveFavoriteConsumer implements Consumer<FavoriteBean> {

        public CityForestListBean bean;
        public WeakReference<LoveListFragment1> fragmentRef;

        public RemoveFavoriteConsumer(LoveListFragment1 fragment, CityForestListBean bean) {
            this.bean = bean;
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                LoveListFragment1 fragment = fragmentRef.get();

                Activity activity = fragment.activity;
                // Same host flag as in AddFavoriteConsumer.
                if (activity instanceof MyLoveListActivity) {
                    ((MyLoveListActivity) activity).dataChanged = true;
                }

                ToastUtil.showToastBottom(App.getInstance(), fragment.getResources().getString(R.string.have_delete_favorite));
                // Status 0 marks the row as unfollowed, and 0 is what saveCollect stores below.
                bean.getHomeInfo().setFavoriteStatus(0);
                LoveListFragment1.getAdapter(fragment).notifyDataSetChanged();

                UserCollectBean userCollectBean = new UserCollectBean();
                userCollectBean.setUid(bean.getUserInfo().getUid());
                userCollectBean.setFavoriteStatus(bean.getHomeInfo().getFavoriteStatus());
                UserManager.getInstance().saveCollect(userCollectBean);
            }
        }
    }
}

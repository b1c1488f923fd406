/*
 * Shows a pull-to-refresh list of CityForestListBean rows fetched with fetchCityForestByType(0),
 * opens a profile when a row is tapped, and toggles a follow flag per row. createView inflates and
 * binds the layout once, and initView then wires the adapter over cityForestList and runs the
 * first loadList. Static consumer classes receive the network results through a WeakReference to
 * the fragment. If the fragment is still alive, they call showList or update the tapped bean and
 * redraw. Every request's Disposable is added to the inherited disposables collection.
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
 * Same flow as LoveListFragment1, with 0 as the list type; fields stay public for the nested
 * consumers.
 */
public class LoveListFragment2 extends BaseFragment {
    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;

    @BindView(R.id.nodata_view)
    public LinearLayout nodataView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Cached root; once it is set, later createView calls return it without rebinding or
     * reloading.
     */
    public View rootView;
    /**
     * Shared with FavoriteAdapter and refilled in place by showList; onItemChildClick indexes into
     * it by adapter position.
     */
    public ArrayList<CityForestListBean> cityForestList;
    public FavoriteAdapter favoriteAdapter;
    /**
     * Signed-in user, may be null; onItemClick does nothing in that case.
     */
    public UserInfo userInfo;

    /**
     * Lets the static consumers redraw after they change a bean's follow status.
     */
    public static FavoriteAdapter getAdapter(LoveListFragment2 fragment) {
        return fragment.favoriteAdapter;
    }

    public static void updateList(LoveListFragment2 fragment, List<CityForestListBean> list) {
        fragment.showList(list);

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The view and its list state survive repeated createView calls because inflation, binding
        // and initView run only on the first one.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_mylovelist, null);
            // Binding has to happen before initView touches refreshLayout and recycler_view.
            ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    @Override
    public void initData() {

    }

    public final void initView() {
        // Looks up the user for the stored uid, with 0 as the default when no uid is stored.
        userInfo = UserManager.getInstance().getUserInfo(MmkvStore.getLong("uid", 0));

        cityForestList = new ArrayList<>();
        favoriteAdapter = new FavoriteAdapter(cityForestList);
        refreshLayout.setOnRefreshListener(refreshEvent -> onRefresh(refreshEvent));
        // With load-more off, both refresh and load-more listeners still reload the full list, but
        // only refresh is normally reachable.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(refreshEvent -> onLoadMore(refreshEvent));


        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        favoriteAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> onItemClick(adapter, view, position));
        favoriteAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> onItemChildClick(adapter, view, position));
        recycler_view.setAdapter(favoriteAdapter);
        // The initial fetch starts once the views and listeners are ready.
        loadList();
    }

    private void onRefresh(RefreshLayout refreshEvent) {
        loadList();
    }

    private void onLoadMore(RefreshLayout refreshEvent) {
        loadList();
    }

    /**
     * Requests type 0 and replaces the whole list on success; nothing tracks pages.
     */
    public final void loadList() {
        Disposable disposable = ApiService.getInstance().fetchCityForestByType(0)
                .subscribe(new ForestListConsumer(LoveListFragment2.this), new ApiCallback("/z3/jmgn/dpzrnfcg-afmc") {
                    @Override
                    public void onFailure(ForestException exception) {
                        exception.printStackTrace();
                        String msg = exception.getMessage();
                        // Uses a fixed fallback text when the message is null or empty.
                        ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(msg) ? "获取列表失败，请重试" : msg);
                        // 不论是否请求成功，都要调用完成加载
                        refreshLayout.finishRefresh();
                    }
                });

        // Stored with the fragment's other subscriptions in the inherited collection.
        disposables.add(disposable);
    }

    /**
     * Clears and refills the backing list first, then notifies the adapter so the redraw sees the
     * new rows.
     */
    public final void showList(List<CityForestListBean> list) {
        refreshLayout.finishRefresh();
        cityForestList.clear();
        cityForestList.addAll(list);
        favoriteAdapter.notifyDataSetChanged();

        // Example: three rows hide the no-data view and show the list; zero rows do the opposite.
        if (cityForestList.size() > 0) {
            nodataView.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        } else {
            nodataView.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }
    }

    /**
     * A row whose user shares the signed-in user's gender only produces a toast; otherwise the
     * profile screen is started.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CityForestListBean item = (CityForestListBean) adapter.getData().get(position);
        if(userInfo == null){
            return;
        }
        if (item.getUserInfo().getGender() == userInfo.getGender()) {
            // Which toast appears depends on whether the user's own gender equals 1.
            if (userInfo.getGender() == 1) {
                ToastUtil.showToastCenter(getActivity(), getResources().getString(R.string.sorry_to_see_other_ms_info));
            } else {
                ToastUtil.showToastCenter(getActivity(), getResources().getString(R.string.sorry_to_see_other_men_info));
            }
        } else {
            // Shadows the field; from here on userInfo is the tapped row's user.
            UserInfo userInfo = item.getUserInfo();
            NewPersonalDetailsActivity.startSimple(getActivity(), userInfo.getAvatar(), userInfo.getNickname(), (int) userInfo.getUid(),5);
        }
    }

    /**
     * Acts only on the iv_attention child: status 1 unfollows, and any other status follows.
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
     * Follow request for the row's user; success is handled by AddFavoriteConsumer, and failure
     * toasts the exception message.
     */
    public final void addFavorite(CityForestListBean bean) {
        Disposable disposable = ApiService.getInstance().fetchFavorite((int) bean.getUserInfo().getUid())
                .subscribe(new AddFavoriteConsumer(LoveListFragment2.this, bean), new ApiCallback("/z3/jmgn/dpzrnfcg") {
                    @Override
                    public void onFailure(ForestException exception) {
                        ToastUtil.showToastBottom(LoveListFragment2.this.getActivity(), exception.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Unfollow request; on success RemoveFavoriteConsumer resets the bean to 0.
     */
    public final void removeFavorite(CityForestListBean bean) {
        Disposable disposable = ApiService.getInstance().fetchFavoriteStatus((int) bean.getUserInfo().getUid())
                .subscribe(new RemoveFavoriteConsumer(LoveListFragment2.this, bean), new ApiCallback("/z3/jmgn/dpzrnfcg-bga") {
                    @Override
                    public void onFailure(ForestException exception) {
                        ToastUtil.showToastBottom(LoveListFragment2.this.getActivity(), exception.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Delivers loadList results to the fragment, or drops them if it has been collected.
     */
    public static class ForestListConsumer implements Consumer<List<CityForestListBean>> {
        /**
         * Held weakly so an in-flight request does not keep the fragment alive.
         */
        public WeakReference<LoveListFragment2> fragmentRef;

        public ForestListConsumer(LoveListFragment2 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(List<CityForestListBean> list) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                LoveListFragment2.updateList(fragmentRef.get(), list);

                // 不论是否请求成功，都要调用完成加载
                fragmentRef.get().refreshLayout.finishRefresh();
            }
        }
    }

    //关注
    public static class AddFavoriteConsumer implements Consumer<FavoriteBean> {

        /**
         * The same object as the tapped row in cityForestList, so updates made here show up after
         * notifyDataSetChanged.
         */
        public CityForestListBean bean;
        public WeakReference<LoveListFragment2> fragmentRef;

        public AddFavoriteConsumer(LoveListFragment2 fragment, CityForestListBean bean) {
            this.bean = bean;
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                LoveListFragment2 fragment = fragmentRef.get();

                Activity activity = fragment.activity;
                // Marks MyLoveListActivity as changed when it hosts this fragment; any other host
                // is ignored.
                if (activity instanceof MyLoveListActivity) {
                    ((MyLoveListActivity) activity).dataChanged = true;
                }

                ToastUtil.showToastBottom(App.getInstance(), fragment.getResources().getString(R.string.add_favorite_success));
                // Set only after the server call succeeds, then the list is redrawn.
                bean.getHomeInfo().setFavoriteStatus(1);
                LoveListFragment2.getAdapter(fragment).notifyDataSetChanged();

                // Saves uid with status 1 through UserManager.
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
        public WeakReference<LoveListFragment2> fragmentRef;

        public RemoveFavoriteConsumer(LoveListFragment2 fragment, CityForestListBean bean) {
            this.bean = bean;
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                LoveListFragment2 fragment = fragmentRef.get();

                Activity activity = fragment.activity;
                // Same host flag as in AddFavoriteConsumer.
                if (activity instanceof MyLoveListActivity) {
                    ((MyLoveListActivity) activity).dataChanged = true;
                }

                ToastUtil.showToastBottom(App.getInstance(), fragment.getResources().getString(R.string.have_delete_favorite));
                // Status 0 is written to the row and then to the saved record below.
                bean.getHomeInfo().setFavoriteStatus(0);
                LoveListFragment2.getAdapter(fragment).notifyDataSetChanged();

                UserCollectBean userCollectBean = new UserCollectBean();
                userCollectBean.setUid(bean.getUserInfo().getUid());
                userCollectBean.setFavoriteStatus(bean.getHomeInfo().getFavoriteStatus());
                UserManager.getInstance().saveCollect(userCollectBean);
            }
        }
    }
}

/*
 * Shows one user's posts as a list that loads more when scrolled to the end, fetching pages of
 * AppointmentInfo from ApiService and rendering them through DynamicAdapter. The first page is
 * requested once initUserId receives a user id, and later pages come from onLoadMore. initData
 * must already have created the adapter and configured the list, because renderDynamics uses both.
 * Tapping an item records its plazaId, position and type, then opens DynamicDetailActivity.
 * onActivityResult uses those stored values to remove the item or to refetch and replace it in
 * place.
 */
package com.belnobex.tymy.fragment;

import io.reactivex.disposables.Disposable;

import app.subscriber.ApiCallback;

import app.api2.ApiService;

import app.dialog2.LoadMoreFooterView;

import app.util2.ToastUtil;

import io.reactivex.functions.Consumer;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.DynamicDetailActivity;
import com.belnobex.tymy.adapter.DynamicAdapter;
import com.belnobex.tymy.bean.AppointmentInfo;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

public class PersonalDynamicFragment extends BaseFragment implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {


    @BindView(R.id.pm_recyclerView)
    public PullLoadMoreRecyclerView mPmRecyclerView;
    /**
     * createView inflates and binds the layout only while rootView is null, so later calls return
     * the same view tree with its existing bindings.
     */
    public View rootView;

    public int userId;
    public DynamicAdapter adapter;
    /**
     * The current page number, counted from 1. onLoadMore raises it before requesting, and a
     * failed request lowers it again.
     */
    public int page = 1;

    public int dynamicType;
    public int plazaId;
    /**
     * The list index of the last tapped item. onItemAction never stores -1 here, and the update
     * consumer checks for -1 before writing into the adapter.
     */
    public int position;


    public static PersonalDynamicFragment newInstance() {
        return new PersonalDynamicFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_personal_dynamic, null);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The pre-increment requests the next page, so from page 1 this loads page 2. If that
        // request fails, the onError callback in loadPage rolls page back to 1.
        loadPage(++page);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 || resultCode == 2) {
            onRefresh();
        }
        // Request code 100 comes from the detail screen opened in initItemClick. RESULT_OK removes
        // the item at the stored position, and any other result refetches that item so its row
        // shows current data.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                adapter.remove(position);
            } else {
                refreshDynamicItem();
            }
        }
        // Request codes 373 and 108 with RESULT_OK only make the adapter refresh its current-user
        // data.
        if (requestCode == 373 || requestCode == 108) {
            if (resultCode == Activity.RESULT_OK) {
                adapter.refreshCurrentUser();
            }
        }
    }

    /**
     * Keeps the fragment through a WeakReference and does nothing once that reference has been
     * cleared.
     */
    public class AppointmentUpdateConsumer implements Consumer<AppointmentInfo> {

        public WeakReference<PersonalDynamicFragment> fragmentRef;

        public AppointmentUpdateConsumer(PersonalDynamicFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(AppointmentInfo appointmentInfo) throws Exception {
            if (fragmentRef != null && fragmentRef.get() != null) {
                PersonalDynamicFragment fragment = fragmentRef.get();
                if (appointmentInfo != null && position != -1) {
                    List<AppointmentInfo> data = fragment.adapter.getData();
                    // The existing row's type is copied onto the freshly fetched item before it
                    // replaces that row, so the replaced row keeps the type it had before.
                    int type1 = data.get(fragment.position).getType();
                    appointmentInfo.setType(type1);
                    data.set(fragment.position, appointmentInfo);
                    fragment.adapter.notifyItemChanged(position);
                }
            }
        }
    }

    public final void refreshDynamicItem() {

        // Posts of dynamicType 3 are requested with flag 1 and all other types with flag 0. For
        // example, a type-3 post sends (plazaId, 1).
        Disposable fetchDisposable = ApiService.getInstance().fetchAppointments(plazaId, dynamicType == 3 ? 1 : 0).subscribe(new AppointmentUpdateConsumer(this),
                new ApiCallback("/z3/kapyp/bgcpfa") {
                    @Override
                    public void onError(ForestException forestException) {
                        ToastUtil.showToastBottom(App.getInstance(), forestException.getMessage());
                    }
                });

        // Each request's Disposable is added to the disposables collection held by BaseFragment.
        disposables.add(fetchDisposable);

    }

    @Override
    public void initData() {
        // Pull-down refresh and the swipe layout are turned off. Loading more stays off until
        // renderDynamics gets a page of more than five items.
        mPmRecyclerView.setRefreshing(false);
        mPmRecyclerView.getSwipeRefreshLayout().setEnabled(false);
        mPmRecyclerView.setPushRefreshEnable(false);
        mPmRecyclerView.setLinearLayout();
        mPmRecyclerView.setOnPullLoadMoreListener(this);
        adapter = new DynamicAdapter(activity, this, R.layout.item_dynamic,0);
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.item_no_dynamic_tips, null);

        View footerView = LayoutInflater.from(activity).inflate(R.layout.item_personal_detail_footer, null);
        adapter.addFooterView(footerView);
        TextView tvTips = (TextView) emptyView.findViewById(R.id.tv_nodata_tips);
        // The empty-list tip uses "她" (she) when CityFragment.genderType is 1, and "他" (he) for
        // any other value.
        if (CityFragment.genderType == 1) {
            tvTips.setText("她有点懒，还没有发动态");
        } else {
            tvTips.setText("他有点懒，还没有发动态");
        }
        adapter.setEmptyView(emptyView);
        mPmRecyclerView.setAdapter(adapter);
        initItemClick();
        adapter.setLoadMoreView(new LoadMoreFooterView()); // 自定义加载更多
    }

    public void initUserId(int userId) {
        // Only the first call with a nonzero id stores it and starts loading page 1, and later
        // calls are ignored. A call with 0 leaves userId at 0, so the next call can still set it.
        if (this.userId == 0) {
            this.userId = userId;
            loadPage(page);
        }
    }

    public final void loadPage(int page) {
        Disposable fetchDisposable = ApiService.getInstance().fetchAppointmentInfos(page, userId, 2).subscribe(new AppointmentListConsumer(),
                new ApiCallback("/z3/jmgn/kapyp-paa-afmc") {
                    @Override
                    public void onError(ForestException forestException) {
                        ToastUtil.showToastBottom(activity, forestException.getMessage());
                        // A failed page never moves page below 1. For example, a failed load of
                        // page 3 sets page back to 2 so the next scroll asks for page 3 again.
                        if (PersonalDynamicFragment.this.page > 1) {
                            PersonalDynamicFragment.this.page--;
                        }
                        // The list's loading state ends 1500 ms after the error message is shown.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPmRecyclerView.setPullLoadMoreCompleted();
                            }
                        }, 1500);
                    }
                });

        disposables.add(fetchDisposable);
    }

    public class AppointmentListConsumer implements Consumer<List<AppointmentInfo>> {

        @Override
        public void accept(List<AppointmentInfo> appointmentInfos) throws Exception {
            renderDynamics(appointmentInfos);
        }
    }

    public void renderDynamics(List<AppointmentInfo> dynamicInfos) {
        // An empty page adds nothing and turns loading more off, so onLoadMore will not fire
        // again.
        if (dynamicInfos.size() > 0) {
            // Page 1 replaces the adapter's data, and every later page is appended to it.
            if (page ==1) {
                adapter.setNewData(dynamicInfos);
            } else {
                adapter.addData(dynamicInfos);
            }
            mPmRecyclerView.setPullLoadMoreCompleted();
            // Loading more stays on only when this page had more than five items. For example, 6
            // items keep it on and 5 turn it off.
            mPmRecyclerView.setPushRefreshEnable(dynamicInfos.size() > 5 ? true : false);
        } else {
            mPmRecyclerView.setPushRefreshEnable(false);
        }
    }


    public final void initItemClick() {
        adapter.setListener(new DynamicAdapter.OnActionListener() {
            @Override
            public void onItemAction(int plazaId, int position) {
                PersonalDynamicFragment.this.plazaId = plazaId;
                PersonalDynamicFragment.this.position = position;
                // A position of -1 opens nothing, but the plazaId and position are still recorded.
                if (position != -1) {
                    // The tapped post's type is kept in dynamicType because refreshDynamicItem
                    // later uses it to choose its request flag.
                    dynamicType = ((AppointmentInfo) adapter.getData().get(PersonalDynamicFragment.this.position)).getPlazaInfo().getType();
                    Intent intent = new Intent(activity, DynamicDetailActivity.class);
                    intent.putExtra("plazaId", plazaId);
                    intent.putExtra("type", dynamicType);
                    startActivityForResult(intent, 100);
                }
            }
        });
    }
}

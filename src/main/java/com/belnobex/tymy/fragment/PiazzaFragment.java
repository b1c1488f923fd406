/*
 * Hosts a pager holding one feed fragment under a title bar with publish and filter buttons.
 * newInstance stores a type argument that createView reads on first inflation. Type 1 hides the
 * title bar and publish button; any other type checks the account with the server and records a
 * ban flag and message in AppState. Button clicks are throttled, then either switch the main
 * activity's tab or open the feed's filter dialog, so initTabs must have run for filter to act.
 */
package com.belnobex.tymy.fragment;

import io.reactivex.disposables.Disposable;

import app.util2.ToastUtil;
import app.util.MmkvStore;

import app.subscriber.ApiCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.bean.GlobalBean;
import com.belnobex.tymy.bean.respond.CheckAccountBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.MainDialog;
import com.belnobex.tymy.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import app.api2.AppState;
import app.widget.ClickThrottle;

import app.api2.ApiService;

public class PiazzaFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    public TabLayout mTabLayout;
    @BindView(R.id.vp_content)
    public ViewPagerFixed vpContent;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.fl_title)
    public View mFflTitle;
    @BindView(R.id.iv_publish)
    public View mIvPublish;


    /**
     * 0 by default; only 1 changes the layout, and the value is also passed on to the feed
     * fragment.
     */
    public int type = 0;

    public static PiazzaFragment newInstance(int type) {
        PiazzaFragment fragment = new PiazzaFragment();

        Bundle args = new Bundle();
        args.putInt("ARG_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created lazily by showMessageDialog and reused afterwards.
     */
    public MainDialog dialog;

    public PiazzaFragment() {
    }

    public View rootView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Setup runs once per fragment instance, and later calls return the cached view, so the
        // account check and tab setup are not repeated.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_piazza, null);
            ButterKnife.bind(this, rootView);
            // The value comes from newInstance, and the 0 default applies only when the key is
            // absent.
            type = getArguments().getInt("ARG_TYPE", 0);
            if (type == 1) {
                mFflTitle.setVisibility(View.GONE);
                mIvPublish.setVisibility(View.GONE);
            }else{
                checkAccount();
            }

            initTabs();
        }
        return rootView;
    }

    public Unbinder viewUnbinder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the view again and keeps this unbinder so onDestroyView can clear the bound fields
        // and click listeners.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewUnbinder =ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewUnbinder != null) {
            viewUnbinder.unbind();
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_publish, R.id.iv_filter})
    public void onViewClicked(View view) {
       // ClickThrottle ignores repeated taps on the same id in quick succession.
       if (ClickThrottle.isRapidClick(view.getId())) {
            return;
        }
       int i = view.getId();
       if(i == R.id.iv_publish){
           // Publish asks MainActivity to show its tab at index 1 and does nothing when hosted by
           // any other activity.
           if (activity instanceof MainActivity) {
               ((MainActivity) activity).switchToTab(1);
           }
       } else if (i == R.id.iv_filter){
           // Filter is forwarded to the feed fragment, which is null until initTabs runs.
           if (dynamicFragment!=null){
               dynamicFragment.showFilterDialog();
           }
       }
    }


    public int tabIndex = -1;

    public List<GlobalBean.IndexTabBean.IndexBean> tabIndexes = null;

    //初始化Tab
    public final void initTabs() {
        List<String> titles = new ArrayList<>();

        List<Fragment> fragmentList = new ArrayList<>();

        titles.add("动态");
        // The feed gets this screen's type plus a fixed second argument of 2.
        dynamicFragment = DynamicFragment1.newInstance(type,2);
        fragmentList.add(dynamicFragment);

        // With a single page the tab strip is hidden, though it is still linked to the pager.
        mTabLayout.setVisibility(View.GONE);
        MyPagerAdapter mPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), titles, fragmentList);
        vpContent.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(vpContent);
    }
    public DynamicFragment1 dynamicFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void checkAccount() {
        // Sends the stored uid, or 0 if none is saved, to the account check. Success clears the
        // ban flag, and the subscription is kept in disposables.
        Disposable subscribe = ApiService.getInstance().checkAccount("/z3/kapyp/xogxi-pxxrjsc", MmkvStore.getLong("uid", 0L))
                .subscribe(PiazzaFragment.this::handleAccount,
                        new ApiCallback("/z3/kapyp/xogxi-pxxrjsc") {
                            @Override
                            public void onError(ForestException e) {
                                e.printStackTrace();
                                dismissLoadingDialog();
                                String msg = e.getMessage();
                                int code = e.getCode();
                                // Error code 13021 shows the server message in a dialog and
                                // records it as the ban state, while other errors only toast a
                                // non-empty message.
                                if(code == 13021){
                                    showMessageDialog(msg);
                                    AppState.banned = true;
                                    AppState.bannedMessage = msg;
                                }else{
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtil.showToastBottom(activity,msg);
                                    }
                                }
                            }
                        });
        disposables.add(subscribe);
    }

    public final void showMessageDialog(String titile){
        // The title is applied only when the dialog is first built, so later calls show it again
        // with the first message.
        if(dialog==null){
            dialog = new MainDialog(activity);
            dialog.showTitle(titile);
        }
        if(dialog.isShowing()){
            return;
        }
        dialog.show();
    }

    private void handleAccount(CheckAccountBean checkAccountBean) throws Exception{
        dismissLoadingDialog();
        AppState.banned = false;
    }


    /**
     * Serves the fragment and title lists by position, so both lists must have the same length and
     * order; a null fragment list yields zero pages.
     */
    public static class MyPagerAdapter extends FragmentStatePagerAdapter {

        public List<String> titles;

        public List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}

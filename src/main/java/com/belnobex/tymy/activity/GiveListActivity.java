/*
 * Shows a vertical list of the likes passed in through the intent extra "give_list", after setting
 * the title and loading the current user from the "uid" stored in MmkvStore (0 when absent).
 * Tapping a row compares the liker's gender with the current user's: a same-gender row only shows
 * a centered toast, and any other row opens NewPersonalDetailsActivity for that liker. initView
 * writes to bound views, so it must run after ButterKnife.bind.
 */
package com.belnobex.tymy.activity;

import app.user.UserManager;

import app.util.MmkvStore;
import app.util2.ToastUtil;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.GiveListAdapter;
import com.belnobex.tymy.bean.LikeListBean;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.comment.CustomLinearLayoutManager;

import java.util.ArrayList;

public class GiveListActivity extends BaseActivity {


    @BindView(R.id.rl_give_list)
    public RecyclerView rlGiveList;
    @BindView(R.id.img_left)
    public ImageView ivImage;
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    public GiveListAdapter adapter;
    public ArrayList<LikeListBean> likeList;
    public UserInfo userInfo;

    public final void initView() {
        txtTitle.setText("点赞");

        // The same list instance is given to the adapter and indexed by the click handler, so
        // adapter positions and list indexes line up.
        likeList = getIntent().getParcelableArrayListExtra("give_list");

        long uid = MmkvStore.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUserInfo(uid);

        setupRecyclerView();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_givelist);
        // Binding comes before initView so txtTitle and rlGiveList are non-null when initView and
        // setupRecyclerView use them.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    public final void setupRecyclerView() {
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        manager.setScrollEnabled(true);
        rlGiveList.setLayoutManager(manager);
        adapter = new GiveListAdapter(this, R.layout.item_give_list, likeList);
        rlGiveList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, v, position) -> {

            LikeListBean bean = likeList.get(position);


            // The toast text depends on the current user's gender: a value of 1 picks one string,
            // and any other value picks the other.
            if (bean.getGender() == userInfo.getGender()) {
                if (userInfo.getGender() == 1) {
                    ToastUtil.showToastCenter(App.getInstance(), getResources().getString(R.string.sorry_to_see_other_ms_info));
                } else {
                    ToastUtil.showToastCenter(App.getInstance(), getResources().getString(R.string.sorry_to_see_other_men_info));
                }

            } else {
                // Passes the tapped liker's avatar, nickname and uid, plus the fixed value 7.
                NewPersonalDetailsActivity.startSimple(this, bean.getAvatar(), bean.getNickname(), bean.getUid(), 7);
            }
        });
    }

    @OnClick(R.id.img_left)
    public void onViewClicked() {
        finish();
    }
}

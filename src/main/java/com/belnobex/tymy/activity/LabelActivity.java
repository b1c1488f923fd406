package com.belnobex.tymy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.LabelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag picker. The caller passes its current labels as a JSON string array under "data"; they are
 * shown selected and can be toggled. Confirm (btn_right) returns the selected labels as a JSON
 * string array under "data" with RESULT_OK; iv_image goes back without a result.
 */
public class LabelActivity extends BaseActivity {

    public TextView mTxtTitle;
    public TextView mTvRight;
    public TextView mTvSelectedNum;
    public TextView mTvDaily;
    public LabelView mLvDaily;
    public View mVLine;
    public LabelView mLvShape;

    public int type;
    public int maxCount;

    /**
     * @param type        kind of labels asked for (1: the meet labels of the profile form)
     * @param maxCount    most labels that may be selected
     * @param data        current labels as a JSON string array, or null
     * @param requestCode returned to the fragment's onActivityResult
     */
    public static void start(Fragment fragment, int type, int maxCount, String data, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), LabelActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("data", data);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label);
        ButterKnife.bind(this);
        mTxtTitle.setText("选择标签");
        mTvRight.setText("确定");

        type = getIntent().getIntExtra("type", 1);
        maxCount = getIntent().getIntExtra("maxCount", 6);
        mLvDaily.setMaxLabel(maxCount);
        mLvDaily.setOnSelectListener((selected, label) -> showSelectedNum());

        List<String> current = new ArrayList<>();
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            current.addAll(JSON.parseArray(data, String.class));
        }
        mLvDaily.setDataWithSelected(current.toArray(new String[0]), new ArrayList<>(current));
        // The shape section has no choices of its own here.
        mVLine.setVisibility(View.GONE);
        mLvShape.setVisibility(View.GONE);
        showSelectedNum();
    }

    public final void showSelectedNum() {
        mTvSelectedNum.setText(mLvDaily.getSelectLabel().size() + "/" + maxCount);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_right:
                Intent intent = new Intent();
                intent.putExtra("data", JSON.toJSONString(mLvDaily.getSelectLabel()));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}

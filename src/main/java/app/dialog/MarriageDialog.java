/*
 * Lets the user pick a marriage status from options fetched from the server and hands the chosen
 * MarriageBean to a listener. The constructor sets the title and starts the request at once.
 * MarriageCallback appends the result to marriageList, may report the entry matching a preset id,
 * and then refreshes the adapter. initViews places the window at the bottom and wires up the list
 * and its click handler. It must run before the data arrives, because the callback writes into the
 * list and adapter that initViews creates.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.juyuan.OptionAdapter3;
import com.belnobex.tymy.bean.juyuan.BasicData;
import com.belnobex.tymy.bean.juyuan.MarriageBean;
import com.belnobex.tymy.exception.ForestException;

import app.api2.ApiService;
import app.subscriber.ApiCallback;
import io.reactivex.functions.Consumer;
import app.survey.profile.SurveyProfile;
import app.util2.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MarriageDialog extends BaseDialog {

    public ArrayList<MarriageBean> marriageList;
    public OptionAdapter3 adapter;
    public OnMarriageSelectedListener listener;
    /**
     * Id to report once data loads; a value of 0 or below turns the lookup off in the callback.
     */
    public int selectedId = 0;

    public interface OnMarriageSelectedListener {
        void onMarriageSelected(MarriageBean bean);
    }

    public MarriageDialog(@NonNull Context context) {
        super(context);
        viewHelper.setText(R.id.titile_tv, "请选择婚姻状况");
        loadMarriage();
    }

    public final void loadMarriage() {
        // Success goes to a weakly held MarriageCallback and failure goes to the separate error
        // callback.
        ApiService.getInstance().fetchBasicData(SurveyProfile.marriage)
                .subscribe(new MarriageCallback(this), marriageErrorCallback());
    }

    private static ApiCallback marriageErrorCallback() {
        return new ApiCallback("/z3/hafsb-bpcg/vgc-hpmfx-bpcp") {
            @Override
            public void onError(ForestException e) {
                // TextUtils.isEmpty covers both null and empty messages, so the toast falls back
                // to a fixed text. The application context keeps the toast independent of the
                // dialog.
                String message = e.getMessage();
                ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(message) ? "获取信息失败" : message);
            }
        };
    }

    /**
     * 准备工作完毕，初始化视图
     */
    @Override
    public void initViews() {

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);


        marriageList = new ArrayList<>();

        adapter = new OptionAdapter3(R.layout.item_common, marriageList);

        viewHelper.setLayoutManager(R.id.recycler_view, new LinearLayoutManager(getContext())).setAdapter(adapter);


        adapter.setOnItemClickListener((adapter, view, position) -> {

            listener.onMarriageSelected(marriageList.get(position));

            dismiss();
        });
    }

    public void setSelectedId(int id) {
        selectedId = id;
    }

    public void setListener(OnMarriageSelectedListener listener) {
        this.listener = listener;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }

    /**
     * The class is static, so it holds no implicit reference to the dialog. The WeakReference lets
     * a closed dialog be collected, and in that case the result is dropped.
     */
    public static class MarriageCallback implements Consumer<BasicData> {

        public WeakReference<MarriageDialog> activityRef;

        public MarriageCallback(MarriageDialog activity) {
            activityRef = new WeakReference<MarriageDialog>(activity);
        }

        @Override
        public void accept(BasicData basicData) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            MarriageDialog form = activityRef.get();

            // A null response or a missing marriage list leaves the dialog unchanged, and the
            // adapter is not notified.
            if (basicData != null && basicData.getMarriage() != null) {
                List<MarriageBean> ethnics = basicData.getMarriage();
                form.marriageList.addAll(ethnics);
                if (form.selectedId > 0) {
                    form.selectById();
                }

                form.adapter.notifyDataSetChanged();
            }
        }
    }

    // Reports every loaded entry whose id matches the preselected id
    public final void selectById() {
        // Every match is reported, so duplicate ids call the listener more than once. For example,
        // selectedId 2 over ids 1, 2, 3 calls it once, with the second entry. The listener must
        // already be set.
        for (int i = 0; i < marriageList.size(); i++) {
            int id = marriageList.get(i).getId();
            if (selectedId == id) {
                listener.onMarriageSelected(marriageList.get(i));
            }
        }
    }
}

/*
 * Bottom sheet listing education levels fetched from ApiService; tapping one hands it to an
 * EducationSelectListener and closes. BaseDialog's constructor runs initViews first, which sizes
 * the window full width at the bottom and creates the list and adapter; only then does this
 * constructor set the title and call loadEducation. Results arrive in EducationCallback, which
 * holds the dialog weakly, appends the items, reports the entry matching selectedId if one was
 * set, and refreshes the list. A failed request shows a toast with the error message or a fallback
 * text.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.juyuan.OptionAdapter5;
import com.belnobex.tymy.bean.juyuan.BasicData;
import com.belnobex.tymy.bean.juyuan.Education1Bean;
import com.belnobex.tymy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.api2.ApiService;
import app.survey.profile.SurveyProfile;
import app.util2.ToastUtil;

import io.reactivex.functions.Consumer;

import app.subscriber.ApiCallback;

public class EducationDialog extends BaseDialog {
    public EducationDialog(@NonNull Context context) {
        super(context);
        viewHelper.setTextOf(R.id.titile_tv, "请选择学历");
        loadEducation();
    }

    /**
     * Must be set before an item is tapped or before data arrives with selectedId above 0, since
     * both paths call it without a null check.
     */
    public EducationSelectListener listener;

    public void setListener(EducationSelectListener listener) {
        this.listener = listener;
    }

    public interface EducationSelectListener {
        void onSelected(Education1Bean edu);
    }

    /**
     * 0 means nothing preselected; a positive id set before the data arrives makes the callback
     * report the matching entry.
     */
    public int selectedId = 0;

    /**
     * Has no initializer, so the list created in initViews during the super constructor is kept;
     * adding "= null" here would wipe it after initViews returns.
     */
    public ArrayList<Education1Bean> data;
    public OptionAdapter5 adapter;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    public void initViews() {
        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        // Overrides BaseDialog's setting so a tap outside closes the sheet.
        this.setCanceledOnTouchOutside(true);

        data = new ArrayList<>();
        adapter = new OptionAdapter5(R.layout.item_common, data);

        RecyclerView recyclerView = viewHelper.bindLayoutManager(R.id.recycler_view,  new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter was built over this same list, so position indexes data directly.
        listener.onSelected(data.get(position));
        dismiss();
    }

    /**
     * Reports every entry whose id equals selectedId, so duplicate ids report more than once and
     * no match reports nothing.
     */
    public final void selectCurrentItem() {
        for (int i = 0; i < data.size(); i++) {
            if (selectedId == data.get(i).getId()) {
                listener.onSelected(data.get(i));
            }
        }
    }

    public final void loadEducation() {
        ApiService.getInstance()
                .fetchBasicData(SurveyProfile.educationAlt)
                .subscribe(new EducationCallback(this), educationErrorCallback());
    }

    private static ApiCallback educationErrorCallback() {
        // Only onError is overridden; it toasts the exception message, or the fallback text when
        // the message is null or empty.
        return new ApiCallback("/z3/hafsb-bpcg/vgc-hpmfx-bpcp") {
            @Override
            public void onError(ForestException e) {
                String msg = e.getMessage();
                ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(msg) ? "获取信息失败" : msg);
            }
        };
    }

    public static class EducationCallback implements Consumer<BasicData> {
        public WeakReference<EducationDialog> dialogRef;

        public EducationCallback(EducationDialog dialog) {
            // Held weakly so the pending request does not keep a closed dialog reachable; once
            // cleared, accept returns without doing anything.
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void accept(BasicData basicData) {
            if (dialogRef == null || dialogRef.get() == null) return;
            EducationDialog dialog = dialogRef.get();

            if (basicData == null || basicData.getEducation1() == null) return;

            List<Education1Bean> list = basicData.getEducation1();
            // Items are appended, so calling loadEducation again would add a second copy of the
            // list.
            dialog.data.addAll(list);


            // Checked after the items are added, so selectCurrentItem can find its match in data.
            if (dialog.selectedId > 0) {
                dialog.selectCurrentItem();
            }
            // The adapter shares data, so this one refresh shows the appended items.
            dialog.adapter.notifyDataSetChanged();

        }
    }
}

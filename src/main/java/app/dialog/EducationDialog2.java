/*
 * Bottom-anchored dialog that loads the education options from the API and reports the one the
 * user taps. The constructor starts the request through loadEducation. EducationLoadCallback then
 * appends the results to educationList, which the adapter built in initViews displays. When
 * setSelectedId has been given a positive id before the data arrives, selectById passes each
 * matching entry to the listener with no tap, so a caller can get the bean for a stored id. A tap
 * reports that row and dismisses; a failed request only shows a toast.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.juyuan.OptionAdapter2;
import com.belnobex.tymy.bean.juyuan.BasicData;
import com.belnobex.tymy.bean.juyuan.EducationBean;
import com.belnobex.tymy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.api2.ApiService;
import io.reactivex.functions.Consumer;
import app.subscriber.ApiCallback;
import app.survey.profile.SurveyProfile;
import app.util2.ToastUtil;

//学历选择
public class EducationDialog2 extends BaseDialog {
    /**
     * Shared with the adapter and filled only by EducationLoadCallback, never replaced, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private ArrayList<EducationBean> educationList;
    private OptionAdapter2 adapter;
    private EducationPickListener pickListener;

    /**
     * A value of zero or below means no preselection, because the callback only calls selectById
     * when it is positive.
     */
    private int selectedId;

    public EducationDialog2(@NonNull Context context) {
        super(context);
        viewHelper.setText(R.id.titile_tv, "请选择学历");
        loadEducation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }


    @Override
    public void initViews() {

        // Stretches the window to full width and content height, pins it to the bottom, and lets a
        // touch outside close it.
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        setCanceledOnTouchOutside(true);

        educationList = new ArrayList<>();

        adapter = new OptionAdapter2(R.layout.item_common, educationList);
        viewHelper.setLayoutManager(R.id.recycler_view, new LinearLayoutManager(getContext()))
                .setAdapter(adapter);


        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });

    }


    /**
     * position indexes educationList directly, and this matches the rows because the adapter was
     * built over the same list.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        pickListener.onEducationPicked(educationList.get(position));
        dismiss();
    }


    public void setSelectedId(int salaryId) {
        this.selectedId = salaryId;
    }

    /**
     * Walks the whole list, so each entry with a matching id fires the listener; if nothing
     * matches, there is no call.
     */
    private void selectById() {
        for (int i = 0; i < educationList.size(); i++) {
            if (selectedId == educationList.get(i).getId()) {
                pickListener.onEducationPicked(educationList.get(i));
            }
        }
    }


    private void loadEducation() {
        ApiService.getInstance().fetchBasicData(SurveyProfile.education)
                .subscribe(new EducationLoadCallback(this), educationErrorCallback());
    }

    private static ApiCallback educationErrorCallback() {
        return new ApiCallback("/z3/hafsb-bpcg/vgc-hpmfx-bpcp") {
            @Override
            public void onError(ForestException ex) {
                String tip = ex.getMessage();
                ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(tip) ? "获取信息失败" : tip);
            }
        };
    }


    /**
     * Holds the dialog weakly, so a pending request does not keep a closed dialog reachable; if
     * the dialog was collected, the result is dropped.
     */
    private static class EducationLoadCallback implements Consumer<BasicData> {
        WeakReference<EducationDialog2> dialogRef;


        public EducationLoadCallback(EducationDialog2 dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void accept(BasicData data) {
            if (null != dialogRef && null != dialogRef.get()) {
                EducationDialog2 dialog = dialogRef.get();
                // Null data or a null education list leaves the dialog untouched. Preselection
                // runs after addAll so that selectById sees the new rows.
                if (null != data && null != data.getEducation()) {
                    List<EducationBean> educations = data.getEducation();
                    dialog.educationList.addAll(educations);
                    if (dialog.selectedId > 0) {
                        dialog.selectById();
                    }
                    dialog.adapter.notifyDataSetChanged();
                }
            }
        }
    }


    public void setPickListener(EducationPickListener pickListener) {
        this.pickListener = pickListener;
    }

    public interface EducationPickListener {
        void onEducationPicked(EducationBean bean);
    }


}

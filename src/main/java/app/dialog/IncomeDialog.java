/*
 * Bottom-anchored dialog that fetches the income options and returns the one picked. loadIncome
 * runs from the constructor, and IncomeLoadCallback appends the reply to incomeList, which
 * OptionAdapter1 shows. If setSelectedId received a positive id first, selectById passes each
 * matching bean to the listener as soon as data arrives, so a stored id can be resolved without a
 * tap. Tapping a row reports it and closes the dialog. A failed request shows a toast with the
 * exception message, or a fallback text when that message is empty.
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
import com.belnobex.tymy.adapter.juyuan.OptionAdapter1;
import com.belnobex.tymy.bean.juyuan.BasicData;
import com.belnobex.tymy.bean.juyuan.IncomeBean;
import com.belnobex.tymy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.api2.ApiService;
import io.reactivex.functions.Consumer;
import app.subscriber.ApiCallback;
import app.survey.profile.SurveyProfile;
import app.util2.ToastUtil;

//收入选择
public class IncomeDialog extends BaseDialog {
    private ArrayList<IncomeBean> incomeList;
    private OptionAdapter1 adapter;
    private IncomePickListener pickListener;

    /**
     * The default of 0 disables preselection; setSelectedId has to be called before the reply
     * arrives for it to take effect.
     */
    private int selectedId = 0;


    public IncomeDialog(@NonNull Context context) {
        super(context);
        viewHelper.setText(R.id.titile_tv, "请选择收入");
        loadIncome();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }


    @Override
    public void initViews() {

        // Full-width, content-height window with bottom gravity; a touch outside cancels it.
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        setCanceledOnTouchOutside(true);

        incomeList = new ArrayList<>();

        adapter = new OptionAdapter1(R.layout.item_common, incomeList);
        viewHelper.setLayoutManager(R.id.recycler_view, new LinearLayoutManager(getContext()))
                .setAdapter(adapter);


        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });

    }


    /**
     * Reports the tapped bean and closes in the same step, so each tap yields one pick.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        pickListener.onIncomePicked(incomeList.get(position));
        dismiss();
    }


    public void setSelectedId(int salaryId) {
        this.selectedId = salaryId;
    }

    /**
     * Checks every entry rather than stopping at the first match, so each bean with the id is
     * reported.
     */
    private void selectById() {
        for (int i = 0; i < incomeList.size(); i++) {
            if (selectedId == incomeList.get(i).getId()) {
                pickListener.onIncomePicked(incomeList.get(i));
            }
        }
    }

    private void loadIncome() {
        ApiService.getInstance().fetchBasicData(SurveyProfile.income)
                .subscribe(new IncomeLoadCallback(this), incomeErrorCallback());
    }

    /**
     * Static, so the error path holds no reference to the dialog; it falls back to a fixed text
     * when the message is empty.
     */
    private static ApiCallback incomeErrorCallback() {
        return new ApiCallback("/z3/hafsb-bpcg/vgc-hpmfx-bpcp") {
            @Override
            public void onError(ForestException ex) {
                String tip = ex.getMessage();
                ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(tip) ? "获取信息失败" : tip);
            }
        };
    }

    /**
     * The weak reference lets the dialog be collected while the request is still pending; once
     * that happens, accept does nothing.
     */
    private static class IncomeLoadCallback implements Consumer<BasicData> {
        WeakReference<IncomeDialog> dialogRef;

        public IncomeLoadCallback(IncomeDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void accept(BasicData data) {
            if (null != dialogRef && null != dialogRef.get()) {
                IncomeDialog dialog = dialogRef.get();
                if (null != data && null != data.getIncome()) {
                    List<IncomeBean> income = data.getIncome();
                    dialog.incomeList.addAll(income);
                    // Runs after addAll and before the refresh, so the listener hears about the
                    // preselected bean even though no row is marked in the list.
                    if (dialog.selectedId > 0) {
                        dialog.selectById();
                    }
                    dialog.adapter.notifyDataSetChanged();
                }
            }
        }
    }


    public void setPickListener(IncomePickListener pickListener) {
        this.pickListener = pickListener;
    }

    public interface IncomePickListener {
        void onIncomePicked(IncomeBean bean);
    }


}

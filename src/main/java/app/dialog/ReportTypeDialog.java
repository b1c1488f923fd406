/*
 * A bottom sheet that lists report reasons supplied by the caller and submits the chosen one. A
 * row tap only records the one-based position and the reason text and moves the adapter's check
 * mark; the submit view sends them to the listener and closes. setReasons may be called before or
 * after initViews: before, the list is passed to the adapter when it is built; after, it replaces
 * the adapter's data.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.juyuan.ReportTypeAdapter;

import java.util.List;

import app.view.ViewClickHandler;

public class ReportTypeDialog extends BaseDialog implements ViewClickHandler {
    private OnReportSelectListener listener;
    @Override
    public int getLayoutId() { return R.layout.dialog_report_type; }
    /**
     * The context is kept for the layout manager built in initViews.
     */
    public ReportTypeDialog(@NonNull Context context) { super(context); context2 = context; }

    private RecyclerView recyclerView;
    private ReportTypeAdapter adapter;
    private Context context2;

    private List<String> reasons;

    /**
     * If the adapter already exists, its data is swapped; otherwise the list waits in reasons
     * until initViews.
     */
    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
        if(adapter != null){
            adapter.setNewData(reasons);
        }
    }

    /**
     * The one-based position of the checked row: "1", the first row that the adapter checks
     * at first, until a row is tapped. The reason stays null until then and the first row's is
     * sent.
     */
    private String selectedType = "1";
    private String selectedReason;

    @Override
    public void onViewClick(View view) {
        switch (view.getId()){
            case R.id.tv_login:
                // With no row tapped this falls back to the first reason, so reasons needs at
                // least one entry by then. If row 2 was tapped earlier, it sends "2" and that
                // row's text instead.
                listener.onReportSelected(selectedType, selectedReason != null ? selectedReason : reasons.get(0));
                dismiss();
                break;
        }
    }

    @Override
    public void initViews() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);

        recyclerView = (RecyclerView) viewHelper.findView(R.id.rv_report);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context2);
        adapter = new ReportTypeAdapter(R.layout.item_rv_report_type, reasons);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Reads from the adapter's own data, which setReasons replaces, so the text
                // matches what is shown.
                List data = baseQuickAdapter.getData();
                selectedType = String.valueOf(position + 1);
                selectedReason = (String) data.get(position);
                // Moving the check mark and then refreshing all rows clears the mark from the row
                // that was checked before.
                adapter.setCheckedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Only the submit view gets this handler; row taps go through the adapter listener above.
        viewHelper.setOnClickListeners(this,R.id.tv_login);
    }

    public interface OnReportSelectListener {
        void onReportSelected(String code,String reason);
    }

    public void setListener(OnReportSelectListener listener) {
        this.listener = listener;
    }
}

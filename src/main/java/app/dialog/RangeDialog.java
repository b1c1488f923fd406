/*
 * Picks a numeric range with two wheels, one for the start value and one for the end, and reports
 * it as text plus both values. setData supplies the title and entry lists and builds the views.
 * The wheel listeners keep startValue and endValue in step with the wheels, and the confirm button
 * checks the order before calling the callback. Entries must be decimal integer strings, since
 * every selection is parsed with Integer.parseInt.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.cncoderx.wheelview.WheelView;
import com.hjq.toast.ToastUtils;
import com.belnobex.tymy.R;

import java.util.ArrayList;

import app.listener.ViewClickHandler;

public class RangeDialog extends BaseDialog implements ViewClickHandler {
    public ArrayList<String> startEntries = new ArrayList<>();
    public ArrayList<String> endEntries = new ArrayList<>();
    public String title;
    public int startValue;
    public int endValue;
    /**
     * Built by updateRangeText as "start - end", for example "20 - 30".
     */
    public String rangeText = "";

    public WheelView startWheel;
    public WheelView endWheel;

    public OnRangeSelectedListener callback;

    public interface OnRangeSelectedListener {
        void onRangeSelected(String rangeText, String startVal, String endVal);
    }

    public RangeDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
    }

    private void onStartWheelChanged(WheelView wheelView, int oldIndex, int currentIndex) {
        startValue = Integer.parseInt((String) startWheel.getItem(currentIndex));
    }

    private void onEndWheelChanged(WheelView wheelView, int oldIndex, int currentIndex) {
        endValue = Integer.parseInt((String) endWheel.getItem(currentIndex));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quxiao_tv:
                dismiss();
                break;
            case R.id.queding_tv:
                // Equal values are rejected as well: 25 and 25 shows the toast and keeps the
                // dialog open.
                if (startValue >= endValue) {
                    ToastUtils.show("范围必须由小到大");
                    return;
                }
                updateRangeText();
                callback.onRangeSelected(rangeText, startValue + "", endValue + "");
                dismiss();
                break;
            default:
                break;

        }
    }

    /**
     * Moves each wheel to the first entry equal to the given text and leaves it in place if none
     * matches. start may be null but end must not be. Must follow setData, which creates the
     * wheels.
     */
    public void setCurrentValues(String start, String end) {
        for (int i = 0; i < startEntries.size(); i++) {
            if (start != null && start.equals(startEntries.get(i))) {
                startWheel.setCurrentIndex(i);
                break;
            }
        }

        for (int i = 0; i < endEntries.size(); i++) {
            if (end.equals(endEntries.get(i))) {
                endWheel.setCurrentIndex(i);
                break;
            }
        }

        updateRangeText();
    }

    public final void updateRangeText() {
        rangeText = startValue + "" + " - " + endValue + "";
    }

    public void setData(String title, ArrayList<String> startList, ArrayList<String> endList) {
        // Entries are appended, not replaced, so calling setData twice adds both sets of lists
        // together.
        super.initData();
        this.title = title;
        startEntries.addAll(startList);
        endEntries.addAll(endList);

        initViews();
    }

    /**
     * 准备工作完毕，初始化视图
     */
    @Override
    public void initViews() {
        // Does nothing until setData has supplied a title, so a call made before the data exists
        // leaves the views untouched.
        if (title == null) {
            return;
        }

        viewHelper.setText(R.id.tv_title, title);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);


        viewHelper.setOnClickListeners(RangeDialog.this, R.id.queding_tv, R.id.quxiao_tv);

        startWheel = viewHelper.findView(R.id.wvYear);
        endWheel = viewHelper.findView(R.id.wvMonth);
        startWheel.setEntries(startEntries);
        endWheel.setEntries(endEntries);
        // The start wheel opens at the third entry and the end wheel at the third from last, so
        // each list needs at least three items. With ten end entries the end wheel opens at index
        // 7.
        startWheel.setCurrentIndex(2);
        endWheel.setCurrentIndex(endEntries.size() - 3);


        // The listeners are attached after the starting positions are set, which is why those
        // starting values are read straight from the lists below.
        startWheel.setOnWheelChangedListener((wheelView, oldIndex, currentIndex) -> onStartWheelChanged(wheelView, oldIndex, currentIndex));


        endWheel.setOnWheelChangedListener((wheelView, oldIndex, currentIndex) -> onEndWheelChanged(wheelView, oldIndex, currentIndex));

        startValue = Integer.parseInt(startEntries.get(2));
        endValue = Integer.parseInt(endEntries.get(endEntries.size() - 3));
    }

    public void setCallback(OnRangeSelectedListener callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_range;
    }
}

/*
 * Dialog for choosing up to three hobbies from a list loaded from the API, starting from names the
 * caller passes in. initViews sets up the bottom-anchored window, the adapter over hobbyList and
 * the button clicks, then calls loadHobbies. When data arrives, HobbyLoadCallback marks the
 * hobbies whose names appear in selectedNames, reports them to the listener at once, and then
 * shows the list. Each row tap flips the bean's isOpt flag and keeps selectedHobbies in step with
 * it; confirm hands that list to the listener, and cancel just closes.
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
import com.belnobex.tymy.adapter.juyuan.HobbyAdapter;
import com.belnobex.tymy.bean.juyuan.BasicData;
import com.belnobex.tymy.bean.juyuan.HobbyBean;
import com.belnobex.tymy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.api2.ApiService;
import io.reactivex.functions.Consumer;
import app.subscriber.ApiCallback;
import app.listener.ViewClickHandler;
import app.survey.profile.SurveyProfile;
import app.util2.ToastUtil;

//兴趣爱好弹窗
public class HobbyDialog extends BaseDialog implements ViewClickHandler {
    /**
     * The list last received from the API. hobbyList receives the same bean objects, so flags set
     * through this list show in the adapter.
     */
    private List<HobbyBean> hobbies;

    private HobbyAdapter adapter;
    private ArrayList<HobbyBean> hobbyList;
    /**
     * Tracks exactly the beans whose isOpt is true; its size is what enforces the limit of three.
     */
    private ArrayList<HobbyBean> selectedHobbies;//已经选择的兴趣

    private HobbyPickListener pickListener;
    /**
     * Names to preselect, matched with equals against each bean's name; when this is null,
     * preselection is skipped.
     */
    private String[] selectedNames;

    public HobbyDialog(@NonNull Context context, String[] allHobby) {
        super(context);
        this.selectedNames = allHobby;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_jiemu;
    }

    @Override
    public void initViews() {
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        setCanceledOnTouchOutside(true);

        hobbyList = new ArrayList<>();
        selectedHobbies = new ArrayList<>();

        viewHelper.setText(R.id.titile_tv, "兴趣爱好");


        adapter = new HobbyAdapter(R.layout.item_jiemu, hobbyList);
        viewHelper.setLayoutManager(R.id.recycler_view, new LinearLayoutManager(getContext()))
                .setAdapter(adapter);

        viewHelper.setOnClickListeners(this, R.id.quxiao_tv, R.id.queding_tv);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            toggleHobby(adapter, view, position);
        });


        loadHobbies();

    }

    private void toggleHobby(BaseQuickAdapter adapter, View view, int position) {
        // The limit only blocks turning a row on. With three selected, tapping an unselected row
        // shows a toast and changes nothing, while tapping a selected row still clears it.
        if (selectedHobbies.size() >= 3 && !hobbyList.get(position).isOpt()) {
            ToastUtil.showToast("最多只能选择3个兴趣爱好");
            return;
        }
        // Flips the flag first, then reads the new state to decide between add and remove; for
        // example, a row going from off to on is appended to selectedHobbies.
        hobbyList.get(position).setOpt(!hobbyList.get(position).isOpt());
        if (hobbyList.get(position).isOpt()) {
            selectedHobbies.add(hobbyList.get(position));
        } else {
            selectedHobbies.remove(hobbyList.get(position));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quxiao_tv:
                dismiss();
                break;
            case R.id.queding_tv:
                // Passes the selectedHobbies field itself to the listener.
                pickListener.onHobbiesPicked(selectedHobbies);
                dismiss();
                break;
            default:
        }
    }

    private void loadHobbies() {
        ApiService.getInstance().fetchBasicData(SurveyProfile.hobby)
                .subscribe(new HobbyLoadCallback(this), hobbyErrorCallback());
    }

    private static ApiCallback hobbyErrorCallback() {
        return new ApiCallback("/z3/hafsb-bpcg/vgc-hpmfx-bpcp") {
            @Override
            public void onError(ForestException ex) {
                String tip = ex.getMessage();
                ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(tip) ? "获取爱好信息失败" : tip);
            }
        };
    }

    /**
     * Clears earlier picks, then compares each hobby with each given name; every match gets isOpt
     * true before the list is displayed.
     */
    private void applySelectedNames() {
        selectedHobbies.clear();
        for (int h = 0; h < hobbies.size(); h++) {
            for (int i = 0; i < selectedNames.length; i++) {
                if (selectedNames[i].equals(hobbies.get(h).getName())) {
                    hobbies.get(h).setOpt(true);
                    selectedHobbies.add(hobbies.get(h));
                }
            }
        }

        // Reports the preselection right away, even when no name matched, in which case the list
        // passed on is empty.
        pickListener.onHobbiesPicked(selectedHobbies);

    }

    private static class HobbyLoadCallback implements Consumer<BasicData> {
        WeakReference<HobbyDialog> dialogRef;

        public HobbyLoadCallback(HobbyDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void accept(BasicData data) {
            if (null != dialogRef && null != dialogRef.get()) {
                HobbyDialog dialog = dialogRef.get();
                if (null != data && null != data.getHobby()) {
                    List<HobbyBean> hobbies = data.getHobby();
                    // Stores the list before applySelectedNames, which reads dialog.hobbies.
                    // hobbyList is filled afterwards, so the adapter first draws rows whose isOpt
                    // flags are already set.
                    dialog.hobbies = hobbies;
                    if (null != dialog.selectedNames) {
                        dialog.applySelectedNames();
                    }
                    dialog.hobbyList.addAll(hobbies);
                    dialog.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void setPickListener(HobbyPickListener pickListener) {
        this.pickListener = pickListener;
    }

    public interface HobbyPickListener {
        void onHobbiesPicked(ArrayList<HobbyBean> selectedHobbies);
    }
}

/*
 * A single-choice picker of five complaint reasons, each drawn as a row with a checkbox, plus a
 * submit view. onViewClick handles all six clicks. A row tap unchecks every box, checks its own,
 * and records a type code "1"–"5" with the text of that row's label. The submit tap passes the
 * stored code and text to the listener and closes the dialog. initViews must run before any click,
 * because it registers the click targets and fills the checkboxes array that every row case uses.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.belnobex.tymy.R;

import app.view.ViewClickHandler;

public class ComplainTypeDialog extends BaseDialog implements ViewClickHandler {
    private OnComplainSubmitListener listener;
    @Override
    public int getLayoutId() { return R.layout.dialog_complain_type; }
    public ComplainTypeDialog(@NonNull Context context) { super(context); }

    /**
     * Filled in initViews from the layout. Each box is kept singly for the one box a case checks,
     * and also in checkBoxes for the loop that clears all of them.
     */
    private CheckBox checkBox1,checkBox2,checkBox3,checkBox4,checkBox5;
    private CheckBox[] checkBoxes;
    /**
     * Starts at "1", so submitting with no row tapped still sends type 1.
     */
    private String selectedType = "1";
    /**
     * Null until a row is tapped, so submitting first sends type "1" with a null reason.
     */
    private String reasonText;
    @Override
    public void onViewClick(View view) {
        switch (view.getId()){
            case R.id.report_reason_view1:
                // Clearing every box first keeps at most one checked; tapping row 3 after row 1
                // leaves only box 3 checked.
                for (int i = 0; i < checkBoxes.length; i++) {
                    checkBoxes[i].setChecked(false);
                }
                checkBox1.setChecked(true);
                // The code is the row's one-based number as a string, matching the numbered view
                // ids.
                selectedType = "1";
                // The reason is the label text read at tap time from the row's TextView, not a
                // fixed string.
                reasonText = viewHelper.getTextView(R.id.view1).getText().toString();
                break;
            case R.id.report_reason_view2:
                for (int i = 0; i < checkBoxes.length; i++) {
                    checkBoxes[i].setChecked(false);
                }
                checkBox2.setChecked(true);
                selectedType = "2";
                reasonText = viewHelper.getTextView(R.id.view2).getText().toString();
                break;
            case R.id.report_reason_view3:
                for (int i = 0; i < checkBoxes.length; i++) {
                    checkBoxes[i].setChecked(false);
                }
                checkBox3.setChecked(true);
                selectedType = "3";
                reasonText = viewHelper.getTextView(R.id.view3).getText().toString();
                break;
            case R.id.report_reason_view4:
                for (int i = 0; i < checkBoxes.length; i++) {
                    checkBoxes[i].setChecked(false);
                }
                checkBox4.setChecked(true);
                selectedType = "4";
                reasonText = viewHelper.getTextView(R.id.view4).getText().toString();
                break;
            case R.id.report_reason_view5:
                for (int i = 0; i < checkBoxes.length; i++) {
                    checkBoxes[i].setChecked(false);
                }
                checkBox5.setChecked(true);
                selectedType = "5";
                reasonText = viewHelper.getTextView(R.id.view5).getText().toString();
                break;
            case R.id.tv_login:
                // Sends whatever was stored last; the listener is called without a null check, so
                // setListener must come first.
                listener.onComplainSubmitted(selectedType, reasonText);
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

        // One handler receives clicks from the five rows and the submit view; the switch in
        // onViewClick tells them apart by id.
        viewHelper.setOnClickListeners(this, R.id.report_reason_view1, R.id.report_reason_view2, R.id.report_reason_view3, R.id.report_reason_view4, R.id.report_reason_view5, R.id.tv_login);

        checkBox1 = (CheckBox) viewHelper.findView(R.id.checkbox_view1);
        checkBox2 = (CheckBox) viewHelper.findView(R.id.checkbox_view2);
        checkBox3 = (CheckBox) viewHelper.findView(R.id.checkbox_view3);
        checkBox4 = (CheckBox) viewHelper.findView(R.id.checkbox_view4);
        checkBox5 = (CheckBox) viewHelper.findView(R.id.checkbox_view5);

        // The order here matches the row numbers, though the clearing loops only rely on the array
        // holding all five boxes.
        checkBoxes = new CheckBox[] { checkBox1, checkBox2, checkBox3, checkBox4, checkBox5};
    }

    public interface OnComplainSubmitListener {
        void onComplainSubmitted(String type, String reason);
    }

    public void setListener(OnComplainSubmitListener listener) {
        this.listener = listener;
    }
}

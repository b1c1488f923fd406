/*
 * Collects height, weight, body shape, profession, meeting cities and labels as one step of the
 * face-authentication flow, then submits them. initData loads the stored user and fillUserInfo
 * pre-fills the fields. Each field opens a picker, built on first use, whose callback writes the
 * chosen value back into the field. submitInfo requires non-empty height, weight, shape, city
 * codes (kept in mMeetCity's tag) and profession, and saveUserInfo posts them. On success
 * RegisterCallback saves the returned user and moves a FaceAuthenticationActivity to step 3.
 * Labels come back from LabelActivity through onActivityResult; they are shown but not submitted.
 */
package com.belnobex.tymy.fragment;

import app.user.UserManager;

import app.util.AppInfoUtils;
import app.util.FileUtils2;
import app.util.MmkvStore;
import app.util2.ToastUtil;

import app.im.NimHelper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.FaceAuthenticationActivity;
import com.belnobex.tymy.activity.LabelActivity;
import com.belnobex.tymy.bean.Province;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.respond.RegisterBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.LabelView;
import com.belnobex.tymy.widget.LinkedWheelDialog;
import com.belnobex.tymy.widget.SelectItemView;
import com.belnobex.tymy.widget.ItemWheelPicker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.widget.CityHolder;

import app.api2.ApiService;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import app.rx.RxSchedulers;

import com.belnobex.tymy.fragment.ErrorCallback;

public class VerifyUserInfoFragment extends BaseFragment {

  public View rootView;
  @BindView(R.id.profession) public SelectItemView mProfession;
  @BindView(R.id.height) public SelectItemView mHeight;
  @BindView(R.id.weight) public SelectItemView mWeight;
  @BindView(R.id.meet_label) public SelectItemView mMeetLabel;
  @BindView(R.id.lv_label) public LabelView mLvLabel;
  @BindView(R.id.meet_shape) public SelectItemView mMeetShape;
  @BindView(R.id.meet_city) public SelectItemView mMeetCity;
  @BindView(R.id.lv_city) public LabelView mLvCity;

  /**
   * Each picker is created on first use and then reused; later openings only show it again and do
   * not re-sync its position with the field's text.
   */
  public ItemWheelPicker<String> heightPicker;
  public ItemWheelPicker<String> shapePicker;
  public ItemWheelPicker<String> weightPicker;
  public LinkedWheelDialog professionPicker;
  /**
   * Loaded from FileUtils2 the first time the city picker opens and kept for every later opening.
   */
  public List<Province> provinces;
  public CityMultiSelectionPicker cityPicker;
  /**
   * Cities currently chosen. fillUserInfo adds to this list, the city picker callback replaces it,
   * and the list is handed to the picker when the picker is created.
   */
  public List<Province.City> selectedCities = new ArrayList<>();

  public static VerifyUserInfoFragment newInstance() {
    VerifyUserInfoFragment fragment = new VerifyUserInfoFragment();
    return fragment;
  }

  @Override public void initData() {
    // The uid comes from MMKV with a default of 0. The lookup runs under the RxSchedulers.io()
    // transformer, and the disposable joins the fragment's other subscriptions.
    Disposable disposable = Observable.just(MmkvStore.getLong("uid", 0L))
        .map(uid -> UserManager.getInstance().getUserInfo(uid))
        .compose(RxSchedulers.io())
        .subscribe(info -> {
          fillUserInfo(info);
        }, new ErrorCallback(""));
    disposables.add(disposable);
  }

  public final void submitInfo() {
    // Fields are checked in order and the first empty one stops the submit with its own hint, so
    // only one toast appears per attempt.
    String height = mHeight.getText().trim();
    if (TextUtils.isEmpty(height)) {
      ToastUtil.showToastResId(activity, R.string.edit_info_height_hint);
      return;
    }
    String weight = mWeight.getText().trim();
    if (TextUtils.isEmpty(weight)) {
      ToastUtil.showToastResId(activity, R.string.edit_info_weight_hint);
      return;
    }
    String shape = mMeetShape.getText();
    if (TextUtils.isEmpty(shape)) {
      ToastUtil.showToastResId(activity, R.string.edit_info_shape_hint);
      return;
    }

    // The tag holds comma-joined city codes, for example "101,102", set by fillUserInfo or the
    // city picker; an empty string set after clearing the selection also fails this check.
    String tag = (String) mMeetCity.getTag();
    if (TextUtils.isEmpty(tag)) {
      ToastUtil.showToastResId(activity, R.string.edit_info_scope_hint);
      return;
    }
    String profession = mProfession.getText();
    if (TextUtils.isEmpty(profession)) {
      ToastUtil.showToastResId(activity, R.string.edit_info_occupation_hint);
      return;
    }
    // Values are sent as the fields show them, so after a picker choice height and weight carry
    // their unit, for example "170CM" and "60KG".
    TreeMap<String, Object> queries = new TreeMap<>(String::compareTo);
    queries.put("height", height);
    queries.put("weight", weight);
    queries.put("shape", shape);
    queries.put("meetCity", tag);
    queries.put("profession", profession);
    saveUserInfo(queries);
  }

  public final void showHeightPicker() {
    if (heightPicker != null) {
      if (!heightPicker.isShowing()) {
        heightPicker.show();
      }
      return;
    }
    List<String> data = new ArrayList<>();
    // Heights 140 to 230 give 91 entries, and an entry's index is its height minus 140.
    for (int i = 140; i <= 230; i++) {
      data.add(String.valueOf(i));
    }
    heightPicker = new ItemWheelPicker<>(activity, data);
    String text = mHeight.getText();
    if (TextUtils.isEmpty(text)) {
      // Index 28 preselects 168 when the field is empty.
      heightPicker.setCurrentIndex(28);
    } else {
      // drop the trailing unit before parsing
      int height = Integer.parseInt(text.substring(0, text.length() - 2));
      // For example "175CM" parses to 175, which selects index 35.
      heightPicker.setCurrentIndex(height - 140);
    }
    heightPicker.setLabel("CM");
    heightPicker.setTitle("选择身高");
    heightPicker.setOnValueChangeListener(this::onHeightSelected);
    heightPicker.show();
  }

  @Override public View createView(LayoutInflater inflater, ViewGroup container) {
    if (rootView == null) {
      rootView = View.inflate(getActivity(), R.layout.fragment_verify_info, null);
      ButterKnife.bind(this, rootView);
      initViews();
    }

    return rootView;
  }

  public final void initViews() {
  }

  public final void showProfessionPicker() {
    if (professionPicker != null) {
      if (!professionPicker.isShowing()) {
        professionPicker.show();
      }
      return;
    }
    // Maps each industry group to its professions; the dialog shows the groups and the items
    // inside each group.
    Map<String, List<String>> data = AppInfoUtils.getIndustryMap();
    professionPicker = new LinkedWheelDialog(activity)
        .setData(data)
        .setOnSelectListener(this::onProfessionSelected);
    professionPicker.setTitle("选择职业");
    // This must follow the assignment above, because selectCurrentProfession calls selectIndex on
    // professionPicker.
    selectCurrentProfession(data);
    professionPicker.show();
  }

  public final void selectCurrentProfession(Map<String, List<String>> data) {
    String text = mProfession.getText().trim();
    if (TextUtils.isEmpty(text)) {
      return;
    }
    // counter is the 1-based position of the current group
    int counter = 0;
    // Positions follow the map's iteration order. If the text equals the third item of the second
    // group, the search calls selectIndex(1, 2).
    for (String key : data.keySet()) {
      List<String> child = data.get(key);
      counter++;
      for (int i = 0; i < child.size(); i++) {
        String profession = child.get(i);
        if (profession.equals(text)) {
          professionPicker.selectIndex(counter - 1, i);
          return;
        }
      }
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    // Request code 9 is the one passed to LabelActivity.start below; the result holds a JSON array
    // of label strings under "data".
    switch (requestCode) {
      case 9: {
        String stringExtra = data.getStringExtra("data");
        List<String> tags = JSON.parseArray(stringExtra, String.class);
        mLvLabel.addLabels(tags.toArray(new String[tags.size()]), false, false);
      }
      break;
    }
  }

  @OnClick({
      R.id.profession, R.id.height, R.id.weight, R.id.meet_label, R.id.iv_next, R.id.meet_shape,
      R.id.meet_city
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.profession:
        showProfessionPicker();
        break;
      case R.id.height:
        showHeightPicker();
        break;
      case R.id.weight:
        showWeightPicker();
        break;
      case R.id.meet_label:
        // The current labels are sent as JSON, or null when the label view holds none.
        String data = null;
        if (mLvLabel.getData() != null) {
          data = JSON.toJSONString(mLvLabel.getData());
        }
        LabelActivity.start(this, 1, 17, data, 9);
        break;
      case R.id.meet_shape:
        showShapePicker();
        break;
      case R.id.meet_city:
        // The city picker is shown 100 ms later through the view's message queue rather than
        // inside the click itself.
        mMeetCity.postDelayed(() -> showCityPicker(), 100);
        break;
      case R.id.iv_next:
        submitInfo();
        break;
    }
  }

  public final void showCityPicker() {
    if (provinces == null) {
      provinces = FileUtils2.loadProvinces();
    }
    if (cityPicker == null) {
      cityPicker = new CityMultiSelectionPicker(provinces, selectedCities);
      cityPicker.setCallback(new CityHolder() {
        @Override public void setCities(List<Province.City> cities) {
          // An empty selection clears both text and tag, so submitInfo then rejects the city
          // field.
          if (cities == null || cities.isEmpty()) {
            mMeetCity.setText("");
            mMeetCity.setTag("");
          } else {
            StringBuilder builder = new StringBuilder();
            selectedCities = cities;
            String[] labels = new String[cities.size()];
            for (int i = 0; i < cities.size(); i++) {
              Province.City city = cities.get(i);
              labels[i] = city.getName();
              builder.append(city.getCode());
              builder.append(",");
            }
            // This removes the trailing comma: codes 101 and 102 build "101,102," and become
            // "101,102". The else branch guarantees at least one code.
            builder.deleteCharAt(builder.length() - 1);
            mMeetCity.setTag(builder.toString());
            mLvCity.addLabels(labels, false, false);
          }
        }
      });
    }
    // The same dialog instance is shown each time, tagged with the picker's simple class name.
    cityPicker.show(getFragmentManager(), CityMultiSelectionPicker.class.getSimpleName());
  }

  public final void fillUserInfo(UserInfo info) {
    // Rebuilds City objects from the stored meet cities, so the picker starts with them selected
    // and the tag matches what submitInfo sends.
    List<UserInfo.MeetCityListBean> cityList = info.getMeetCityList();
    if (cityList != null && !cityList.isEmpty()) {
      String[] labels = new String[cityList.size()];
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < cityList.size(); i++) {
        UserInfo.MeetCityListBean city = cityList.get(i);
        labels[i] = city.getCityName();
        Province.City provinceCity = new Province.City();
        provinceCity.setCode(city.getCityId());
        provinceCity.setName(city.getCityName());
        builder.append(city.getCityId());
        builder.append(",");
        selectedCities.add(provinceCity);
      }
      // The list was checked non-empty above, so there is always a trailing comma to remove.
      builder.deleteCharAt(builder.length() - 1);
      mLvCity.addLabels(labels, false, false);
      mMeetCity.setTag(builder.toString());
    }
    mProfession.setText(info.getProfession());
    mHeight.setText(info.getHeight());
    mWeight.setText(info.getWeight());
    mHeight.setText(info.getHeight());
    mWeight.setText(info.getWeight());
    mMeetShape.setText(info.getShape());
    List<String> tags = info.getTag();
    if (tags != null && !tags.isEmpty()) {
      mLvLabel.addLabels(tags.toArray(new String[tags.size()]), false, false);
    }
    mProfession.setText(info.getProfession());
  }

  public final void showShapePicker() {
    if (shapePicker != null) {
      if (!shapePicker.isShowing()) {
        shapePicker.show();
      }
      return;
    }
    // Shape names come from a string array resource. With an empty field index 2 is preselected;
    // otherwise the exact matching entry is chosen, and with no match the picker's initial index
    // stays.
    String[] shapes = getResources().getStringArray(R.array.edit_info_shape);
    shapePicker = new ItemWheelPicker<>(activity, shapes);
    String text = mMeetShape.getText();
    if (TextUtils.isEmpty(text)) {
      shapePicker.setCurrentIndex(2);
    } else {
      for (int i = 0; i < shapes.length; i++) {
        if (text.equals(shapes[i])) {
          shapePicker.setCurrentIndex(i);
        }
      }
    }
    shapePicker.setTitle("选择身型");
    shapePicker.setOnValueChangeListener(this::onShapeSelected);
    shapePicker.show();
  }

  public final void showWeightPicker() {
    if (weightPicker != null) {
      if (!weightPicker.isShowing()) {
        weightPicker.show();
      }
      return;
    }
    List<String> data = new ArrayList<>();
    // Weights 30 to 120 give 91 entries, and an entry's index is its weight minus 30.
    for (int i = 30; i <= 120; i++) {
      data.add(String.valueOf(i));
    }
    weightPicker = new ItemWheelPicker<>(activity, data);
    String text = mWeight.getText();
    if (TextUtils.isEmpty(text)) {
      // Index 20 preselects 50 when the field is empty.
      weightPicker.setCurrentIndex(20);
    } else {
      // drop the trailing unit before parsing
      int height = Integer.parseInt(text.substring(0, text.length() - 2));
      // For example "68KG" parses to 68, which selects index 38.
      weightPicker.setCurrentIndex(height - 30);
    }
    weightPicker.setLabel("KG");
    weightPicker.setTitle("选择体重");
    weightPicker.setOnValueChangeListener(this::onWeightSelected);
    weightPicker.show();
  }

  public final void saveUserInfo(TreeMap<String, Object> params) {
    // The loading dialog stays up until the success or the error callback dismisses it.
    showLoadingDialog(null);
    Disposable disposable = ApiService.getInstance()
        .submitUserInfo(params)
        .subscribe(new RegisterCallback(this), new ErrorCallback(
            "/z3/jmgn/jkbpcg") {
          // The toast shows the server's message, or the fixed failure text when that is empty; it
          // uses the application instance rather than the fragment's activity.
          @Override public void onError(ForestException t) {
            dismissLoadingDialog();
            String message = t.getMessage();
            ToastUtil.showToastBottom(App.getInstance(),
                TextUtils.isEmpty(message) ? "修改资料失败" : message);
          }
        });
    disposables.add(disposable);
  }

  private void onHeightSelected(int which, String value) {
    // The two-letter unit added here is what showHeightPicker removes before parsing;
    // showWeightPicker does the same with "KG".
    mHeight.setText(value + "CM");
  }

  private void onWeightSelected(int which, String value) {
    mWeight.setText(value + "KG");
  }

  private void onShapeSelected(int which, String value) {
    mMeetShape.setText(value);
  }

  private void onProfessionSelected(String value) {
    mProfession.setText(value);
  }

  /**
   * Holds the fragment only weakly, so the pending request does not keep it alive. The IM user
   * update runs in every case, but saving the user and moving to step 3 happen only while the
   * fragment is still reachable.
   */
  public static class RegisterCallback implements Consumer<RegisterBean> {
    public WeakReference<VerifyUserInfoFragment> fragmentRef;

    public RegisterCallback(VerifyUserInfoFragment fragment) {
      this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override public void accept(RegisterBean bean) {
      NimHelper.onUserInfoUpdated(bean.getUserInfo());
      if (fragmentRef != null && fragmentRef.get() != null) {
        VerifyUserInfoFragment fragment = fragmentRef.get();
        fragment.dismissLoadingDialog();
        UserManager.getInstance().saveUserInfo(bean.getUserInfo());
        if (fragment.activity instanceof FaceAuthenticationActivity) {
          ((FaceAuthenticationActivity) fragment.activity).showStep(3);
        }
      }
    }
  }
}

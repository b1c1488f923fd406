/*
 * Shows one member's profile as rows of labels: ID, body facts, city, work and income, marital
 * details and self-introduction, followed by the partner they seek. createView inflates the layout
 * once and binds the annotated view fields. bindDetail must run after it, since it reads a
 * DetailBean and writes strings into those views.
 */
package com.belnobex.tymy.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.juyuan.MateRequireInfo;
import com.belnobex.tymy.bean.respond.DetailBean;
import com.belnobex.tymy.widget.juyuan.LabelItemView;

import java.util.ArrayList;
import java.util.List;

import app.util2.ClipboardHelper;

public class PersonalInfoFragment extends BaseFragment {

    public DetailBean detailBean;
    @BindView(R.id.li_user_id)
    public LabelItemView liUserId;
    @BindView(R.id.li_infoPerson)
    public LabelItemView liInfoPerson;
    @BindView(R.id.li_infoBag)
    public LabelItemView liInfoBag;
    @BindView(R.id.li_infoHeart)
    public LabelItemView liInfoHeart;
    @BindView(R.id.tv_introduce)
    public TextView tvIntroduce;
    @BindView(R.id.li_matePerson)
    public LabelItemView liMatePerson;
    @BindView(R.id.li_mateBag)
    public LabelItemView liMateBag;
    @BindView(R.id.li_mateHeart)
    public LabelItemView liMateHeart;

    public PersonalInfoFragment() {}


    public View rootView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {

        // Inflation and binding happen only on the first call, and later calls return the same
        // cached view, so labels already set stay in place.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_personal_info, null);
            ButterKnife.bind(this, rootView);
        }


        return rootView;
    }

    @Override
    public void initData() {

    }

    public void bindDetail(DetailBean detailBean){

        // A null bean leaves every view as it was and keeps the previous detailBean.
        if(detailBean==null){
            return;
        }

        this.detailBean = detailBean;
        UserInfo userInfo = detailBean.getUserInfo();

        if (liUserId != null) {
            // The numeric show ID is turned into a string, so an ID of 1024 becomes the single
            // label "1024".
            String id = userInfo
                    .getShowId()+"";
            String[] ids = new String[]{id};
            liUserId.setLabels(ids);
        }

        liUserId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the ID row copies that same ID string to the clipboard.
                ClipboardHelper clipboardHelper = new ClipboardHelper(getActivity(), userInfo.getShowId()+"");
                clipboardHelper.copyToClipboard();
            }
        });


        if (liInfoPerson != null) {
            // Age gets the 岁 suffix, so 28 shows as "28岁", followed by height, weight and star
            // sign as given.
            String[] person = {userInfo.getAge() + "岁", userInfo.getHeight(), userInfo.getWeight(), userInfo.getConstellation()};
            liInfoPerson.setLabels(person);
        }
        List<String> infoBagList = new ArrayList<>();
        List<UserInfo.MeetCityListBean> meetCityList = userInfo.getMeetCityList();
        // Only the first meet city is used, and only if its name is non-empty. With no city the
        // row starts with the profession, so it holds two labels instead of three when income is
        // present.
        if(meetCityList!=null&&meetCityList.size()>0){
            UserInfo.MeetCityListBean meetCityListBean = meetCityList.get(0);
            if(meetCityListBean!=null && !TextUtils.isEmpty(meetCityListBean.getCityName())){
                infoBagList.add(meetCityListBean.getCityName());
            }
        }
        infoBagList.add(userInfo.getProfession());
        // Without blind-date info the income label is not added and the marital row keeps its
        // earlier labels.
        if (detailBean.getBlindDateInfo() != null) {
            infoBagList.add(detailBean.getBlindDateInfo().getIncome().getName());
            String[] infoHeartArray = {detailBean.getBlindDateInfo().getMarriage().getName(), detailBean.getBlindDateInfo().getMarriageTime().getName()};
            liInfoHeart.setLabels(infoHeartArray);
        }

        liInfoBag.setLabels(infoBagList);
        // An empty signature leaves the introduction text untouched rather than blanking it.
        if(!TextUtils.isEmpty(userInfo.getSignature())){
            tvIntroduce.setText(userInfo.getSignature());
        }

        MateRequireInfo.InfoBean mateSelection = detailBean.getMateSelection();
        // When no mate selection is present the three partner rows keep whatever they showed
        // before.
        if(mateSelection!=null){
            List<String> infoPersonList = new ArrayList<>();
            // Each range is min and max joined with a dash plus a unit, so ages 25 and 30 give
            // "25-30岁" and heights 160 and 175 give "160-175CM".
            infoPersonList.add(mateSelection.getAgeMin()+"-"+mateSelection.getAgeMax()+"岁");
            infoPersonList.add(mateSelection.getHeightMin()+"-"+mateSelection.getHeightMax()+"CM");
            infoPersonList.add(mateSelection.getWeightMin()+"-"+mateSelection.getWeightMax()+"KG");
            liMatePerson.setLabels(infoPersonList);

            List<String> infoBagList2 = new ArrayList<>();
            infoBagList2.add(mateSelection.getCity());
            infoBagList2.add(mateSelection.getEducation1().getName());
            infoBagList2.add(mateSelection.getIncome().getName());
            liMateBag.setLabels(infoBagList2);

            List<String> infoHeartList2 = new ArrayList<>();
            infoHeartList2.add(mateSelection.getMarriage().getName());
            liMateHeart.setLabels(infoHeartList2);

        }

    }

    public static PersonalInfoFragment newInstance(){

        return new PersonalInfoFragment();
    }
}

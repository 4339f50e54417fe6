/*
 * Shows a read-only detail page for a park vehicle entry record. No request is made: loadFirstData
 * reads the serializable extra named map from the hosting activity's intent, and showData copies
 * its fields into the bound text views. The user is shown as name[code], start and end go through
 * a date-and-time helper, and the visit count gets the suffix 次. onCreateView binds the views
 * before calling loadFirstData, which writes to them.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.Map;

public class ToaContentDetailFragmentParkCar extends TinyRecycleFragment<Map> {
    /**
     * Holds the most recent instance; each getInstance call replaces it.
     */
    private static ToaContentDetailFragmentParkCar fragment;
    public static ToaContentDetailFragmentParkCar getInstance(BaseActivity baseActivity){
        fragment = new ToaContentDetailFragmentParkCar();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }
    @BindView(R.id.tv_docno)
    TextView tv_docno;
    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;
    @BindView(R.id.car_dispdeptcode)
    TextView car_dispdeptcode;
    @BindView(R.id.car_dispdoctype)
    TextView car_dispdoctype;
    @BindView(R.id.car_description)
    TextView car_description;
    @BindView(R.id.car_visitreason)
    TextView car_visitreason;
    @BindView(R.id.car_exitnames)
    TextView car_exitnames;
    @BindView(R.id.car_entrancenames)
    TextView car_entrancenames;
    @BindView(R.id.car_multiple)
    TextView car_multiple;
    @BindView(R.id.car_endday)
    TextView car_endday;
    @BindView(R.id.car_startday)
    TextView car_startday;
    @BindView(R.id.parkIntoDispdoctype)
    TextView parkIntoDispdoctype;
    @BindView(R.id.car_telphone)
    TextView car_telphone;
    @BindView(R.id.car_visitcarnumber)
    TextView car_visitcarnumber;
    @BindView(R.id.car_visitcompany)
    TextView car_visitcompany;
    @BindView(R.id.car_username)
    TextView car_username;
    @BindView(R.id.parkIntoDirection)
    TextView parkIntoDirection;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_park_car,container,false);
        unbinder = ButterKnife.bind(this,view);
        super.initView(view);
        super.initEvents(view);
        loadFirstData();
        return view;
    }
    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_renting_goods);
        setListType(0,true);
    }

    @Override
    protected void MyHolder(BaseViewHolder baseViewHolder, Map map) {

    }

    @Override
    protected void loadFirstData() {
        // Turns off the recycler's nested scrolling before the header fields are filled.
        baseRvList.setNestedScrollingEnabled(false);
        Intent intent = getActivity().getIntent();
        // The record arrives whole from the launching screen.
        Map map = (Map)intent.getSerializableExtra("map");
        showData(map);
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void itemClick(int position) {

    }
    private void showData(Map map){
        // A null map, as when the extra is absent, leaves the layout's default texts in place.
        if(map!=null){
            tv_docno.setText(CommonUtil.isDataNull(map,"docno"));
            car_dispdoctype.setText(CommonUtil.isDataNull(map,"dispdoctype"));
            car_dispdeptcode.setText(CommonUtil.isDataNull(map,"dispdeptcode"));
            // Direction, entrance names, exit names and description go through isDataNullView,
            // which also receives the target view.
            parkIntoDirection.setText(CommonUtil.isDataNullView(map,"dispdirection",parkIntoDirection));
            car_username.setText(CommonUtil.isDataNull(map,"username")+"["+CommonUtil.isDataNull(map,"usercode")+"]");
            car_visitcompany.setText(CommonUtil.isDataNull(map,"visitcompany"));
            car_visitcarnumber.setText(CommonUtil.isDataNull(map,"visitcarnumber"));
            car_telphone.setText(CommonUtil.isDataNull(map,"telphone"));
            // dispdoctype fills both car_dispdoctype and parkIntoDispdoctype.
            parkIntoDispdoctype.setText(CommonUtil.isDataNull(map,"dispdoctype"));
            car_startday.setText(CommonUtil.isDateAndTimeNull(map,"startday"));
            car_endday.setText(CommonUtil.isDateAndTimeNull(map,"endday"));
            // The visit count gets the suffix 次, so a count shown as 3 reads "3次".
            car_multiple.setText(CommonUtil.isNumberNull(map,"multiple")+"次");
            car_entrancenames.setText(CommonUtil.isDataNullView(map,"entrancenames",car_entrancenames));
            car_exitnames.setText(CommonUtil.isDataNullView(map,"exitnames",car_exitnames));
            car_visitreason.setText(CommonUtil.isDataNull(map,"visitreason"));
            car_description.setText(CommonUtil.isDataNullView(map,"description",car_description));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the base teardown, using the unbinder set in onCreateView.
        unbinder.unbind();
    }
}

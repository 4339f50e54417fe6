/*
 * Shows the detail of a staff dormitory application: header fields at the top and a list of
 * lodging lines below. On view creation it binds the views, reads the fragment arguments and the
 * activity's "map" intent extra to pick the record id, then requests the record. The response's
 * lineTable fills the list, and mainTable (or the whole data map) fills the header. When the
 * "room" argument is true, each row gets an editable room field whose text is written back into
 * that row's map, so getDataList returns the edited rows. The state argument and the opinion text
 * decide whether the approval opinion block is kept or removed.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.R2;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类的描述：员工住宿情况
 */

public class ToaContentDetailFragmentDormitory extends TinyRecycleFragment<Map> {
    @BindView(R2.id.base_rv_list)
    RecyclerView baseRvList;
    @BindView(R2.id.tv_docno)
    TextView tvDocno;
    @BindView(R2.id.office_time)
    TextView office_time;
    @BindView(R2.id.username)
    TextView username;
    @BindView(R2.id.dispdeptcode)
    TextView dispdeptcode;
    @BindView(R2.id.apply_reason)
    TextView apply_reason;
    @BindView(R2.id.applyPhone)
    TextView applyPhone;
    @BindView(R2.id.description)
    TextView description;
    @BindView(R2.id.ll_approval_opinion)
    LinearLayout llApprovalOpinion;
    @BindView(R2.id.tv_approval_opinion)
    TextView tvApprovalOpinion;
    private String sourceId = "";//来源id
    private String approvalOpinionInfo = "";//审批内容
    /**
     * Set only when the intent map has a positive sourceid; otherwise it stays "" and showData
     * removes the opinion block.
     */
    private String state = "";
    Unbinder unbinder;
    /**
     * Read from the arguments in init; when true, each row shows the editable room input in
     * MyHolder.
     */
    private boolean room = false;

    /**
     * Each call creates a new instance.
     */
    public static ToaContentDetailFragmentDormitory getInstance(BaseActivity baseActivity) {
        ToaContentDetailFragmentDormitory fragment = new ToaContentDetailFragmentDormitory();
        // No arguments Bundle is set here, but init reads room, state and approvalOpinionInfo from
        // getArguments(), so the caller must supply one before the view is created.
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    private void init() {
        // Disabling nested scrolling lets the list scroll together with its enclosing scroll view
        // instead of on its own.
        baseRvList.setNestedScrollingEnabled(false);//禁止NestedScrollView滑动的过程中 控件跟着滑动
        room = getArguments().getBoolean("room", false);
        Map intentMap = (Map) getActivity().getIntent().getSerializableExtra("map");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo", "");
        if (intentMap.containsKey("sourceid") && CommonUtil.str2Doubule(intentMap, "sourceid") > 0) {
            // BigDecimal normalises the number so the request gets an integer-looking id, e.g.
            // "42.0" becomes "42"; toPlainString avoids the exponent form that stripTrailingZeros
            // can produce.
            sourceId = new BigDecimal(intentMap.get("sourceid").toString()).stripTrailingZeros().toPlainString();
            state = getArguments().getString("state");
        } else {
            // Without a positive sourceid the record is addressed by its own id and there is no
            // approval opinion to show.
            CommonUtil.deleteView(llApprovalOpinion);
            sourceId = new BigDecimal(intentMap.get("id").toString()).stripTrailingZeros().toPlainString();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_dormitory, container, false);
        // The order matters: views must be bound before initView and init touch them, and init
        // must set sourceId before loadFirstData sends it.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    /**
     * Returns the adapter's live row maps, including any room numbers typed in MyHolder; before
     * the adapter exists it returns a new empty list.
     */
    public List<Map> getDataList() {
        if (rvAdapter != null) {
            return rvAdapter.getData();
        }
        return new ArrayList<>();
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_dormitory_staff);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        // Row views are recycled, so the same EditText may already carry a watcher bound to an
        // earlier row's map.
        EditText roomInfo = holder.getView(R.id.item_edit_room);// 房间
        if (room) {
            holder.setVisible(R.id.item_room_edit_ll, true);
            final Map map = item;
            TextWatcher m_textWatcher = new TextWatcher() {
                // 这里处理输入框内容改变的逻辑
                @Override
                public void afterTextChanged(Editable s) {
                    map.put("rooms", s.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }
            };
            // 先判断是否已经加载过其他值的TextWatcher
            if (roomInfo.getTag() != null
                    && roomInfo.getTag() instanceof TextWatcher) {
                roomInfo.removeTextChangedListener((TextWatcher) roomInfo
                        .getTag());
            }
            // Text is set before the new watcher is attached, so filling the field does not fire a
            // write-back for this row.
            roomInfo.setText(item.get("rooms") == null ? "" : item.get("rooms").toString());
            // 把你生成的新的TextWatcher对象设为输入框的tag，以供下次省去判断直接获取
            roomInfo.addTextChangedListener(m_textWatcher);
            // The watcher is kept in the tag so the next bind can find and detach it.
            roomInfo.setTag(m_textWatcher);
        } else {
            // Without room editing the input block is hidden entirely.
            holder.setGone(R.id.item_room_edit_ll, false);
        }

        holder.setText(R.id.dormitory_entertime, CommonUtil.isDateNull(item, "entertime"));
        holder.setText(R.id.dormitory_leavetime, CommonUtil.isDateNull(item, "leavetime"));
        holder.setText(R.id.dormitory_days, CommonUtil.isDataNull(item, "days"));
        holder.setText(R.id.dormitory_person, CommonUtil.isDataNull(item, "person"));
        holder.setText(R.id.dormitory_sex, CommonUtil.isDataNull(item, "dispsex"));
        holder.setText(R.id.dormitory_isemployee, CommonUtil.isDataNull(item, "dispisemployee"));
        holder.setText(R.id.dormitory_telephone, CommonUtil.isDataNull(item, "telephone"));
        holder.setText(R.id.dormitory_personnums, CommonUtil.getIntStringValue(item, "personnums"));
        holder.setText(R.id.dormitory_roomnums, CommonUtil.getIntStringValue(item, "roomnums"));
        //损坏物品
        if (item.get("goodsbroken") != null && !item.get("goodsbroken").toString().equals("")) {
            // Optional rows are only switched visible when their value is non-empty; otherwise
            // they are hidden.
            holder.setGone(R.id.ll_dormitory_goodsbroken, true);
            holder.setText(R.id.dormitory_goodsbroken, CommonUtil.isDataNull(item, "goodsbroken"));
        } else {
            holder.setGone(R.id.ll_dormitory_goodsbroken, false);
        }
        //实际离开时间
        if (item.get("realleavetime") != null && !item.get("realleavetime").toString().equals("")) {
            holder.setGone(R.id.ll_dormitory_realleavetime, true);
            holder.setText(R.id.dormitory_realleavetime, CommonUtil.isDateNull(item, "realleavetime"));
        } else {
            holder.setGone(R.id.ll_dormitory_realleavetime, false);
        }
        //实际入住天数
        if (item.get("realdays") != null && !item.get("realdays").toString().equals("")) {
            holder.setGone(R.id.ll_dormitory_realdays, true);
            holder.setText(R.id.dormitory_realdays, CommonUtil.isDataNull(item, "realdays"));
        } else {
            holder.setGone(R.id.ll_dormitory_realdays, false);
        }
        //房间号
        if (item.get("rooms") != null && !item.get("rooms").toString().equals("")) {
            // Because typed room text is stored under "rooms", this read-only row shows the edited
            // value the next time the row is bound.
            holder.setGone(R.id.ll_dormitory_rooms, true);
            holder.setText(R.id.dormitory_rooms, CommonUtil.isDataNull(item, "rooms"));
        } else {
            holder.setGone(R.id.ll_dormitory_rooms, false);
        }
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadFirstData() {
        // The request is keyed by sourceId from init; it runs once on creation, and loadMoreData
        // does nothing, so there is no paging.
        Map paramsMap = new HashMap();
        paramsMap.put("id", sourceId);
        paramsMap.put("uiOperateState", "2");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileDormitoryApply_loadJson, paramsMap);
    }

    @Override
    protected void loadMoreData() {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadDataSuccess(Object retData) {
        // The base handling runs first. A null response, a missing action result, or a reported
        // failure leaves the views unchanged.
        super.loadDataSuccess(retData);
        ResponseBean responseBean = (ResponseBean) retData;
        if (responseBean == null || responseBean.getActionResult() == null
                || !responseBean.getActionResult().getSuccess()) {
            return;
        }
        Map retDataMap = responseBean.getDataMap();
        if (retDataMap != null) {
            // The lineTable rows become the list; a missing or empty table shows the empty state
            // instead.
            List list = (List) retDataMap.get("lineTable");
            if (list != null && list.size() > 0) {
                showList((List<Map>) list);
            } else {
                setEmpty();
            }

            Map mainTableMap = (Map) retDataMap.get("mainTable");
            // The header comes from mainTable when it has entries; otherwise the top-level data
            // map is read with the same keys.
            if (mainTableMap != null && mainTableMap.size() > 0) {
                showData(mainTableMap);
            } else {
                showData(retDataMap);
            }
        }
    }

    private void showData(Map data) {
        if (data != null) {
            // Replacing "T" turns an ISO-style date-time separator into a space for display.
            office_time.setText(CommonUtil.isDataNull(data, "submitdate").replace("T", " "));
            tvApprovalOpinion.setText(approvalOpinionInfo);
            tvDocno.setText(CommonUtil.isDataNull(data, "docno"));
            dispdeptcode.setText(CommonUtil.isDataNull(data, "dispdeptcode"));
            // Shown as name followed by the user code in brackets, e.g. "Li[1001]".
            username.setText(CommonUtil.isDataNull(data, "username") + "[" + CommonUtil.isDataNull(data, "usercode") + "]");
            apply_reason.setText(CommonUtil.isDataNull(data, "applyreason"));
            applyPhone.setText(CommonUtil.isDataNull(data, "telephone"));
            description.setText(CommonUtil.isDataNull(data, "description"));

            // The opinion block is removed when state is null, empty or "1.0". For any other state
            // it is kept only when opinion text exists, and that text then gets the label prefix,
            // overriding the plain text set above.
            if (state == null || state.equals("") || state.equals("1.0")) {
                CommonUtil.deleteView(llApprovalOpinion);
            } else {
                if (approvalOpinionInfo.length() > 0) {
                    tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
                } else {
                    CommonUtil.deleteView(llApprovalOpinion);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ButterKnife bindings are released after the base teardown, once the view is gone.
        unbinder.unbind();
    }
}

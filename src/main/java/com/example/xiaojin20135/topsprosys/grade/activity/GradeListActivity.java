/*
 * Shows a paged, filterable ranking of users' sales grades and opens a detail screen for a tapped
 * user. On creation it inflates the filter view and requests a grade detail whose response fills
 * the region and username labels and the region-to-province data behind the filter spinners.
 * Paging goes through loadFirstData or loadMoreData into tryTo, which sends every filter field
 * with the page number, and loadDataSuccess fills the list. A tap requests that user's detail by
 * code and, when a grade comes back, forwards it with the stored labels to DialogAddressActivity.
 */
package com.example.xiaojin20135.topsprosys.grade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.DialogAddressActivity;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GradeListActivity extends PullToRefreshActivity<Map> {

    private Context context;

    View dialog_search;
    ImageView img1,img2,img3;
    TextView  qry_sord;
    Spinner qry_provinceSpinner,qry_regionSpinner;
    SimpleAdapter provinceAdapter;
    ArrayAdapter<String> regionAdapter;
    LayoutInflater inflater = null;
    AlertDialog alertDialog = null;
    EditText qry_userCodeEt,qry_userNameEt,qry_esaleAmountEt,qry_ssaleAmountEt,qry_srankEt,qry_erankEt,et_dataDate;

    /**
     * tryTo rewrites each of its keys before every list request, so the map always carries the
     * current filter and page values.
     */
    private Map paraMap = new HashMap();
    /**
     * Sort column and direction are sent as sidx and sord; sord flips between asc and desc from
     * the sort label in the filter dialog.
     */
    private String sidx="CrmUserGrade.actGrade";
    private String qry_userCode = "";
    private String qry_userName = "";
    private String qry_province = "";
    private String qry_region = "";
    private String qry_ssaleAmount = "";
    private String qry_esaleAmount = "";
    private String qry_srank = "";
    private String qry_erank = "";
    private String rows = "20";
    private String sord = "asc";
    private String qry_startDocDate = "";
    /**
     * Maps a region name to its province entries, each a map whose name value fills the province
     * spinner; it is filled from the grade detail response.
     */
    private Map<String ,ArrayList<Map<String,String>>> reginsDept;
    private List<Map<String, String>> provinceList;
    private List regionList;
    /**
     * Region and username labels are shared by the start-up detail load and item taps;
     * showGradeDialog reads whichever values were written last, so itemClick writes them before
     * requesting a user's detail.
     */
    String region = "";
    String username = "";
    String starOnNumber="";
    String starTotalNumber="";
    String imgPath = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.indexGradeMobile);
        context = this;
        inflater = getLayoutInflater();
        // The filter view is inflated once and kept for the activity's life, so values typed into
        // it stay there between openings of the filter dialog.
        dialog_search = inflater.inflate(R.layout.dialog_grade_search, null, false);
        // Sends the detail request with no parameters; the public method whose name matches this
        // request constant reads region, province list and labels from the response.
        loadUserGradeDetail();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Retitles the first menu item as the filter entry; onOptionsItemSelected does not check
        // which item was chosen, so every menu selection opens the filter dialog.
        this.getMenuInflater().inflate(R.menu.common_menu_title, menu);
        MenuItem menuItem = menu.getItem(0);
        menuItem.setTitle("筛选");

        return true;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_grade);
        setListType(0,true,true);

    }

    @Override
    protected void MyHolder(final BaseViewHolder helper,Map item) {

        if(item!=null) {
            if (item.containsKey("rANK") && item.get("rANK") != null) {
                // Drops the last two characters of the rank, turning a value such as 12.0 into 12.
                helper.setText(R.id.grade_index, item.get("rANK").toString().substring(0, item.get("rANK").toString().length() - 2));
            }else {
                helper.setText(R.id.grade_index," ");
            }
            if (item.containsKey("userName") && item.get("userName") != null &&
                    item.get("userCode") != null) {
                helper.setText(R.id.grade_name, item.get("userName").toString() + "[" + item.get("province") + "]");
            } else {
                helper.setText(R.id.grade_name, "");
            }
            if (item.containsKey("yxSaleAmount") && item.get("yxSaleAmount") != null){
                // Sales are shown in units of ten thousand, rounded down: 1234567 gives 123.4567,
                // floor 123.0, and after cutting the trailing .0 the label reads 123万.
                String yxSale = String.valueOf(Math.floor(Double.parseDouble(item.get("yxSaleAmount").toString())/10000));
                helper.setText(R.id.grade_score,"销售额："+yxSale.substring(0,yxSale.length()-2)+"万");
            }else {
                helper.setText(R.id.grade_score," ");
            }

            // getImageSrc returns the lit star icon at index 0 and the unlit one at index 1,
            // chosen from the last character of imgPath.
            int [] images = getImageSrc(CommonUtil.isDataNull(item, "imgPath"));
            //按点亮的星星数设置三颗星的图标
            String starNumber = CommonUtil.isDataNull(item, "starOnNumber");
            // Only the strings 0.0 to 3.0 match; any other value sets no image, so the three star
            // views keep what they showed before.
            switch (starNumber){
                case "0.0" :
                    helper.setImageResource(R.id.img1, images[1]);
                    helper.setImageResource(R.id.img2, images[1]);
                    helper.setImageResource(R.id.img3, images[1]);
                    break;
                case "1.0" :
                    helper.setImageResource(R.id.img1, images[0]);
                    helper.setImageResource(R.id.img2, images[1]);
                    helper.setImageResource(R.id.img3, images[1]);
                    break;
                case "2.0" :
                    helper.setImageResource(R.id.img1, images[0]);
                    helper.setImageResource(R.id.img2, images[0]);
                    helper.setImageResource(R.id.img3, images[1]);
                    break;
                case "3.0" :
                    helper.setImageResource(R.id.img1, images[0]);
                    helper.setImageResource(R.id.img2, images[0]);
                    helper.setImageResource(R.id.img3, images[0]);
                    break;
            }
            double change;
            // cHANGE is read as a Double, and a missing key counts as no change.
            if (item.containsKey("cHANGE")) {
                change = (Double) item.get("cHANGE");
            } else {
                change = 0;
            }
            // Negative change shows the down arrow and color, positive the up arrow with a plus
            // sign, and zero hides the arrow and blanks the text; -3.0 displays as -3 and 5.0 as
            // +5 once the trailing .0 is cut.
            if (change < 0) {
                // setGone with true makes the arrow visible, with false it is hidden.
                helper.setGone(R.id.iv_change,true);
                helper.setImageResource(R.id.iv_change, R.mipmap.down);
                helper.setTextColor(R.id.tv_change,getResources().getColor(R.color.down_color));
                helper.setText(R.id.tv_change,String.valueOf(change).substring(0, String.valueOf(change).length() - 2));
            } else if (change > 0) {
                helper.setGone(R.id.iv_change,true);
                helper.setImageResource(R.id.iv_change, R.mipmap.up);
                helper.setTextColor(R.id.tv_change,getResources().getColor(R.color.up_color));
                helper.setText(R.id.tv_change,"+"+String.valueOf(change).substring(0, String.valueOf(change).length() - 2));
            } else {
                helper.setGone(R.id.iv_change,false);
                helper.setText(R.id.tv_change,"");
            }
        }


    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Refresh starts over at page 1 and clears the user code, name, province and region
        // filters, while sale amount, rank, date and sort keep their last values.
        page = 1;
        qry_userCode = "";
        qry_userName = "";
        qry_province = "";
        qry_region = "";
        tryTo();
    }

    @SingleClick
    @Override
    protected void itemClick(int position) {
        Map map = rvAdapter.getItem(position);
        String code = map.get("userCode").toString();
        // Labels come from the tapped row before the request, so showGradeDialog, run from the
        // response handler, describes this user rather than the one loaded at start.
        if (map.containsKey("region") && map.get("region") != null && map.get("province")!=null) {
            region = map.get("region").toString()+"/"+map.get("province");
        } else {
            region="";
        }
        if (map.containsKey("userName") && map.get("userName") != null &&
                map.get("userCode") != null) {
            username = map.get("userName").toString()+"["+map.get("userCode")+"]";
        } else {
            username="";
        }
        Map parms =  new HashMap();
        parms.put("code",code);
        parms.put("qry_startDocDate", qry_startDocDate);
        // The progress flag set here is cleared again in userGrade_queryUserGradeDetailByCode.
        isShowProgressDialog = true;
        getDataWithMethod(RetroUtil.userGrade_queryUserGradeDetailByCode,parms);
    }

    @Override
    protected void loadMoreData() {
        // Advances the page and sends the same filters again; loadDataSuccess clears the list only
        // when page is 1.
        page++;
        tryTo();
    }
    /**
     * Copies every filter field with the current page, page size and sort into paraMap, so each
     * call sends the whole query.
     */
    public void tryTo(){
        paraMap.put("page", "" + page);
        paraMap.put("rows", "" + rows);
        paraMap.put("sidx", sidx);
        paraMap.put("sord", sord);
        paraMap.put("qry_userCode", qry_userCode);
        paraMap.put("qry_userName", qry_userName);
        paraMap.put("qry_province", qry_province);
        paraMap.put("qry_region", qry_region);
        paraMap.put("qry_ssaleAmount", qry_ssaleAmount);
        paraMap.put("qry_esaleAmount", qry_esaleAmount);
        paraMap.put("qry_srank", qry_srank);
        paraMap.put("qry_erank", qry_erank);
        paraMap.put("qry_startDocDate", qry_startDocDate);

        getDataWithCommonMethod(RetroUtil.userGrade_queryUsersGradeDetail, paraMap);
    }
    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        super.loadDataSuccess();
        ResponseBean responseBean = (ResponseBean) data;
        ActionResult actionResult = responseBean.getActionResult();
        if (actionResult.getSuccess()) {
            // A successful page 1 empties the adapter before showList, so a refresh or new filter
            // does not keep rows from the previous query; a failure only shows the server message.
            if (page == 1) {
                rvAdapter.setNewData(new ArrayList());
            }
            showList(responseBean.getListDataMap());

        } else {
              showToast(this,actionResult.getMessage());
        }
    }

    private void loadUserGradeDetail(){
        getDataWithMethod(RetroUtil.userGrade_queryUserGradeDetail,new HashMap());
    }

    public void userGrade_queryUserGradeDetail(ResponseBean data) {
        ActionResult actionResult = data.getActionResult();
        if (actionResult.getSuccess()) {
            Map m = data.getDataMap();
            // The region label is region/province and the username label name[code], each empty
            // when a needed value is missing.
            if (m.containsKey("region") && m.get("region") != null && m.get("province")!=null) {
                region = m.get("region").toString()+"/"+m.get("province");
            } else {
                region="";
            }
            if (m.containsKey("userName") && m.get("userName") != null &&
                    m.get("userCode") != null) {
                username = m.get("userName").toString()+"["+m.get("userCode")+"]";
            } else {
                username="";
            }
            reginsDept = (Map)m.get("reginsDept");
            regionList = (List)m.get("region");
            // A blank entry goes first so the region spinner can offer no region; it is added to
            // the list taken from the response map itself.
            regionList.add(0, "");
            regionAdapter = new ArrayAdapter<>(this,R.layout.support_simple_spinner_dropdown_item, regionList);
            // The spinner exists only after the filter dialog has been opened once; otherwise
            // onOptionsItemSelected attaches regionAdapter when it builds the dialog.
            if (qry_regionSpinner != null) {
                qry_regionSpinner.setAdapter(regionAdapter);
            }
        }
        else {
              showToast(this,actionResult.getMessage());
            }
    }
    public void userGrade_queryUserGradeDetailByCode(ResponseBean data) {
        isShowProgressDialog = false;
        ActionResult actionResult = data.getActionResult();
        if (actionResult.getSuccess()) {
            // Opens the detail screen only when the response has a data map whose userGrade is not
            // an empty string.
            if (data.getDataMap() != null && !data.getDataMap().get("userGrade").equals("")) {
                showGradeDialog(data.getDataMap());
            }
        } else {
            showToast(this,actionResult.getMessage());
        }
    }

    private void darkenBackground(Float bgcolor){
        // Sets the window alpha to bgcolor, for example 0.5f for half opacity, and turns on
        // dim-behind so content under the window is darkened.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void showGradeDialog(Map map){
        // The response map is extended in place with both labels and a showUserInfo flag, then
        // passed whole as the data extra with home set to false.
        map.put("region",region);
        map.put("username",username);
        map.put("showUserInfo",true);
        Intent intent = new Intent(context, DialogAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) map);
        bundle.putBoolean("home",false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public static int[] getImageSrc(String qulity) {
        // qulity must be non-empty, since only its last character is used: a value ending in 3
        // gives staron3 and staroff3, while any character outside 1 to 7 gives staroff1 twice, so
        // every star looks unlit.
        qulity = qulity.substring(qulity.length() - 1, qulity.length());
        int img1 = 0;
        int img2 = 0;
        switch (qulity) {
            case "1":
                img1 = R.mipmap.staron1;
                img2 = R.mipmap.staroff1;
                break;
            case "2":
                img1 = R.mipmap.staron2;
                img2 = R.mipmap.staroff2;
                break;
            case "3":
                img1 = R.mipmap.staron3;
                img2 = R.mipmap.staroff3;
                break;
            case "4":
                img1 = R.mipmap.staron4;
                img2 = R.mipmap.staroff4;
                break;
            case "5":
                img1 = R.mipmap.staron5;
                img2 = R.mipmap.staroff5;
                break;
            case "6":
                img1 = R.mipmap.staron6;
                img2 = R.mipmap.staroff6;
                break;
            case "7":
                img1 = R.mipmap.staron7;
                img2 = R.mipmap.staroff7;
                break;
            default:
                img1 = R.mipmap.staroff1;
                img2 = R.mipmap.staroff1;

        }
        return new int[]{img1, img2};
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The dialog and its listeners are built once; later menu taps only show it again, so
        // nothing below runs twice.
        if (alertDialog != null) {
            alertDialog.show();
        } else {
            qry_userCodeEt = (EditText) dialog_search.findViewById(R.id.qry_userCode);
            qry_userNameEt = (EditText) dialog_search.findViewById(R.id.qry_userName);
            qry_srankEt = (EditText) dialog_search.findViewById(R.id.qry_srank);
            qry_erankEt = (EditText) dialog_search.findViewById(R.id.qry_erank);
            qry_ssaleAmountEt = (EditText) dialog_search.findViewById(R.id.qry_ssaleAmount);
            qry_esaleAmountEt = (EditText) dialog_search.findViewById(R.id.qry_esaleAmount);
            qry_sord = (TextView) dialog_search.findViewById(R.id.qry_sord);
            et_dataDate = (EditText) dialog_search.findViewById(R.id.et_dataDate);
            qry_provinceSpinner =(Spinner)dialog_search.findViewById(R.id.qry_province);
            qry_regionSpinner =(Spinner)dialog_search.findViewById(R.id.qry_region);
            MyDialog md = new MyDialog(this);
            md.setView(dialog_search);
            md.setTitle("筛选信息");
            // Choosing a date stores qry_startDocDate at once and cancelling the picker clears it;
            // the list reloads only when the confirm button runs tryTo.
            et_dataDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickDialog dialog = new DatePickDialog(GradeListActivity.this,false);
                    dialog.builder().setTitle("选择日期").setPositiveButton(
                            "确认", new DatePickListener() {
                                @Override
                                public void onClick(View v) {
                                    String data = getDateValue().toString();
                                    et_dataDate.setText(data);
                                    qry_startDocDate = data;
                                }
                            }).setNegativeButton(
                            "取消", new DatePickListener() {
                                @Override
                                public void onClick(View v) {
                                    et_dataDate.setText("");
                                    qry_startDocDate = "";
                                }
                            }).show();
                }
            });
            md.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Text fields are read only on confirm, while province, region, date and sort
                    // were already stored by their own listeners, so those four keep new values
                    // even if the dialog is cancelled.
                    qry_userCode = qry_userCodeEt.getText().toString();
                    qry_userName = qry_userNameEt.getText().toString();
                    qry_ssaleAmount = qry_ssaleAmountEt.getText().toString();
                    qry_esaleAmount = qry_esaleAmountEt.getText().toString();
                    qry_srank = qry_srankEt.getText().toString();
                    qry_erank = qry_erankEt.getText().toString();
                    page = 1;
                    tryTo();
                    // alertDialog is assigned below before the dialog is first shown, so it is set
                    // by the time either button can be pressed.
                    alertDialog.dismiss();
                }
            });
            md.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            alertDialog = md.createDialog();
            alertDialog.show();

            qry_provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the name of the chosen province entry; the blank first entry gives an
                    // empty province filter.
                    qry_province = ((Map) provinceAdapter.getItem(position)).get("name").toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // If the user detail has not loaded yet, regionAdapter is null and the spinner stays
            // empty until the detail arrives.
            qry_regionSpinner.setAdapter(regionAdapter);
            qry_regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    qry_region = regionAdapter.getItem(position);
                    // Selecting a region rebuilds the province choices from reginsDept; a region
                    // with no entry leaves only the blank province.
                    List<Map<String, String>> depts = reginsDept.get(qry_region);
                    provinceList = depts == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(depts);
                    Map map = new HashMap();
                    map.put("name","");
                    // A blank first entry lets the spinner offer no province. It is added to a
                    // copy of the list stored in reginsDept.
                    provinceList.add(0,map);
                    provinceAdapter = new SimpleAdapter(context, provinceList, R.layout.toa_spinner_item_big, new String[]{"name"}, new int[]{R.id.spinner_item});
                    qry_provinceSpinner.setAdapter(provinceAdapter);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            qry_sord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the direction and its label; the new order applies from the
                    // next list request.
                    if (sord.equals("asc")) {
                        qry_sord.setText("倒序");
                        sord = "desc";
                    } else {
                        qry_sord.setText("正序");
                        sord = "asc";
                    }
                }
            });
        }
        return super.onOptionsItemSelected(item);
    }
}

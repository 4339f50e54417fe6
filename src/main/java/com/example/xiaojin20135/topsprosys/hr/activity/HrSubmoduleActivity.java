/*
 * Shows a second-level menu list built by HrMenuHelp.MENU_HR_HELP.makeSubMenus for the codeName
 * taken from the intent, and opens an EhrWebViewActivity page when a performance entry is tapped.
 * On every resume, two list requests count performance records, one for progress state 2 and one
 * for records waiting for signature. Their totals go into static HrMenuHelp counters, and
 * updateCheckerNumber then shows or hides a dot badge on the checker row. A search mode swaps the
 * menu for a second RecyclerView that is refilled from a toa item query as the user types.
 * closeAndFinish leaves search mode before it closes the screen.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.EhrWebViewActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.hr.help.HrMenuHelp;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 二级模块页面，根据不同的模块名跳转不同的界面
 */

public class HrSubmoduleActivity extends BaseRecyclerActivity{
    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.hr_recycle_item_sub_module);
        setListType(0,true,false,false);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Object data) {
        // Rows are maps from makeSubMenus carrying title, code and an Integer image resource; the
        // image value is cast straight to Integer.
        Map map = (Map)data;
        helper.setText(R.id.tv_title,map.get("title").toString());
        // Only the checker row gets a badge, and its reference is kept in checkerBadge so that
        // count responses arriving later can update it.
        if (map.get("code").equals("indexEhrPerformanceChecker")){
            final View target = helper.getView(R.id.tv_bandage);
            checkerBadge = new QBadgeView(this).bindTarget(target);
            checkerBadge.setBadgeGravity(Gravity.START|Gravity.CENTER_VERTICAL);
            checkerBadge.setShowShadow(false);
            if ((HrMenuHelp.HrPerformanceUndesigned+HrMenuHelp.HrPerformance)>0){
                // A negative number makes QBadgeView draw a plain dot without digits. For example,
                // counts 0 and 3 add up to 3, so the dot shows.
                checkerBadge.setBadgeNumber(-1);
            }
        }
        helper.setImageResource(R.id.im_icon,(Integer)map.get("image"));
    }

    private SharedPreferences sharedPreferencesUserInfo;
    private String loginName = "";
    @Override
    protected void loadFirstData() {
        sharedPreferencesUserInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
        loginName = sharedPreferencesUserInfo.getString("loginName","");
        datas = HrMenuHelp.MENU_HR_HELP.makeSubMenus(0,codeName,this);
        showList(datas);
    }

    @Override
    public void loadSuccess(Object data) {
        super.loadSuccess(data);
        ResponseBean bean = (ResponseBean)data;
        if (bean.getActionResult().getSuccess()){
            typelist = (List<Map>)bean.getDataMap().get("usetypeList");
        }

    }
    /**
     * Stays null until the checker row is bound, and updateCheckerNumber does nothing while it is
     * null.
     */
    private Badge checkerBadge;
    @Override
    protected void onResume() {
        super.onResume();
        // Both counts are fetched again each time the screen returns to the foreground, so the
        // badge follows changes made on the pages it opens.
        getPerformanceData();
        getPerformanceDataUnDisigned();
    }

    private void getPerformanceData() {
        // Sends nothing unless the cached roleModules string contains the performance module. In
        // that case the counter keeps its previous value.
        if (SpUtils.get("roleModules", "").contains("#indexEhrPerformance#")){
            Map<String, String> param = new HashMap<>();
            param.put("currentPage", "1");
            param.put("rows", "10");
            param.put("qry_directmanage", "2");
            param.put("sidx", "LENGTH(coachingcycle) desc,coachingcycle desc,LENGTH(deptcode) asc,modifiedon");
            param.put("sord", "desc");
            param.put("qry_assessmentpersoncode", loginName);
            param.put("qry_progressstate", "2");
            param.put("qry_consult", loginName);
            // The last argument names the handler for the response, matching loadPerformanceData
            // below. Only totalCount is read, so the page size of 10 does not limit the count.
            HttpGetData(RetroUtil.EHR + RetroUtil.ehrperformanceNewFeedBack_list, "loadPerformanceData", param);
        }
    }

    public void loadPerformanceData(ResponseBean responseRaBean) {
        // The counter is static, so it keeps its value across instances of this screen and is
        // shared with anything else that reads HrMenuHelp.
        HrMenuHelp.HrPerformance = CommonUtil.getIntValue(responseRaBean.getResult(),"totalCount");
        updateCheckerNumber();
    }

    /**
     * The two counts are combined: 0+0 hides the badge with animation, while 2+0 or 0+1 shows the
     * dot.
     */
    private void updateCheckerNumber(){
        if (checkerBadge!=null){
            if ((HrMenuHelp.HrPerformance+HrMenuHelp.HrPerformanceUndesigned)<=0){
                checkerBadge.hide(true);
            }else {
                checkerBadge.setBadgeNumber(-1);
            }
        }
    }

    private void getPerformanceDataUnDisigned() {
        if (SpUtils.get("roleModules", "").contains("#indexEhrPerformance#")){
            Map<String, String> param = new HashMap<>();
            param.put("currentPage", "1");
            param.put("rows", "10");
            param.put("qry_directmanage", "2");
            param.put("sidx", "LENGTH(coachingcycle) desc,coachingcycle desc,LENGTH(deptcode) asc,modifiedon");
            param.put("sord", "desc");
            param.put("qry_assessmentpersoncode", loginName);
            // Same query as getPerformanceData, except that qry_waitsign replaces
            // qry_progressstate.
            param.put("qry_waitsign", "2");
            param.put("qry_consult", loginName);
            HttpGetData(RetroUtil.EHR + RetroUtil.ehrperformanceNewFeedBack_list, "loadPerformanceDataUndesigned", param);
        }
    }

    public void loadPerformanceDataUndesigned(ResponseBean responseRaBean) {
        HrMenuHelp.HrPerformanceUndesigned = CommonUtil.getIntValue(responseRaBean.getResult(),"totalCount");
        updateCheckerNumber();
    }

    /**
     * 在此完成各模块的跳转
     */
    @Override
    protected void itemClick(int position) {
        // position indexes datas, the list given to showList. Any codeName other than
        // indexEhrPerformance makes taps do nothing.
        Map map = datas.get(position);
        if ("indexEhrPerformance".equals(codeName)){
            Bundle bundle = new Bundle();
            switch (map.get("code").toString()){
                case "indexEhrPerformanceChecker":
                    bundle.putString("url", HrMenuHelp.indexEhrPerformanceUrl);
                    break;
                case "indexEhrPerformanceAcceptor":
                    bundle.putString("url", HrMenuHelp.indexEhrPerformanceMyselfUrl);
                    break;
                case "indexEhrPerformanceSecretary":
                    bundle.putString("url", HrMenuHelp.indexEhrPerformanceSecoratoryUrl);
                    break;
                case "indexEhrPerformanceAdmin":
                    bundle.putString("url", HrMenuHelp.indexEhrPerformanceAdminifUrl);
                    break;
                // An unknown code leaves the bundle without a url, but the web page is still
                // opened.
                default:
                    break;
            }
            canGo(EhrWebViewActivity.class,bundle);
        }
    }




    /**
     * key is the trimmed, non-empty search text, and the response is routed to
     * toaItemsFile_refList.
     */
    private void getAllCatgery(String key){
        HashMap<String, String> param = new HashMap<>();
        param.put("sidx", "sortcode");
        param.put("page", "1");
        param.put("rows", "20");
        param.put("sord", "desc");
        param.put("qry_name", key);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaItemsFile_refList, "toaItemsFile_refList", param);
    }

    public void toaItemsFile_refList(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            // list is the same object the adapter holds, so it is refilled in place before
            // setNewData. On failure the previous results stay on screen.
            list.clear();
            list.addAll(responseBean.getListDataMap());
            adapter.setNewData(list);
        } else {
            BaseActivity.showToast(this, "网络请求失败");
        }
    }

    @Override
    protected void loadMoreData() {
        // Shows the same menu again, so there is no paging.
        showList(datas);
    }

    List<Map<String, Object>> datas;

    /**
     * Placeholders that loadData overwrites with intent extras. A missing extra yields null, and
     * itemClick then matches nothing.
     */
    private String codeName = " ";
    private String title = " ";

    @Override
    protected void loadData() {
        codeName = getIntent().getStringExtra("codeName");
        title = getIntent().getStringExtra("title");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_recycle;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(title);
        loadFirstData();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAndFinish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        closeAndFinish();
    }
    public void closeAndFinish(){
        // While search is open, Back or the toolbar arrow only restores the menu view and empties
        // the results. A second press finishes. Setting the query to empty also fires
        // onQueryTextChange, which clears the list too.
        if (plan_search_view.getVisibility()==View.VISIBLE){
            search_show.setVisibility(View.VISIBLE);
            plan_search_view.setVisibility(View.GONE);
            plan_search_view.setQuery("", false);
            subRecycle.setVisibility(View.VISIBLE);
            subSearchRecycle.setVisibility(View.GONE);
            list.clear();
            adapter.setNewData(list);
        }else {
            finish();
        }
    }

    /**
     * Draws a white rounded rectangle of radius i, then uses SRC_IN so the bitmap's pixels are
     * kept only inside it. A 100x100 bitmap with i=10 gets transparent corners of radius 10.
     */
    private Bitmap toRoundCorner(Bitmap bitmap, int i) {
        Bitmap output;
        output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        float rx = (float) i;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(rectF, rx, rx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
    /**
     * These fields are assigned by HrSubmoduleActivity_ViewBinding, so they must stay non-private.
     */
    @BindView(R.id.ll_meal)
    LinearLayout ll_meal;

    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.tv_username)
    TextView tv_username;

    @BindView(R.id.tv_userid)
    TextView tv_userid;

    @BindView(R.id.tv_cardid)
    TextView tv_cardid;

    @BindView(R.id.plan_search_view)
    SearchView plan_search_view;

    @BindView(R.id.search_tv)
    TextView search_tv;

    @BindView(R.id.search_show)
    LinearLayout search_show;

    @BindView(R.id.sub_searchll)
    LinearLayout subSearchll;

    @BindView(R.id.sub_search_recycle)
    RecyclerView subSearchRecycle;

    @BindView(R.id.sub_recycle)
    FrameLayout subRecycle;

    private SubrecycleAdapter adapter;
    /**
     * typelist is filled by loadSuccess; list backs the search adapter.
     */
    private List<Map> typelist,list;
    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        subSearchRecycle.setLayoutManager(manager);
        subSearchRecycle.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        list = new ArrayList<>();
        adapter = new SubrecycleAdapter(list, this);
        subSearchRecycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped search result. ToaContentActivity receives search="1", a
                // subtitle, a sub code and the whole result map, which must be Serializable.
                String financecategory = (String) list.get(position).get("financecategory");
                Bundle bundle = new Bundle();
                bundle.putString("search","1");
                bundle.putString("subTitle", (String) list.get(position).get("dispfinancecategory"));
                bundle.putString("subCodeName", (String) list.get(position).get("mobilecode"));
                bundle.putSerializable("data", (Serializable) list.get(position));
                 canGo(ToaContentActivity.class, bundle);
            }
        });

        if(plan_search_view!=null){
            try {
                // 通过反射去掉SearchView输入框的默认背景
                Field field = plan_search_view.getClass().getDeclaredField("mSearchPlate");
                field.setAccessible(true);
                View mView = (View) field.get(plan_search_view);
                mView.setBackgroundColor(Color.TRANSPARENT);
            }catch (Exception e){
                e.printStackTrace();
            }
            plan_search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // A blank submit shows a toast and sends no request. Returning false leaves
                    // the SearchView's default submit handling in place.
                    if (!TextUtils.isEmpty(query.trim())){
                        getAllCatgery(query.trim());
                        plan_search_view.clearFocus();
                    }else {
                        BaseActivity.showToast(HrSubmoduleActivity.this,"不能为空");
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // Each non-blank keystroke sends a new query, and clearing the text empties
                    // the results.
                    if (!TextUtils.isEmpty(query.trim())){
                        getAllCatgery(query.trim());
                    }else {
                        list.clear();
                        adapter.setNewData(list);
                    }
                    return false;
                }
            });
            plan_search_view.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // Restores the menu view the same way closeAndFinish does.
                    search_show.setVisibility(View.VISIBLE);
                    plan_search_view.setVisibility(View.GONE);
                    subRecycle.setVisibility(View.VISIBLE);
                    subSearchRecycle.setVisibility(View.GONE);
                    list.clear();
                    adapter.setNewData(list);
                    return false;
                }
            });
        }

        search_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                plan_search_view.setIconifiedByDefault(true);
                plan_search_view.setVisibility(View.VISIBLE);
                // With iconified-by-default set, setIconified(false) expands the box for typing.
                // The menu is hidden and the empty results list is shown.
                plan_search_view.setIconified(false);
                search_show.setVisibility(View.GONE);
                subRecycle.setVisibility(View.GONE);
                subSearchRecycle.setVisibility(View.VISIBLE);
            }
        });

    }
    /**
     * Renders each search result map's itemname in the item_toa_search row layout.
     */
    public class SubrecycleAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

        private Context context;

        public SubrecycleAdapter(List<Map> list, Context context) {
            super(R.layout.item_toa_search, list);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder holder, Map item) {
            holder.setText(R.id.tv_title, (String) item.get("itemname"));
        }
    }
}

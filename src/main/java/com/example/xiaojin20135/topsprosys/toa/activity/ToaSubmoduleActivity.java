/*
 * Shows the submenu of one OA module chosen by the codeName extra, using menu entries built
 * locally by OaMenuHelp, and opens a different screen for each tapped entry. Loading the menu also
 * requests a list of usage types, which loadSuccess stores and itemClick passes to every opened
 * screen. For the meal module, the staff card reply fills a card view with a rounded background.
 * For the goods module, a SearchView queries items as the user types and shows them in a second
 * list backed by SubrecycleAdapter. While that search list is open, back or the navigation arrow
 * closes the search first. For the purchase module, a help dialog is available from the toolbar.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.example.xiaojin20135.topsprosys.activity.CdmcWebview;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.help.OaMenuHelp;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToaSubmoduleActivity extends BaseRecyclerActivity {
    /**
     * codeName and title are expected to be filled by loadData before onCreate uses them; a
     * missing codeName extra makes the equals calls throw.
     */
    private String codeName = " ";
    private String title = " ";
    /**
     * Search results. This same list object is given to SubrecycleAdapter and is always cleared
     * and refilled in place, never replaced.
     */
    private List<Map> list;
    /**
     * Usage types from the server. This stays null until loadSuccess receives a successful reply.
     */
    private List<Map> typelist;


    LinearLayout search_show;
    SearchView plan_search_view;
    FrameLayout subRecycle;
    RecyclerView subSearchRecycle;
    LinearLayout ll_meal;
    LinearLayout subSearchll;
    TextView search_tv;
    /**
     * This is kept as a field between taps, so a purchase code with no match in itemClick reuses
     * the previous path.
     */
    private String purchaseurl;
    private MyDialog myDialog;
    private View viewDialog;
    private AlertDialog dialog;
    private SubrecycleAdapter adapter;

    TextView tv_money;
    TextView tv_username;
    TextView tv_userid;
    TextView tv_cardid;

    /**
     * Menu entries of the main list. itemClick reads the tapped entry by its position in this
     * list.
     */
    List<Map<String, Object>> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(title);
        loadFirstData();
        // Only the meal module loads card data; its background is the card bitmap with corners
        // rounded to a 50-pixel radius.
        if (codeName.equals("indexMealInfo")) {
            loadMealCardInfo();
            Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.card_background)).getBitmap();

            BitmapDrawable newBestWallpaper = new BitmapDrawable(toRoundCorner(bitmap, 50));
            ll_meal.setBackgroundDrawable(newBestWallpaper);
        }

        // The navigation arrow goes through closeAndFinish so that it behaves the same as the back
        // key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAndFinish();
            }
        });
    }

    public void onBackPressed() {
        closeAndFinish();
    }

    public void closeAndFinish() {
        // With the search open, the first back hides it, clears the query and results, and shows
        // the menu list again; the next back finishes the activity.
        if (plan_search_view.getVisibility() == View.VISIBLE) {
            search_show.setVisibility(View.VISIBLE);
            plan_search_view.setVisibility(View.GONE);
            plan_search_view.setQuery("", false);
            subRecycle.setVisibility(View.VISIBLE);
            subSearchRecycle.setVisibility(View.GONE);
            list.clear();
            adapter.setNewData(list);
        } else {
            this.finish();
        }
    }

    /**
     * Draws an opaque white rounded rectangle of the bitmap's size, then draws the source over it
     * with SRC_IN, so source pixels are kept only inside the rounded shape and the corners become
     * transparent.
     */
    private Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;

        paint.setAntiAlias(true);
        // Clearing to fully transparent means pixels outside the rounded shape have no alpha, and
        // SRC_IN then drops the source there.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xffffffff);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the purchase module inflates the help item. Other modules return true with an empty
        // menu.
        if (codeName.equals("indexPurchase")) {
            getMenuInflater().inflate(R.menu.common_menu_title, menu);
            MenuItem menuItem = menu.getItem(0);
            menuItem.setIcon(R.mipmap.question_icon);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A new help dialog is built on every tap. Its button dismisses through the dialog field,
        // which is assigned before the dialog can be shown.
        if (item.getItemId() == R.id.menu_item_common_title) {
            viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_srm_tips, null);
            myDialog = new MyDialog(this);
            myDialog.setTitle(getString(R.string.text_srm_title));
            myDialog.setView(viewDialog);
            myDialog.setViewLine();
            myDialog.setNegativeButtonVisible(false);
            myDialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            dialog = myDialog.createDialog();
            dialog.show();
        }
        return true;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_recycle;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_sub_module);
        // There is no paging here, because the menu entries are built on the device.
        setListType(0,true,false,false);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Object item) {
        Map map = (Map) item;
        // Each menu entry must hold a non-null "title" and an Integer drawable id under "image"; a
        // missing title throws here.
        helper.setText(R.id.tv_title, map.get("title").toString());
        helper.setImageResource(R.id.im_icon, (Integer) map.get("image"));
    }

    @Override
    protected void loadFirstData() {
        // The entries come from OaMenuHelp using the current codeName and are shown at once,
        // before the network request below starts.
        datas = OaMenuHelp.MENU_HR_HELP.makeSubMenus(0, codeName, this);
        showList(datas);


        //获取使用类型列表
        Map map = new HashMap<String, String>();

        map.put("uiOperateState", "1");
        // This asks for usage types; loadSuccess picks usetypeList out of a successful reply.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobilePresentUse_loadJson, map);
    }
    @Override
    public void loadSuccess(Object data) {
        super.loadSuccess(data);
        ResponseBean responseBean = (ResponseBean) data;
        if (!responseBean.getActionResult().getSuccess())
            return;
        // If the user taps an entry before this arrives, itemClick passes a null "list" extra.
        typelist = (List<Map>) responseBean.getDataMap().get("usetypeList");
    }

    @Override
    protected void itemClick(int position) {
        Map menuData = datas.get(position);
        String subCodeName = "";
        if (menuData.containsKey("code") && null != menuData.get("code")) {
            subCodeName = menuData.get("code").toString();
        }
        String subTitle = "";
        if (menuData.containsKey("title") && null != menuData.get("title")) {
            subTitle = menuData.get("title").toString();
        }

        Bundle bundle = new Bundle();
        bundle.putString("codeName", codeName);
        bundle.putString("subCodeName", subCodeName);
        bundle.putString("subTitle", subTitle);
        bundle.putInt("subIndex", position);
        bundle.putSerializable("list", (Serializable) typelist);

        // Entries are checked in this order: car production goes to its own screen, car-in goes to
        // the detail screen, any purchase-module entry opens a web page, and everything else opens
        // ToaContentActivity.
        if (!TextUtils.isEmpty(subCodeName) && subCodeName.equals("indexCarProduction")) {
            canGo(ToaNewCarProdutionActivity.class, bundle);
        } else if (!TextUtils.isEmpty(subCodeName) && subCodeName.equals("indexCarIn")) {
            // The car-in entry opens the detail screen with "New" appended to its code, so
            // indexCarIn becomes indexCarInNew.
            String code = subCodeName + "New";
            bundle.putString("subCodeName", code);
            canGo(ToaContentDetailActivity.class, bundle);
        } else if (!TextUtils.isEmpty(subCodeName) && codeName.equals("indexPurchase")) {  //判断是否是采购页签下的

            if (subCodeName.equals("fixedAssetsApply")) {
                purchaseurl = "/oa/fixedAssetsApply/index";
            }
            if (subCodeName.equals("costServeApply")) {
                purchaseurl = "/oa/costServeApply/index";
            }
            if (subCodeName.equals("softSystemApply")) {
                purchaseurl = "/oa/softSystemApply/index";
            }
            if (subCodeName.equals("merchantMarketApply")) {
                purchaseurl = "/oa/merchantMarket/index";
            }
            if (subCodeName.equals("otherApply")) {
                purchaseurl = "/oa/otherApply/index";
            }
            if (subCodeName.equals("mouldApply")) {
                purchaseurl = "/oa/mouldApply/index";
            }
            // The purchase screens are web pages, for example H5app followed by
            // /oa/mouldApply/index.
            bundle.putString("url", RetroUtil.H5app + purchaseurl);
            canGo(CdmcWebview.class, bundle);
        } else {
            canGo(ToaContentActivity.class, bundle);
        }
    }
    @Override
    protected void loadMoreData() {
        // The menu is fixed, so loading more only shows the same locally built entries again.
        showList(datas);
    }
    @Override
    protected void loadData() {
        Intent intent = getIntent();
        codeName = intent.getStringExtra("codeName");
        // Only the goods module shows the search bar, so the search list is used only there.
        if (codeName.equals("indexGoods")) {
            subSearchll.setVisibility(View.VISIBLE);
        }
        title = intent.getStringExtra("title");

    }
    private void loadMealCardInfo() {
        Map paraMap = new HashMap();
        // The second argument names the public handler method toaCardStaffInfo_list below, which
        // reads the reply.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaCardStaffInfo_list, "toaCardStaffInfo_list", paraMap);
    }

    /**
     * Fetches the first 20 items whose name matches, sorted by sortcode descending;
     * toaItemsFile_refList handles the reply.
     */
    private void getAllCatgery(String name) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("sidx", "sortcode");
        parmas.put("page", "1");
        parmas.put("rows", "20");
        parmas.put("sord", "desc");
        parmas.put("qry_name", name);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaItemsFile_refList, "toaItemsFile_refList", parmas);
    }

    public void toaItemsFile_refList(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            list.clear();
            // Results replace the list contents in place because the adapter holds this same list
            // object.
            list.addAll(responseBean.getListDataMap());
            adapter.setNewData(list);
        } else {
            ToaContentActivity.showToast(this, "网络请求失败");
        }
    }

    public void toaCardStaffInfo_list(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            List rows = responseBean.getListDataMap();
            // An empty or missing result leaves the meal card hidden.
            if (rows == null || rows.isEmpty()) {
                return;
            }
            // Only the first row is shown, as the card of the current user.
            Map map = (Map) rows.get(0);
            ll_meal.setVisibility(View.VISIBLE);
            tv_money.setText(CommonUtil.isDataNull(map, "jyhzhye"));
            tv_username.setText(CommonUtil.isDataNull(map, "xm"));
            tv_userid.setText(CommonUtil.isDataNull(map, "ygbh"));
            // Adds a space after every group of four characters, so 12345678 becomes "1234 5678 "
            // and 123456 becomes "1234 56".
            String result = CommonUtil.isDataNull(map, "kxlh").replaceAll("(.{4})", "$1 ");
            tv_cardid.setText(result);
        } else {
            ToaContentActivity.showToast(this, "网络请求失败");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        subSearchRecycle.setLayoutManager(manager);
        subSearchRecycle.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The search list and its adapter are created here. closeAndFinish and the search
        // listeners clear this list later, so this method has to run before them.
        list = new ArrayList();
        adapter = new SubrecycleAdapter(list, this);
        subSearchRecycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String tag = (String) list.get(position).get("financecategory");
                Bundle bundle = new Bundle();
                // Opens the content screen in search mode. The row's category name becomes the
                // title, its mobilecode becomes the sub code, and the whole row goes along as
                // "data".
                bundle.putString("search", "1");
                bundle.putString("subTitle", (String) list.get(position).get("dispfinancecategory"));
                bundle.putString("subCodeName", (String) list.get(position).get("mobilecode"));
                bundle.putSerializable("data", (Serializable) list.get(position));
                canGo(ToaContentActivity.class, bundle);
            }
        });

        if (plan_search_view != null) {
            // This clears the SearchView's inner plate background through its private mSearchPlate
            // field. If the field is missing, the exception is only printed and the search still
            // works.
            try {     //--拿到字节码
                Class<?> argClass = plan_search_view.getClass();
                //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(plan_search_view);
                //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            plan_search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Blank input only shows a toast. A real query is sent, and the view drops
                    // focus.
                    if (!TextUtils.isEmpty(s.trim())) {
                        getAllCatgery(s.trim());
                        plan_search_view.clearFocus();
                    } else {
                        BaseActivity.showToast(ToaSubmoduleActivity.this, "不能为空");
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Every text change sends a new search. Emptying the text clears the results
                    // locally without a request.
                    if (!TextUtils.isEmpty(s.trim())) {
                        getAllCatgery(s.trim());
                    } else {
                        list.clear();
                        adapter.setNewData(list);
                    }
                    return false;
                }
            });

            plan_search_view.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // Closing the SearchView restores the same state as the first back press,
                    // except that the query text is not reset.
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

        if (search_show != null) {
            search_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This opens search mode: the SearchView expands, the search button and menu
                    // list are hidden, and the results list is shown.
                    plan_search_view.setIconifiedByDefault(true);
                    plan_search_view.setVisibility(View.VISIBLE);
                    plan_search_view.setIconified(false);
                    search_show.setVisibility(View.GONE);
                    subRecycle.setVisibility(View.GONE);
                    subSearchRecycle.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Adapter for the goods search results. Each row shows the item name in the item_toa_search
     * layout.
     */
    public class SubrecycleAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
        private Context context;
        public SubrecycleAdapter(List<Map> data, Context mContext) {
            super(R.layout.item_toa_search, data);
            this.context = mContext;
        }
        @Override
        protected void convert(BaseViewHolder baseViewHolder, Map datas) {
            // The value is cast to String, so a non-string itemname would throw here.
            baseViewHolder.setText(R.id.tv_title, (String) datas.get("itemname"));
        }
    }
}

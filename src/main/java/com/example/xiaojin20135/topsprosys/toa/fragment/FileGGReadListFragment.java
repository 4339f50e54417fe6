/*
 * Shows a paged, pull-to-refresh list of file-management entries of one kind, with a search box
 * and a right-hand filter drawer. The kind comes from the "type" argument: 2 for announcements, 3
 * for news, 4 for training material and 5 for strategy culture. Drawer widgets first fill private
 * pending fields. Confirm or cancel copies them into the public qry_ fields. tryTo and
 * tryToLoadCont build paraMap from those fields plus the search text, then request the list, and
 * their callbacks pass the rows to showList. Sticky FileReadMessage events on EventBus trigger
 * reloads. The fragment needs the arguments "isfile" and "type", plus "id" when isfile is "1". The
 * host must assign drawerLayout before the drawer is toggled.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.PullToRefreshFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.FileReadActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.FileReadDetailActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.MandatoryFileReadDetailActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaFactoryUserListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaNewTreeDeptListActivity;
import com.example.xiaojin20135.topsprosys.toa.help.FileReadMessage;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公告阅读列表的fragment
 */
public class FileGGReadListFragment extends PullToRefreshFragment<Map> {
    SearchView plan_search_view;
    TextView search_tv;

    /**
     * Shared by every list request. It is cleared before each rebuild, so a filter that has since
     * become empty is not carried over into the next request.
     */
    private Map paraMap = new HashMap();// 请求参数
    private String baseType = "0";
    /**
     * Holds the rows from the most recent successful response, meaning one page and not the whole
     * list. The search close listener clears it before reloading.
     */
    private List<Map> list; //  文件阅读列表
    private Map newMsgIdMap;
    private String content = "";
    /**
     * Current search text, already trimmed. An empty value leaves qry_name out of the request, so
     * the unfiltered list comes back.
     */
    private String query_name = "";

    /**
     * Attaches the host activity before the fragment is added. The caller must still set
     * arguments, because onCreateView and the list code read "isfile", "type" and "id" from
     * getArguments().
     */
    static public FileGGReadListFragment getInstance(BaseActivity baseActivity) {
        FileGGReadListFragment fragment = new FileGGReadListFragment();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }


    /**
     * When true, the list shows the children of the folder given by the "id" argument
     * (qry_onlyfile "0"). When false, it shows the top level (qry_onlyfile "1" with an empty
     * parentid).
     */
    public boolean isFile = false;

    LinearLayout search_show;



    Unbinder unbinder;


    /**
     * Inflates and binds the layout and registers for EventBus. It then reads the arguments, loads
     * the first page and wires the search view and drawer. If a sticky FileReadMessage is already
     * posted, EventBus delivers it during register. Any message other than "-1" then triggers
     * loadData at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.file_gg_read_list, container, false);
        unbinder = ButterKnife.bind(this, v);
        super.initView(v);
        super.initEvents(v);
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //获取类型
        if (getArguments().getString("isfile").equals("1")) {
            isFile = true;
        } else {
            isFile = false;
        }
        // Page size is set before loadFirstData, so the first request already asks for 10 rows.
        rows = 10;
        loadFirstData();
        // Only the hint depends on type here. The same type value is also sent as qry_type in
        // every request and chooses the row styling in MyHolder.
        if (getArguments().getString("type").equals("5")) {
            plan_search_view.setQueryHint("请输入战略文化名称");
        }
        if (getArguments().getString("type").equals("4")) {
            plan_search_view.setQueryHint("请输入培训资料名称");
        }
        if (getArguments().getString("type").equals("3")) {
            plan_search_view.setQueryHint("请输入新闻名称");
        }
        if (getArguments().getString("type").equals("2")) {
            plan_search_view.setQueryHint("请输入公告名称");
        }
        if (plan_search_view != null) {
            // Reads the SearchView's private mSearchPlate field by reflection to make its
            // underline background transparent. If the field is not found, the exception is only
            // printed and the search view keeps its default look.
            try {
                String searchPlateName = "mSearchPlate";
                Field searchField = plan_search_view.getClass().getDeclaredField(searchPlateName);
                searchField.setAccessible(true);
                View searchPlate = (View) searchField.get(plan_search_view);
                searchPlate.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            plan_search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                // Returning false lets the SearchView carry on with its default submit handling.
                // Blank input clears the search text and shows a toast, but it does not reload.
                @Override
                public boolean onQueryTextSubmit(String query) {

                    if (!TextUtils.isEmpty(query.trim())) {
                        query_name = query.trim();
                        //初始化adapter 重新加载数据
                        loadFirstData();
                        plan_search_view.clearFocus();
                    } else {
                        query_name="";
                        BaseActivity.showToast(getActivity(), "不能为空");
                    }
                    return false;
                }

                // Reloads from page 1 on every keystroke, including when the text is cleared. A
                // submit therefore repeats a query that the change events have already issued.
                @Override
                public boolean onQueryTextChange(String newText) {

                    if (!TextUtils.isEmpty(newText.trim())) {
                        query_name = newText.trim();
                        loadFirstData();
                    } else {
                        query_name="";
                        loadFirstData();
                    }
                    return false;
                }
            });
            plan_search_view.setOnCloseListener(new SearchView.OnCloseListener() {
                // Restores the search trigger row and hides the search view. It empties the cached
                // rows and reloads. query_name is not reset here, so any text still set keeps
                // filtering.
                @Override
                public boolean onClose() {

                    search_show.setVisibility(View.VISIBLE);
                    plan_search_view.setVisibility(View.GONE);
                    if (list != null) {
                        list.clear();
                    }
                    loadFirstData();
                    return false;
                }
            });
        }

        if (search_show != null) {
            // Swaps the trigger row for the search view and sets it non-iconified, so it opens
            // expanded and ready for typing.
            search_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    plan_search_view.setIconifiedByDefault(true);
                    plan_search_view.setVisibility(View.VISIBLE);
                    plan_search_view.setIconified(false);
                    search_show.setVisibility(View.GONE);
                }
            });
        }

        initDraw();

        return v;

    }

    /**
     * These five fields are the filters that take effect. tryTo and tryToLoadCont add each one to
     * the request only when it is non-empty. They change only through setFragmentData, on drawer
     * confirm or cancel.
     */
    public String qry_deptcode = "";
    public String qry_readstate = "";
    public String qry_begindocdate = "";
    public String qry_enddocdate = "";
    public String qry_username = "";
    RadioGroup drawDatePearGroup;
    RadioButton drawThreeday;
    RadioButton drawLastweek;
    RadioButton drawLastmonth;
    RadioGroup drawIsread;
    RadioButton drawbuxian;
    RadioButton drawYd;
    RadioButton drawWd;
    TextView drawStarttime;
    ImageView drawClearStart;
    ImageView drawClearStartTag;
    TextView drawEndtime;
    ImageView drawClearEnd;
    ImageView drawClearEndTag;
    TextView drawPersonTxt;
    TextView drawFenleiTxt;
    ImageView drawClearPerson;
    ImageView drawClearPersonTag;
    TextView drawBumenTxt;
    ImageView drawClearBumen;
    ImageView drawClearBumenTag;
    /**
     * Pending drawer choices for user, department and read state. They are shown in the drawer but
     * reach a request only after setFragmentData copies them.
     */
    private String passengercode = "";
    private String passengername = "";
    private String deptcode = "";
    private String isread = "";

    /**
     * Quick date ranges fill the start and end text fields with today and a date 3, 7 or 30 days
     * back. The read-state group maps "any" to an empty string, "read" to "1" and "unread" to "0".
     * Neither group triggers a reload by itself.
     */
    public void initDraw() {
        drawDatePearGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.draw_threeday) {
                    setTime(getDateBefore(new Date(), 3), getNowTime());
                }
                if (checkedId == R.id.draw_lastweek) {
                    setTime(getDateBefore(new Date(), 7), getNowTime());
                }
                if (checkedId == R.id.draw_lastmonth) {
                    setTime(getDateBefore(new Date(), 30), getNowTime());
                }
            }
        });
        drawIsread.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.draw_buxian) {
                    isread = "";
                }
                if (checkedId == R.id.draw_yd) {
                    isread = "1";
                }
                if (checkedId == R.id.draw_wd) {
                    isread = "0";
                }
            }
        });
        // The clear buttons and text watchers are installed here so that each drawer field's clear
        // icon follows its own text from then on.
        initClear();

    }

    /**
     * 筛选条件的清除按钮及输入监听
     */
    public void initClear() {
        drawClearStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawStarttime.setText("");
                drawClearStart.setVisibility(View.GONE);
                drawClearStartTag.setVisibility(View.VISIBLE);
            }
        });
        drawClearEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawEndtime.setText("");
                drawClearEnd.setVisibility(View.GONE);
                drawClearEndTag.setVisibility(View.VISIBLE);
            }
        });
        // Clears both the user code and the user name. Only the name is later passed on as
        // qry_username.
        drawClearPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawPersonTxt.setText("");
                passengercode = "";
                passengername = "";
                drawClearPerson.setVisibility(View.GONE);
                drawClearPersonTag.setVisibility(View.VISIBLE);
            }
        });
        drawClearBumen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawBumenTxt.setText("");
                deptcode = "";
                drawClearBumen.setVisibility(View.GONE);
                drawClearBumenTag.setVisibility(View.VISIBLE);
            }
        });
        // The watcher on setText output keeps the icons right when the text is set from code, such
        // as quick ranges, pickers and cancel, as well as from the clear buttons.
        drawStarttime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    drawClearStart.setVisibility(View.VISIBLE);
                    drawClearStartTag.setVisibility(View.GONE);
                } else {
                    drawClearStart.setVisibility(View.GONE);
                    drawClearStartTag.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        drawEndtime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    drawClearEnd.setVisibility(View.VISIBLE);
                    drawClearEndTag.setVisibility(View.GONE);
                } else {
                    drawClearEnd.setVisibility(View.GONE);
                    drawClearEndTag.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        drawPersonTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    drawClearPerson.setVisibility(View.VISIBLE);
                    drawClearPersonTag.setVisibility(View.GONE);
                } else {
                    drawClearPerson.setVisibility(View.GONE);
                    drawClearPersonTag.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        drawBumenTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    drawClearBumen.setVisibility(View.VISIBLE);
                    drawClearBumenTag.setVisibility(View.GONE);
                } else {
                    drawClearBumen.setVisibility(View.GONE);
                    drawClearBumenTag.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Also sets both clear icons visible directly. The text watchers would do the same, but only
     * when the new text is non-empty.
     */
    public void setTime(String starttime, String endTime) {
        drawStarttime.setText(starttime);
        drawEndtime.setText(endTime);
        drawClearStart.setVisibility(View.VISIBLE);
        drawClearStartTag.setVisibility(View.GONE);
        drawClearEnd.setVisibility(View.VISIBLE);
        drawClearEndTag.setVisibility(View.GONE);
    }

    /**
     * Formats today's date in the default time zone as zero-padded yyyy-MM-dd, the same form
     * getDateBefore returns. These strings can be compared as text.
     */
    public static String getNowTime() {
        Date dt = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowTime = sdf.format(dt);
        return nowTime;
    }

    /**
     * Subtracts days by setting the day-of-month to a possibly negative value. The lenient
     * Calendar rolls it into earlier months, so March 2 minus 3 becomes Feb 27 in a non-leap year.
     * The result keeps only the date part.
     */
    public static String getDateBefore(Date d, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        now.set(Calendar.DATE, now.get(Calendar.DATE) - day);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(now.getTime());
        return date;
    }

    /**
     * Drops all adapter rows and installs a freshly inflated full-size empty view, so an empty
     * result shows a placeholder rather than a blank list.
     */
    @Override
    public void setEmpty() {
        rvAdapter.setNewData(null);
        //创建无数据时的空状态view
        View empty_view = getLayoutInflater().inflate(R.layout.empty_view, null);
        TextView empty_textView = (TextView) empty_view.findViewById(R.id.empty_text);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        empty_view.setLayoutParams(lp);
        rvAdapter.setEmptyView(empty_view);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_new_file);
        setListType(0, true, true);
    }


    /**
     * The pinned, mandatory and unread markers appear only when the server field renders exactly
     * as "1.0", "1.0" and "0.0". Any other form, such as "1", hides them. After the markers, the
     * type decides whether the icon or the publisher/date row shows. Type 4 sets only the icon and
     * leaves the publisher row's visibility as the layout or recycled view had it.
     */
    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        ImageView icon = holder.getView(R.id.icon);
        LinearLayout user = holder.getView(R.id.item_user_ll);
        holder.setText(R.id.file, CommonUtil.isDataNull(item, "name"));
        ImageView readstate = holder.getView(R.id.read_state);
        TextView istop = holder.getView(R.id.zhiding);
        if (CommonUtil.isDataNull(item, "istop").equals("1.0")) {
            istop.setVisibility(View.VISIBLE);
        } else {
            istop.setVisibility(View.GONE);
        }
        TextView important = holder.getView(R.id.tv_important);
        if (CommonUtil.isDataNull(item, "readforce").equals("1.0")) {
            important.setVisibility(View.VISIBLE);
        } else {
            important.setVisibility(View.GONE);
        }
        if (CommonUtil.isDataNull(item, "readstate").equals("0.0")) {
            readstate.setVisibility(View.VISIBLE);
        } else {
            readstate.setVisibility(View.GONE);
        }
        //类型
        if (getArguments().getString("type").equals("5")) {
            icon.setImageResource(R.mipmap.zlwh);//战略文化
            icon.setVisibility(View.GONE);
            user.setVisibility(View.VISIBLE);
            TextView name = holder.getView(R.id.file);
            name.setTextColor(Color.BLACK);
            holder.setText(R.id.plan_user, "发布人：" + CommonUtil.isDataNull(item, "username"));
            holder.setText(R.id.plan_date, CommonUtil.getDateAndTime(item, "docdate"));
        }
        if (getArguments().getString("type").equals("3")) {
            icon.setVisibility(View.GONE);
            user.setVisibility(View.VISIBLE);
            holder.setText(R.id.plan_user, "发布人：" + CommonUtil.isDataNull(item, "username"));
            holder.setText(R.id.plan_date, CommonUtil.getDateAndTime(item, "docdate"));
        }
        if (getArguments().getString("type").equals("4")) {
            icon.setImageResource(R.mipmap.peixunzl);//培训资料
            icon.setVisibility(View.VISIBLE);
        }
        if (getArguments().getString("type").equals("2")) {
            icon.setVisibility(View.GONE);
            icon.setImageResource(R.mipmap.zlwh);//公告
            user.setVisibility(View.VISIBLE);
            holder.setText(R.id.plan_user, "发布人：" + CommonUtil.isDataNull(item, "username"));
            holder.setText(R.id.plan_date, CommonUtil.getDateAndTime(item, "docdate"));
        }
    }

    /**
     * Resets to page 1 with a fresh parameter map and goes through tryTo. Its callback posts the
     * sticky "-1" message, which the fragment's own subscriber ignores.
     */
    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        paraMap.clear();
        tryTo();
    }

    /**
     * Asks the server to update the read records for this type. On success, succeread posts a
     * sticky "1", which makes this fragment and any other FileReadMessage subscriber reload.
     */
    public void setRed() {
        Map setreadMap = new HashMap();
        setreadMap.put("sourcetype", "FileManage");
        setreadMap.put("operatetype", "0");
        setreadMap.put("flag", getArguments().getString("type"));
        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.userBatchRecord_updateRecord, "succeread", setreadMap);
    }

    /**
     * The event is sticky, so a subscriber that registers later, such as this fragment after its
     * view is recreated, still receives the "1" and reloads.
     */
    public void succeread(ResponseBean responseBean) {
        // 读取成功，发送粘性事件
        EventBus.getDefault().postSticky(FileReadMessage.getInstance("1"));
    }

    /**
     * Shows the refresh spinner itself and loads page 1 through tryToLoadCont. Its callback posts
     * no event, so reloading from an event cannot set off another event.
     */
    public void loadData() {
        swipeRefreshLayout.setRefreshing(true);
        page = 1;
        paraMap.clear();
        tryToLoadCont();
    }

    /**
     * A row with iscategory true opens another list activity for that folder with isfile "1", so
     * the next list shows the folder's children. iscategory is cast to boolean, so a missing key
     * or non-Boolean value throws. Any other row opens a detail page.
     */
    @Override
    protected void itemClick(final int position) {
        Map map = rvAdapter.getItem(position);
        // The id goes through getBigDecimalNull, which passes the numeric id on as text.
        String id = CommonUtil.getBigDecimalNull(map, "id");
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        if ((boolean) map.get("iscategory")) {
            bundle.putString("title", (String) map.get("name"));
            bundle.putString("isfile", "1");
            bundle.putString("ismain", "0");
            canGo(FileReadActivity.class, bundle);
        } else {
            String title = CommonUtil.isDataNull(rvAdapter.getItem(position), "name");
            String username = CommonUtil.isDataNull(rvAdapter.getItem(position), "username");
            String time = CommonUtil.getDateAndHHmm(rvAdapter.getItem(position), "docdate");
            // Unread means readstate renders as "0.0". The detail pages receive "0" for unread and
            // "1" otherwise.
            boolean readstate = CommonUtil.isDataNull(map, "readstate").equals("0.0") ? true : false;
            if (readstate) {
                bundle.putString("readstate", "0");
            } else {
                bundle.putString("readstate", "1");
            }
            bundle.putString("time", time);
            bundle.putString("title", title);
            bundle.putString("name", username);
            // Only unread, mandatory entries open the countdown page. A mandatory entry that is
            // already read opens the normal detail page.
            if (CommonUtil.isDataNull(rvAdapter.getItem(position), "readforce").equals("1.0") && readstate) {
                long countdown = 5000;

                String countdownStr = CommonUtil.isDataNull(rvAdapter.getItem(position), "readleasttime");
                try {
                    // The cast binds to the parsed double before the multiplication. "12.7"
                    // becomes 12 and then 12000 ms. An unparsable value keeps the 5000 ms default
                    // and is reported to Bugly.
                    countdown = (int) Double.parseDouble(countdownStr) * 1000L;
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }

                bundle.putLong("countdown", countdown);
                canGo(MandatoryFileReadDetailActivity.class, bundle);
            } else {

                canGo(FileReadDetailActivity.class, bundle);
            }
        }
    }

    /**
     * Sticky and run on the main thread, because loadData touches the refresh layout. "-1" is what
     * selectMsgList posts after its own load, and it is skipped so that load does not trigger a
     * second one.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(FileReadMessage fileReadMessage) {
        if (!fileReadMessage.message.equals("-1")) {
            loadData();
        }
    }

    /**
     * Advances the page and rebuilds the parameters from the current filters. If the request
     * fails, page stays advanced.
     */
    @Override
    protected void loadMoreData() {
        page += 1;
        paraMap.clear();
        tryTo();
    }

    /**
     * Builds the same parameters as tryTo but reports to selectMsgList1, which posts no event. The
     * sidx ordering puts unread rows first, then pinned rows, then rows by document date
     * descending.
     */
    public void tryToLoadCont() {
        if (!qry_begindocdate.equals("")) {
            paraMap.put("qry_begindocdate", qry_begindocdate);
        }
        if (!qry_enddocdate.equals("")) {
            paraMap.put("qry_enddocdate", qry_enddocdate);
        }
        if (!qry_deptcode.equals("")) {
            paraMap.put("qry_deptcode", qry_deptcode);
        }
        if (!qry_username.equals("")) {
            paraMap.put("qry_username", qry_username);
        }
        if (!qry_readstate.equals("")) {
            paraMap.put("qry_readstate", qry_readstate);
        }
        if (!query_name.equals("")) {
            paraMap.put("qry_name", query_name);
        }
        paraMap.put("sord", "desc");
        paraMap.put("sortorder", "desc");
        paraMap.put("sidx", "readstate asc,FileManage.istop desc,FileManage.docdate");//readstate 已读排在后面
        paraMap.put("sortname", "FileManage.docdate");
        // In folder mode, parentid comes from the "id" argument. Top-level mode sends an empty
        // parentid.
        if (isFile) {
            paraMap.put("qry_onlyfile", "0");
            paraMap.put("parentid", getArguments().getString("id"));
        } else {
            paraMap.put("qry_onlyfile", "1");
            paraMap.put("parentid", "");
        }
        // page and rows go out as strings, like every other parameter in the map.
        paraMap.put("page", "" + page);
        paraMap.put("rows", "" + rows);
        paraMap.put("qry_type", getArguments().getString("type"));
        paraMap.put("qry_isall", "1");

        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.fileManage_list, "selectMsgList1", paraMap);
    }

    /**
     * The success path only shows the rows. A failure shows the server message in a toast and
     * leaves the current list as it was.
     */
    public void selectMsgList1(ResponseBean responseBean) {
        super.loadDataSuccess();
        ActionResult result = responseBean.getActionResult();
        if (result.getSuccess()) {
            list = responseBean.getListDataMap();
            showList(list);
        } else {
            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Used by first load and load-more. It sends the same query as tryToLoadCont, but its callback
     * is selectMsgList.
     */
    public void tryTo() {
        if (!qry_begindocdate.equals("")) {
            paraMap.put("qry_begindocdate", qry_begindocdate);
        }
        if (!qry_enddocdate.equals("")) {
            paraMap.put("qry_enddocdate", qry_enddocdate);
        }
        if (!qry_deptcode.equals("")) {
            paraMap.put("qry_deptcode", qry_deptcode);
        }
        if (!qry_username.equals("")) {
            paraMap.put("qry_username", qry_username);
        }
        if (!qry_readstate.equals("")) {
            paraMap.put("qry_readstate", qry_readstate);
        }
        if (!query_name.equals("")) {
            paraMap.put("qry_name", query_name);
        }
        paraMap.put("sord", "desc");
        paraMap.put("sortorder", "desc");
        paraMap.put("sidx", "readstate asc,FileManage.istop desc,FileManage.docdate");//readstate 已读排在后面
        paraMap.put("sortname", "FileManage.docdate");
        if (isFile) {
            paraMap.put("qry_onlyfile", "0");
            paraMap.put("parentid", getArguments().getString("id"));
        } else {
            paraMap.put("qry_onlyfile", "1");
            paraMap.put("parentid", "");
        }
        paraMap.put("page", "" + page);
        paraMap.put("rows", "" + rows);
        paraMap.put("qry_type", getArguments().getString("type"));
        paraMap.put("qry_isall", "1");

        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.fileManage_list, "selectMsgList", paraMap);
    }

    /**
     * After a successful load it posts a sticky "-1". That replaces any pending "1", so a later
     * EventBus registration does not trigger another reload.
     */
    public void selectMsgList(ResponseBean responseBean) {
        super.loadDataSuccess();
        ActionResult result = responseBean.getActionResult();
        if (result.getSuccess()) {
            list = responseBean.getListDataMap();
            EventBus.getDefault().postSticky(FileReadMessage.getInstance("-1"));
            showList(list);
        } else {
            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void requestError(String str) {
        super.requestError(str);

    }

    @Override
    public void requestError(ResponseBean mapResponseBean) {
        super.requestError(mapResponseBean);
    }

    /**
     * Unbinds the views and unregisters from EventBus, which onCreateView registers again when the
     * view is rebuilt.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Same view swap as the search close listener, without the reload.
     */
    public void closeAndFinish() {
        search_show.setVisibility(View.VISIBLE);
        plan_search_view.setVisibility(View.GONE);
    }

    @BindView(R.id.rightLayout)
    RelativeLayout rightLayout;

    /**
     * Assigned by the host activity. openRightLayout and closeRight dereference it, so it must be
     * set before the toolbar button or drawer confirm is used.
     */
    public DrawerLayout drawerLayout;

    @OnClick(R.id.toolbar_rightbtn)
    public void onViewClicked() {
        openRightLayout();
    }

    /**
     * The person picker uses request code 100 and the department tree uses 5, both handled in
     * onActivityResult. Cancel clears every pending choice and text, sets "any", applies the empty
     * filters and reloads. Confirm applies the pending choices, toggles the drawer (closing it
     * when open) and reloads.
     */
    @OnClick({R.id.draw_person_click, R.id.draw_bumen_click, R.id.draw_starttime_ll, R.id.draw_endtime_ll, R.id.draw_cancle_btn, R.id.draw_confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.draw_person_click:
                Bundle bundle = new Bundle();
                bundle.putBoolean("multiple", false);
                bundle.putString("selectedUsercodes", "");
                canGoForResult(ToaFactoryUserListActivity.class, 100, bundle);
                break;
            case R.id.draw_bumen_click:
                canGoForResult(ToaNewTreeDeptListActivity.class, 5);
                break;
            case R.id.draw_starttime_ll:
                alertDate(true);
                break;
            case R.id.draw_endtime_ll:
                alertDate(false);
                break;
            case R.id.draw_cancle_btn:
                drawThreeday.setChecked(false);
                drawLastweek.setChecked(false);
                drawLastmonth.setChecked(false);
                drawStarttime.setText("");
                drawEndtime.setText("");
                drawPersonTxt.setText("");
                drawBumenTxt.setText("");
                drawbuxian.setChecked(true);
                passengercode = "";
                passengername = "";
                deptcode = "";
                isread = "";
                // The date texts were just cleared, so this call resets all five qry_ filters to
                // empty strings.
                setFragmentData(isread, passengername, deptcode, drawStarttime.getText().toString() + "", drawEndtime.getText().toString() + "");
                loadData();
                break;
            case R.id.draw_confirm_btn:
                setFragmentData(isread, passengername, deptcode, drawStarttime.getText().toString() + "", drawEndtime.getText().toString() + "");
                openRightLayout();
                loadData();
                break;
            default:
                break;
        }
    }

    /**
     * Parameters map in order: read state, user name, department code, begin date, end date. The
     * end date is assigned before the begin date, which makes no difference because nothing here
     * validates the range.
     */
    public void setFragmentData(String qry_ishandled, String qry_receivername, String qry_senderdept, String qry_begindate, String qry_enddate) {
        qry_readstate = qry_ishandled;
        qry_username = qry_receivername;
        qry_deptcode = qry_senderdept;
        qry_enddocdate = qry_enddate;
        qry_begindocdate = qry_begindate;
    }

    /**
     * Toggles rather than only opens. The drawer confirm relies on this to close the drawer it is
     * pressed in.
     */
    public void openRightLayout() {
        if (drawerLayout.isDrawerOpen(rightLayout)) {
            drawerLayout.closeDrawer(rightLayout);
        } else {
            drawerLayout.openDrawer(rightLayout);
        }
    }

    public void closeRight() {
        drawerLayout.closeDrawer(rightLayout);
    }

    /**
     * Picking a date clears the quick-range radio buttons. A start after the current end, or an
     * end before the current start, is rejected with a toast and the text stays unchanged. The
     * check compares strings, which matches date order only when both values are zero-padded
     * yyyy-MM-dd.
     */
    private void alertDate(final Boolean isStartDate) {
        new DatePickDialog(getActivity(), false).builder()
                .setTitle("选择日期").setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View view) {
                drawThreeday.setChecked(false);
                drawLastweek.setChecked(false);
                drawLastmonth.setChecked(false);
                String alertDate = getDateValue().toString();
                String drawstarttime = drawStarttime.getText().toString();
                String drawendTime = drawEndtime.getText().toString();
                if (isStartDate) {
                    if (!drawendTime.equals("") && alertDate.compareTo(drawendTime) > 0) {
                        BaseActivity.showToast(getActivity(), "请选择起始时间小于结束时间");
                    } else {
                        drawClearStartTag.setVisibility(View.GONE);
                        drawClearStart.setVisibility(View.VISIBLE);
                        drawStarttime.setText(alertDate);
                    }
                } else {
                    if (!drawstarttime.equals("") && drawstarttime.compareTo(alertDate) > 0) {
                        BaseActivity.showToast(getActivity(), "请选择结束时间大于起始时间");
                    } else {
                        drawClearEndTag.setVisibility(View.GONE);
                        drawClearEnd.setVisibility(View.VISIBLE);
                        drawEndtime.setText(alertDate);
                    }
                }
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    /**
     * Handles only RESULT_OK, and data must then be non-null. For code 100, the person field shows
     * "name[code]". For code 5, the department picker must return a Map under the extra "data".
     * Its fullname is displayed and its code becomes the pending department code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Bundle b = data.getExtras();
            switch (requestCode) {
                case 100:
                    drawClearPerson.setVisibility(View.VISIBLE);
                    drawClearPersonTag.setVisibility(View.GONE);
                    String code = data.getStringExtra("code");
                    String name = data.getStringExtra("name");
                    passengercode = code;
                    passengername = name;
                    drawPersonTxt.setText(passengername + "[" + passengercode + "]");
                    break;
                case 5:
                    Map<String, String> map = (Map<String, String>) b.get("data");
                    if (map != null) {
                        drawBumenTxt.setText(CommonUtil.getTrimString(map,"fullname"));
                        deptcode = CommonUtil.getTrimString(map,"code");
                        drawClearBumen.setVisibility(View.VISIBLE);
                        drawClearBumenTag.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reloads page 1 with the current filters each time the fragment resumes, so changes made on a
     * detail page, such as read state, show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }
}

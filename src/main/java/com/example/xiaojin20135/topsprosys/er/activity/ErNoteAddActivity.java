/*
 * Shows one invoice entry for creating, editing or viewing, with a photo and a form built at run
 * time from a server template. At start-up it requests base data. That handler shows the saved
 * photo and fills the type spinners, and outside new mode it also finds the saved sub type and
 * requests its template. The template handler builds one row per field and records each value in
 * an InvoiceSubmitParas. On submit that store is checked and sent as multipart text parts,
 * together with an optional image. Most branches depend on the state string uiOperateState,
 * through the inner DiffControl, and the edit and cancel menu items switch that state, rebuilding
 * the form.
 */
package com.example.xiaojin20135.topsprosys.er.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xiaojin20135.basemodule.adapter.BaseSpinnerAdapter;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.FileHelp;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.er.activity.common.ImagePickActivity;
import com.example.xiaojin20135.topsprosys.er.help.EditTextHelp;
import com.example.xiaojin20135.topsprosys.er.help.InvoiceSubmitParas;
import com.example.xiaojin20135.topsprosys.er.help.TextViewHelp;
import com.example.xiaojin20135.topsprosys.er.listener.MyEditTextListener;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentFragmentTicketApply;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ErNoteAddActivity extends ImagePickActivity {
    /**
     * Read from the intent in loadData and later rewritten by enableEdit, disEnableEdit and the
     * submit handlers; every check calls equals on it, so prepareData needs loadData to have
     * copied a non-null value first.
     */
    private String uiOperateState = "1";//1--新增 2--编辑 3--预览
    /**
     * Record id from the intent; prepareData sends it only in preview mode.
     */
    private String id = "";
    private ImageView upload_imageview;
    private ImageView delete_imageview;
    private Spinner invoicetype_left_spinner;
    private Spinner invoicetype_right_spinner;
    private LinearLayout template_linearlayout;
    private Button submit_btn;

    /**
     * Top-level invoice types from the base data; each entry's "subs" list holds the second-level
     * types, each with name, id and code.
     */
    private ArrayList<Map> invoicetypeList = new ArrayList<>();//二级
    /**
     * Code of the chosen second-level type, taken from the base data outside new mode or from the
     * right spinner in new mode, and stored as the "invoicetype" value on every template rebuild.
     */
    private String invoicetype = "";

    /**
     * Reply of erInvoice_loadJson: attachment list, type list, saved type code, record id and
     * saved field values keyed by template key.
     */
    private Map initDataMap;

    /**
     * Field descriptors of the current template, read for key, title, datatype and necessary.
     */
    List<Map> templateDataMap = new ArrayList<>();

    private Spinner enumSpinner;
    private Map submitMap = new HashMap();
    /**
     * Replaced by showTemplate on every rebuild, so it stays null until the first template
     * arrives; the value setters in DiffControl and submitBefore all use it.
     */
    private InvoiceSubmitParas invoiceSubmitParas;
    /**
     * Collects edit texts as the user types, so doThisAgain can clear them and enableEdit can
     * focus the first one.
     */
    private EditTextHelp editTextHelp = new EditTextHelp();
    private TextViewHelp textViewHelp = new TextViewHelp();

    /**
     * Set only when onCreateOptionsMenu inflates the edit menu; enableEdit and disEnableEdit treat
     * item 0 as the edit entry and item 1 as the cancel entry.
     */
    private Menu mMenu;

    /**
     * Source for the full-screen view: the path of a picked image or the download URL of the saved
     * attachment; empty means no image, which imageControl and submitBefore both check.
     */
    private String bigImageSrc = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_er_note_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("title"));
        // The base-data request goes out once per creation; it relies on loadData having already
        // read the state and id from the intent.
        prepareData();
    }

    @Override
    protected void loadData() {
        uiOperateState = getIntent().getStringExtra("uiOperateState");
        id = getIntent().getStringExtra("id");

    }

    @Override
    protected void initView() {
        upload_imageview = (ImageView)findViewById(R.id.upload_imageview);
        delete_imageview = (ImageView)findViewById(R.id.delete_imageview);
        invoicetype_left_spinner = (Spinner)findViewById(R.id.invoicetype_left_spinner);
        invoicetype_right_spinner = (Spinner)findViewById(R.id.invoicetype_right_spinner);
        template_linearlayout = (LinearLayout)findViewById(R.id.template_linearlayout);
        submit_btn = (Button)findViewById(R.id.submit_btn);
        // Hides the submit button in preview mode before any data arrives.
        diffControl.submitControl();
    }

    @Override
    protected void initEvents() {
        upload_imageview.setOnClickListener(new UpLoadImageListener());
        // Which listeners get attached depends on the state already read in loadData.
        diffControl.eventsControl();
    }

    private void prepareData() {
        Map para = new HashMap();
        para.put("uiOperateState", uiOperateState);
        // Only preview mode names the record; new mode sends the state alone.
        if (uiOperateState.equals("3")) {
            para.put("id", id);
        }
        // The second argument matches the name of the handler method erInvoice_loadJson below.
        tryToGetData(RetroUtil.ErUrl + RetroUtil.erInvoice_loadJson, "erInvoice_loadJson", para);
    }

    public void erInvoice_loadJson(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            initDataMap = responseBean.getDataMap();
            Log.d(TAG, "initDataMap = " + initDataMap.toString());
            showPrepareData();
        } else {
            showAlertDialog(this, responseBean.getActionResult().getMessage());
        }
    }

    private void showPrepareData() {
        // Passing null makes showImage fall back to the saved attachment instead of a picked file.
        showImage(null);
        diffControl.showControl();
    }

    @Override
    public void showImage(Uri uri) {
        //显示已经选择的图片或者添加图片
        if (uri != null) {
            // imageSrc, inherited, marks a new local image to upload, while bigImageSrc only
            // drives the full-screen view; both get the same path here.
            imageSrc = FileHelp.FILE_HELP.getFilePath(getApplication(), uri);
            bigImageSrc = imageSrc;
            upload_imageview.setImageURI(uri);
            delete_imageview.setVisibility(View.VISIBLE);
        } else {
            //未选取图片，加载网络图片
            if (initDataMap.get("attachmentlist")!=null) {
                List attachments = (List)initDataMap.get("attachmentlist");
                if (attachments.size()>0) {
                    Map attachmentMap = (Map)attachments.get(0);
                    if (attachmentMap.get("id") != null) {
                        // Going through BigDecimal turns an id in exponent form, such as 1.2345E7,
                        // into plain digits, 12345000, before it goes into the URL.
                        BigDecimal ii = new BigDecimal(attachmentMap.get("id").toString());
                        String url = RetroUtil.toaUrl + "cbo/cboAttachment_download.action?attachmentId=" + ii.toPlainString();
                        // Keeps the URL so a later tap opens the network image full screen.
                        bigImageSrc = url;
                        Log.d(TAG, "url = " + url);
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.drawable.loading_01)//加载过程中的图片
                                .error(R.drawable.image_error);//加载失败后显示的图片
                        Glide.with(this).load(url)
                                .apply(options)
                                .into(upload_imageview);
                    }
                }
            }
        }
    }

    /**
     * The viewer always gets a single image at index 0; a network image passes fromNet, while a
     * local one instead turns long-click off.
     */
    private void showBigImage(boolean fromNet) {
        ArrayList<String> srcList = new ArrayList<>();
        srcList.add(bigImageSrc);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", srcList);
        bundle.putInt("index", 0);
        if (fromNet) {
            bundle.putBoolean("fromNet", fromNet);
        } else {
            bundle.putBoolean("enableLongClick",false);
        }
        Intent intent = new Intent(this, ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Called back with a file by the inherited image handling; here the file goes straight to the
     * confirmation dialog, which uploads it on confirm.
     */
    @Override
    public void singleDone(File file) {
        showSubmitAlert(file);
    }

    class UpLoadImageListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            diffControl.imageControl();
        }
    }

    /**
     * Groups each behaviour that differs by uiOperateState, so a change to the modes means
     * revisiting every method here.
     */
    class DiffControl {
        /**
         * In new and edit modes a tap picks a photo when none is set, or else opens the current
         * one; in preview a tap opens the network image, or warns when there is none.
         */
        void imageControl() {
            if (uiOperateState.equals("1")||uiOperateState.equals("2")) {
                if (bigImageSrc.equals("")) {
                    pickImage();
                } else {
                    showBigImage(false);
                }
            } else {
                if (bigImageSrc.equals("")) {
                    showAlertDialog(ErNoteAddActivity.this, "没有图片！");
                } else {
                    showBigImage(true);
                }
            }
        }

        void submitControl() {
            if (uiOperateState.equals("3")) {
                submit_btn.setVisibility(View.GONE);
            } else {
                submit_btn.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Listeners are only ever added, so after a switch to preview the delete and submit
         * handlers stay attached while their views are hidden.
         */
        void eventsControl() {
            if (uiOperateState.equals("1")||uiOperateState.equals("2")) {
                delete_imageview.setOnClickListener(new DeleteThisImage());
                submit_btn.setOnClickListener(new SubmitOnListener());
            }
            if (uiOperateState.equals("1")) {
                // Only new mode lets the user change the type: a left selection refills the right
                // spinner, and a right selection loads a template.
                invoicetype_left_spinner.setOnItemSelectedListener(new InvoiceListListener());
                invoicetype_right_spinner.setOnItemSelectedListener(new InvoiceInnerListListener());
            } else {
                invoicetype_left_spinner.setEnabled(false);
                invoicetype_right_spinner.setEnabled(false);
            }
        }

        /**
         * New mode fills only the left spinner from the type list; other modes look up the saved
         * code and load its template directly.
         */
        void showControl() {
            if (uiOperateState.equals("1")) {
                if (initDataMap!=null) {
                    if (initDataMap.get("invoicetypelist")!=null) {
                        invoicetypeList = (ArrayList<Map>)initDataMap.get("invoicetypelist");
                        ArrayList<Map> curList = new ArrayList<>();
                        // Each type is re-keyed so the adapter shows its title under "name" and
                        // carries its key under "id".
                        for (int i = 0; i < invoicetypeList.size(); i++) {
                            Map dataMap = new HashMap();
                            dataMap.put("name", invoicetypeList.get(i).get("title"));//name
                            dataMap.put("id", invoicetypeList.get(i).get("key"));//id
                            curList.add(dataMap);
                        }
                        BaseSpinnerAdapter spAdapter = new BaseSpinnerAdapter(
                                ErNoteAddActivity.this, curList);
                        invoicetype_left_spinner.setAdapter(spAdapter);
                    }
                }
            } else {
                //获取二级类型
                if (initDataMap.get("invoicetype")!=null&&initDataMap.get("invoicetypelist")!=null) {
                    invoicetype = initDataMap.get("invoicetype").toString();
                    invoicetypeList = (ArrayList<Map>)initDataMap.get("invoicetypelist");
                    String id = "";
                    String title = "";
                    String name = "";
                    ArrayList<Map> subsList = new ArrayList<>();
                    // The break leaves only the inner loop, so when several types hold the saved
                    // code, the last match wins; for example, if types A and B both list code X,
                    // the title, id and name all come from B.
                    for (int i = 0; i < invoicetypeList.size(); i++) {
                        subsList = new ArrayList<>();
                        if (invoicetypeList.get(i).get("subs")!=null&&((ArrayList<Map>)invoicetypeList.get(i).get("subs")).size()>0) {
                            // subsList is cleared for each type, so a type with no subs matches
                            // nothing.
                            subsList = (ArrayList<Map>)invoicetypeList.get(i).get("subs");
                        }
                        for (int j = 0; j < subsList.size(); j++) {
                            Map subMap = subsList.get(j);
                            if (subMap.get("code") != null) {
                                if (subMap.get("code").equals(invoicetype)) {
                                    title = invoicetypeList.get(i).get("title").toString();
                                    id = subMap.get("id").toString();
                                    name = subMap.get("name").toString();
                                    break;
                                }
                            }
                        }
                    }

                    // An empty id means no sub type carried the saved code, so no template is
                    // requested.
                    if (id.equals("")) {
                        showAlertDialog(ErNoteAddActivity.this, "没有找到匹配的票据类型，加载失败！");
                    } else {
                        //设置值
                        Map curMap = new HashMap();
                        // Each disabled spinner gets a one-entry list holding only the saved type
                        // title or sub type name.
                        curMap.put("name", title);
                        List<Map> curList = new ArrayList<>();
                        curList.add(curMap);
                        BaseSpinnerAdapter adapter = new BaseSpinnerAdapter(ErNoteAddActivity.this, curList);
                        invoicetype_left_spinner.setAdapter(adapter);

                        Map curMap2 = new HashMap();
                        curMap2.put("name", name);
                        List<Map> curList2 = new ArrayList<>();
                        curList2.add(curMap2);
                        BaseSpinnerAdapter adapter2 = new BaseSpinnerAdapter(ErNoteAddActivity.this, curList2);
                        invoicetype_right_spinner.setAdapter(adapter2);

                        //根据id获取模板
                        tryGetTemplateOfInvoice(id);
                    }
                } else {
                    showAlertDialog(ErNoteAddActivity.this, "基础信息获取失败，加载失败！");
                }
            }
        }
        
        /**
         * New mode leaves the field blank, edit mode fills it from the base data, and preview
         * fills it and also disables it.
         */
        void showDefaultData(EditText curEditText, String key) {
            if (uiOperateState.equals("1")) {
                //不作为
            } else if (uiOperateState.equals("2")) {
                editTextSet(curEditText, key);
            } else if (uiOperateState.equals("3")) {
                editTextSet(curEditText, key);
                curEditText.setEnabled(false);
            }
        }

        void showDefaultSpinnerData(Spinner spinner, String key) {
            if (uiOperateState.equals("1")) {
                // In new mode every enum field sends its own getEnum request; the options come
                // back in getDataEnum.
                getEnum();
            } else {
                // Outside new mode the spinner shows only the saved value as a single disabled
                // entry.
                spinnerSet(spinner, key);
                spinner.setEnabled(false);
            }
        }

        void editTextSet(EditText curEditText, String key) {
            if (initDataMap.containsKey(key)) {
                if (initDataMap.get(key)!=null) {
                    // Money fields are recognised by the exact input type showTemplate gives them
                    // and are formatted through CommonUtil; any other text is shown as stored.
                    if (curEditText.getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
                        curEditText.setText(CommonUtil.isBigDecimalNull(initDataMap, key));
                    } else {
                        curEditText.setText(initDataMap.get(key).toString());
                    }
                    // Records the stored raw string, not the formatted text, so the submit carries
                    // the server's own value.
                    invoiceSubmitParas.valueSet(key, initDataMap.get(key).toString());
                }
            }
        }

        void spinnerSet(Spinner spinner, String key) {
            if (initDataMap.containsKey(key)) {
                if (initDataMap.get(key)!=null) {
                    Map curMap = new HashMap();
                    curMap.put("name", initDataMap.get(key).toString());
                    List<Map> curList = new ArrayList<>();
                    curList.add(curMap);
                    BaseSpinnerAdapter adapter = new BaseSpinnerAdapter(ErNoteAddActivity.this, curList);
                    spinner.setAdapter(adapter);
                    invoiceSubmitParas.valueSet(key, initDataMap.get(key).toString());
                }
            }
        }

        void showDefaultDate(TextView curTextView, String key) {
            if (uiOperateState.equals("1")) {
                //不作为
            } else if (uiOperateState.equals("2")) {
                textViewSet(curTextView, key);
            } else if (uiOperateState.equals("3")) {
                textViewSet(curTextView, key);
                curTextView.setEnabled(false);
            }
        }

        void textViewSet(TextView curTextView, String key) {
            if (initDataMap.containsKey(key)) {
                if (initDataMap.get(key)!=null) {
                    // Only the first ten characters are shown: a stored value in the form
                    // yyyy-MM-dd HH:mm:ss shows just its yyyy-MM-dd part, and a shorter value
                    // shows nothing, yet the full string is recorded in both cases.
                    if (initDataMap.get(key).toString().length() >= 10) {
                        curTextView.setText(initDataMap.get(key).toString().substring(0, 10));
                    }
                    invoiceSubmitParas.valueSet(key, initDataMap.get(key).toString());
                }
            }
        }

        /**
         * Edit mode adds the record id as plain digits; showTemplate calls this right after making
         * a fresh InvoiceSubmitParas and before any template key is added.
         */
        void submitParasControl() {
            if (uiOperateState.equals("2")) {
                //增加"id"参数
                BigDecimal ii = new BigDecimal(initDataMap.get("id").toString());
                invoiceSubmitParas.valueSet("id", ii.toPlainString());
            }
        }
    }

    private DiffControl diffControl = new DiffControl();

    /**
     * Refills the right spinner whenever the top-level type changes.
     */
    class InvoiceListListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            //动态改变二级列表
            ArrayList<Map> curList = new ArrayList<>();
            // A position past the list, or a type without subs, leaves the right spinner with an
            // empty adapter; only the missing-subs case also shows an alert.
            if (position < invoicetypeList.size()) {
                ArrayList<Map> subList = new ArrayList<>();
                if ((invoicetypeList.get(position).get("subs") != null)&&(((ArrayList<Map>)invoicetypeList.get(position).get("subs")).size()>0)) {
                    subList = (ArrayList<Map>)invoicetypeList.get(position).get("subs");
                    Log.d(TAG, "subList = " + subList.toString());
                } else {
                    showAlertDialog(ErNoteAddActivity.this, "票据类别数据缺失，请联系系统管理员！");
                }
                for (int i = 0; i < subList.size(); i++) {
                    Map dataMap = new HashMap();
                    dataMap.put("name", subList.get(i).get("name"));
                    dataMap.put("id", subList.get(i).get("id"));
                    dataMap.put("code", subList.get(i).get("code"));
                    curList.add(dataMap);
                }
            }
            BaseSpinnerAdapter spAdapter = new BaseSpinnerAdapter(
                    ErNoteAddActivity.this, curList);
            invoicetype_right_spinner.setAdapter(spAdapter);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Each right selection replaces invoicetype when the entry has a code, then requests the
     * template for its id, so every entry must carry an id.
     */
    class InvoiceInnerListListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, final int position, long innerId) {
            Log.d(TAG, parent.getAdapter().getItem(position).toString());
            Map dataMap = (Map)parent.getAdapter().getItem(position);
            Log.d(TAG, "dataMap = " + dataMap.toString());

            if (dataMap.get("code")!=null) {
                invoicetype = dataMap.get("code").toString();
            }
            tryGetTemplateOfInvoice(dataMap.get("id").toString());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Sends the sub type id and passes RequestType.INSERT through; the reply arrives in
     * erInvoice_templateById.
     */
    private void tryGetTemplateOfInvoice(String id) {
        HashMap para = new HashMap();
        para.put("id", id);
        tryToGetData(RetroUtil.ErUrl + RetroUtil.erInvoice_templateById, "erInvoice_templateById", para, RequestType.INSERT);
    }

    public void erInvoice_templateById(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            // On success the whole field list is replaced and the form rebuilt.
            templateDataMap = responseBean.getListDataMap();
            Log.d(TAG, "templateDataMap = " + templateDataMap.toString());
            showTemplate();
        } else {
            showAlertDialog(ErNoteAddActivity.this, "票据信息获取失败：" + responseBean.getActionResult().getMessage());
        }
    }

    /**
     * Rebuilds the form and a fresh value store each time; each row gets its listener before
     * DiffControl applies its default value.
     */
    private void showTemplate() {
        //dynamic show all template form list
        template_linearlayout.removeAllViews();
        // The new store drops every value of the previous template, so a type switch in new mode
        // starts with empty values.
        invoiceSubmitParas = new InvoiceSubmitParas();
        invoiceSubmitParas.init();
        diffControl.submitParasControl();
        // The type code goes with every submit but is not required.
        invoiceSubmitParas.addKey("invoicetype", "票据类型", false);
        invoiceSubmitParas.valueSet("invoicetype", invoicetype);
        //再去添加其它项
        editTextHelp.init();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < templateDataMap.size(); i++) {
            final Map map = templateDataMap.get(i);
            Log.d(TAG, "map = " + map.toString());
            //key,title,datatype,necessary："1"为必填
            boolean necessary = false;
            // A field is required only when necessary is the string "1"; an absent field or any
            // other value means optional.
            if (map.get("necessary")!=null) {
                if (map.get("necessary").equals("1")) {
                    necessary = true;
                }
            }
            // Every descriptor registers its key, even one whose datatype matches none of the
            // branches below and so gets no row.
            invoiceSubmitParas.addKey(map.get("key").toString(), map.get("title").toString(), necessary);
            String datatype = map.get("datatype").toString();
            // The checks run in this order, so a datatype containing both "string" and "date"
            // becomes a text row.
            if (datatype.contains("string")||datatype.contains("money")) {
                LinearLayout curLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.item_with_edittext_layout, null);
                SpannableStringBuilder builder = getTitleContent(map);
                ((TextView)curLayout.findViewById(R.id.title_textview)).setText(builder);
                final EditText editText = (EditText)curLayout.findViewById(R.id.value_edittext);
                editText.setTag(map.get("key").toString());
                if (datatype.contains("money")) {
                    //edittext设置为小数输入
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    // Money input is capped at 10 characters in total, the decimal point included.
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                }
                // The hint drops the title's last character, e.g. a title "金额：" gives "请输入金额"; the
                // title must not be empty or substring throws.
                editText.setHint("请输入"+map.get("title").toString().substring(0, map.get("title").toString().length()-1));
                // Every change stores the text under the row's key and registers the view for
                // clearing and focusing.
                editText.addTextChangedListener(new MyEditTextListener(editText.getTag().toString()) {
                    @Override
                    public void resultValue(String key, String value) {
                        Log.d(TAG, "key = " + key + " value = " + value);
                        //设置此key对应的value
                        invoiceSubmitParas.valueSet(key, value);
                        editTextHelp.addEditText(editText);
                    }
                });
                template_linearlayout.addView(curLayout, params);
                diffControl.showDefaultData(editText, map.get("key").toString());
            } else if (datatype.contains("date")) {
                final LinearLayout curLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.item_with_date_layout, null);
                SpannableStringBuilder builder = getTitleContent(map);
                ((TextView)curLayout.findViewById(R.id.title_textview)).setText(builder);
                // The date value sits in an EditText that only opens the picker on click.
                final EditText datetextview = (EditText)curLayout.findViewById(R.id.value_textview);
                datetextview.setHint("请选择日期");
                // The picked date is shown and stored under the row's key, and the view is
                // registered so doThisAgain can clear it.
                datetextview.setOnClickListener(new PickTimeListener(map.get("key").toString()) {
                    @Override
                    public void valueResult(String key, String value) {
                        Log.d(TAG, "key = " + key + " value = " + value);
                        datetextview.setText(value);
                        invoiceSubmitParas.valueSet(key,value);
                        textViewHelp.addTextView(datetextview);
                    }
                });
                template_linearlayout.addView(curLayout, params);
                //是否传了默认值
                diffControl.showDefaultDate(datetextview, map.get("key").toString());
            } else if (datatype.contains("enum")) {
                //展示所有的可选项
                final LinearLayout curLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.item_with_enum_layout, null);
                SpannableStringBuilder builder = getTitleContent(map);
                ((TextView)curLayout.findViewById(R.id.title_textview)).setText(builder);
                // The field keeps only the spinner built last. getDataEnum fills every enum spinner
                // in the form that has no options yet.
                enumSpinner = (Spinner)curLayout.findViewById(R.id.title_spinner);
                // A selection stores the option's "name" under this row's key, through the
                // captured final map rather than the enumSpinner field.
                enumSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Map dataMap = (Map)parent.getAdapter().getItem(position);
                        invoiceSubmitParas.valueSet(map.get("key").toString(), dataMap.get("name").toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                template_linearlayout.addView(curLayout, params);
                diffControl.showDefaultSpinnerData(enumSpinner, map.get("key").toString());
            }
        }
    }

    /**
     * Required fields get a red asterisk in new and edit modes only; for example, a required title
     * "金额" in new mode becomes "*金额" with only the asterisk red, while preview shows every title
     * plain.
     */
    private SpannableStringBuilder getTitleContent(Map map) {
        //根据key获取对应的title，但是需要标注是否必填
        //必填：*标记 其它没有
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        if ((map.get("necessary")!=null)&&(map.get("necessary").equals("1"))&&(uiOperateState.equals("2")||uiOperateState.equals("1"))) {
            builder = builder.append("*" + map.get("title").toString());
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            builder.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            builder.append(map.get("title").toString());
        }
        return builder;
    }

    /**
     * 获取下拉列表的枚举项
     * */
    private void getEnum () {
        // Fixed query: the first page of at most 50 items, ordered by code ascending; later pages
        // are never requested.
        HashMap paraMap = new HashMap();
        paraMap.put("qry_applytype", "ErExtral");
        paraMap.put("rows", "50");
        paraMap.put("page", "1");
        paraMap.put("sidx", "erReimburseItem.code");
        paraMap.put("desc", "asc");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.erReimburseItem_refList, "getDataEnum", paraMap);
    }

    /**
     * Rows without a spinner give null from findViewById and fail the instanceof test; spinners
     * that already have an adapter keep it, so a later reply leaves options already shown
     * unchanged.
     */
    public void getDataEnum(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            List<Map> curList = responseBean.getListDataMap();
            BaseSpinnerAdapter spinnerAdapter = new BaseSpinnerAdapter(
                    ErNoteAddActivity.this, curList);
            for (int i = 0; i < template_linearlayout.getChildCount(); i++) {
                View spinnerView = template_linearlayout.getChildAt(i).findViewById(R.id.title_spinner);
                if (spinnerView instanceof Spinner && ((Spinner)spinnerView).getAdapter() == null) {
                    ((Spinner)spinnerView).setAdapter(spinnerAdapter);
                }
            }
        } else {
            showAlertDialog(ErNoteAddActivity.this, "项目类别获取失败：" + responseBean.getActionResult().getMessage());
        }
    }

    /**
     * The part array always has length one; with no file its single slot stays null.
     */
    private void submitInvoice(File mFile) {
        MultipartBody.Part[] partArray = new MultipartBody.Part[1];
        //加载图片MultipartBody.Part
        if (mFile!=null) {
            String mimeType = null;
            try {
                mimeType = ToaContentFragmentTicketApply.getMimeType(mFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            final MediaType imageType = MediaType.parse(mimeType);
            RequestBody imageBody = RequestBody.create(imageType, mFile);
            // The form-data field name and the file name are both the file's own name.
            MultipartBody.Part mPart = MultipartBody.Part.createFormData(mFile.getName(), mFile.getName(), imageBody);
            partArray[0] = mPart;
        }
        //partMap添加参数
        final Map<String, RequestBody> partMap = new HashMap<>();
        // Every text value goes as text/plain; mobiletype is put first, so a template key of the
        // same name would replace it.
        partMap.put("mobiletype", RequestBody.create(MediaType.parse("text/plain"), "Android"));

        Map valueMap = invoiceSubmitParas.getValueWantedMap();
        Log.d(TAG, "valueMap = " + valueMap.toString());
        Iterator keySet = valueMap.keySet().iterator();
        while (keySet.hasNext()) {
            Object key = keySet.next();
            // Null values go as empty strings, so every key in the map reaches the server.
            String value = valueMap.get(key)==null?"":valueMap.get(key).toString();
            partMap.put(key.toString(), RequestBody.create(MediaType.parse("text/plain"), value));
        }

        uploadFileWithTotalUrl(RetroUtil.ErUrl + RetroUtil.erInvoice_commitInvoice,
                partMap,
                partArray,
                RequestType.INSERT
        );
    }

    /**
     * The positive button uploads the given file, which may be null; the negative button just
     * closes.
     */
    private void showSubmitAlert(final File mFile) {
        new android.support.v7.app.AlertDialog.Builder(ErNoteAddActivity.this)
                .setMessage("请确认您的票据信息完整无误！")
                .setPositiveButton("确认准确", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitInvoice(mFile);
                    }
                })
                .setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    class SubmitOnListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            //增加图片提交
            if(submitBefore()) {
                // imageSrc is set only for a newly picked local image, which goes through the
                // inherited compressSingleIamge; with only the saved network image, the form is
                // sent with no file part.
                if (!imageSrc.equals("")) {
                    Log.d(TAG, "imageSrc = " + imageSrc);
                    compressSingleIamge();
                } else {
                    //图片为empty
                    showSubmitAlert(null);
                }
            }
        }
    }

    /**
     * Returns true only when some image is present and the value store reports no problem;
     * canSubmit gives null on success, or a map whose "message" is shown.
     */
    private boolean submitBefore() {
        //检查图片
        if (imageSrc.equals("")&&bigImageSrc.equals("")) {
            showAlertDialog(ErNoteAddActivity.this, "必须上传图片！");
            return false;
        }
        Map canSubmit = invoiceSubmitParas.canSubmit();
        if (canSubmit == null) {
            return true;
        } else {
            showAlertDialog(ErNoteAddActivity.this, canSubmit.get("message").toString());
            return false;
        }
    }

    /**
     * In new mode success offers another entry; otherwise it returns to preview, which reloads
     * from the server.
     */
    public void erInvoice_commitInvoice(ResponseBean responseBean) {
        Log.d(TAG, "responseBean = " + responseBean.toString());
        if (responseBean.getActionResult().getSuccess()) {
            //新增成功询问是否再记一笔，否则切回预览
            if (uiOperateState.equals("1")) {
                doneSuccess();
            } else {
                uiOperateState = "3";
                disEnableEdit();
            }
        } else {
            showAlertDialog(ErNoteAddActivity.this, "提交失败：" + responseBean.getActionResult().getMessage());
        }
    }

    /**
     * Same switch to preview as the non-new branch above, with its own failure prefix.
     */
    public void erInvoice_updateInvoice(ResponseBean responseBean) {
        Log.d(TAG, "responseBean = " + responseBean.toString());
        if (responseBean.getActionResult().getSuccess()) {
            uiOperateState = "3";
            disEnableEdit();
        } else {
            showAlertDialog(ErNoteAddActivity.this, "编辑失败：" + responseBean.getActionResult().getMessage());
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose another entry or leave.
     */
    private void doneSuccess() {
        new android.support.v7.app.AlertDialog.Builder(ErNoteAddActivity.this)
                .setTitle("提示").setMessage("提交成功，再记一笔？")
                .setCancelable(false)
                .setPositiveButton("再记一笔", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doThisAgain();
                    }
                })
                .setNegativeButton("返回", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doneBack();
                    }
                })
                .show();
    }

    private void doneBack() {
        // RESULT_OK tells the caller that a record was saved.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The template, type selection and enum choices stay; only the image and the registered text
     * views are cleared before a new photo is picked.
     */
    private void doThisAgain() {
        //可以再记录一笔
        //清理图片
        deleteCurrent();
        //清理所有的edittext数据和textview中的数据，
        // 并重新pickimage
        editTextHelp.clearAllTexts();
        textViewHelp.clearAllTexts();
        pickImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets both helpers once the screen is destroyed.
        editTextHelp.init();
        textViewHelp.init();
    }

    /**
     * The menu appears only for existing records not opened read-only; otherwise mMenu stays null.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //非新增且非只读时显示编辑菜单
        if (!uiOperateState.equals("1")&&!getIntent().getBooleanExtra("readOnly",false)) {
            mMenu = menu;
            getMenuInflater().inflate(R.menu.er_note_edit, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.edit_note_item) {
            enableEdit();
        } else if (id == R.id.cancle_note_item) {
            disEnableEdit();
        }
        // Other item ids fall through to the base handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Editing rebuilds the form from the template and base data already loaded, without fetching
     * them again; the type spinners stay disabled because the state is no longer "1".
     */
    private void enableEdit() {
        uiOperateState = "2";
        mMenu.getItem(0).setVisible(false);
        mMenu.getItem(1).setVisible(true);
        //可编辑
        delete_imageview.setVisibility(View.VISIBLE);
        showTemplate();
        diffControl.submitControl();
        diffControl.eventsControl();
        editTextHelp.focusFirstEdit();
    }

    /**
     * Cancel or save returns to preview and reloads the base data, so unsaved field changes
     * disappear when the disabled form is rebuilt.
     */
    private void disEnableEdit() {
        uiOperateState = "3";
        mMenu.getItem(1).setVisible(false);
        mMenu.getItem(0).setVisible(true);
        delete_imageview.setVisibility(View.GONE);
        prepareData();
        diffControl.submitControl();
        diffControl.eventsControl();
    }


    class DeleteThisImage implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            showDeleteAlert();
        }
    }

    /**
     * Cancel does nothing, and confirm clears the image.
     */
    private void showDeleteAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认删除当前票据照片");
        builder.setCancelable(true);//可以设置白能不能回退和点其它位置退出
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCurrent();
            }
        });
        builder.show();
    }

    /**
     * With both sources cleared, submitBefore refuses until a new photo is picked, and a tap on
     * the image picks again.
     */
    private void deleteCurrent() {
        //设置imageview默认图
        imageSrc = "";
        bigImageSrc = "";
        upload_imageview.setImageResource(R.mipmap.upload_img);
        delete_imageview.setVisibility(View.GONE);
    }

    //日期项点击后弹出日期选择，并回调所选日期
    abstract class PickTimeListener implements View.OnClickListener {
        /**
         * Key of the form field the picked date belongs to.
         */
        private String key;
        public PickTimeListener(String key) {
            this.key = key;
        }
        @Override
        public void onClick(View view) {
            //弹出日期选择控件
            DatePickDialog dialog = new DatePickDialog(ErNoteAddActivity.this, false).builder();//不显示时间
            //设置标题
            dialog.setTitle("选择日期");
            //设置选择回调
            dialog.setPositiveButton("确定", new DatePickListener(){
                @Override
                public void onClick(View v) {
                    // The base listener's own click handling runs before the picked date is read
                    // with getDateValue.
                    super.onClick(v);
                    //获取
                    valueResult(key, getDateValue());
                }
            });
            //设置取消按钮
            dialog.setNegativeButton("取消", new DatePickListener() {});
            dialog.show();
        }

        /**
         * Implemented by each date row to show and store the picked value.
         */
        public abstract void valueResult(String key, String value);
    }

}

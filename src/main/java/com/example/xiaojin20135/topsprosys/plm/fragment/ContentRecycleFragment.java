/*
 * Shows one product's content in a paged list, switching on the codeName argument between a
 * software/hardware compatibility version list and a message board. onCreateView reads the
 * arguments and builds the views, then sends the content request and the product manager request.
 * The response handlers fill the list or set the manager as the default reply target. On the
 * message board, tapping a message makes its sender the recipient, clearing the input box returns
 * the recipient to the manager, and sendMessage posts the text and then reloads from page 1.
 * codeName must be set before the other methods run because nearly all of them branch on it.
 */
package com.example.xiaojin20135.topsprosys.plm.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.fragment.recycle.BaseRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.plm.activity.ProductContentActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContentRecycleFragment extends BaseRecycleFragment {
    private int index = 0; // 内容层级

    private String productId = ""; // 当前产品id
    private String productName = ""; // 当前产品名称
    /**
     * Set by loadContent to the request for the current codeName; for any other codeName it keeps
     * its earlier value.
     */
    private String methodName = ""; // 当前请求方法名称
    private String codeName = ""; // 当前代码名称
    private String fileMethodName = ""; // 文件请求方法名称

    private String productManagerId = ""; // 产品经理id
    private String productManagerName = ""; // 产品经理名称
    private String productManagerLoginName = ""; // 产品经理登录名称
    /**
     * Starts empty and gets the manager's login name once the manager request succeeds; itemClick
     * and the input watcher change it afterwards.
     */
    private String toLoginName = ""; // 回复的留言登陆名
    /**
     * Read from the userInfo shared preferences at the end of onCreateView; sendMessage refuses to
     * send when it equals toLoginName.
     */
    private String fromLoginName = ""; // 我的登录名称
    private String toName = ""; // 回复的留言的名字

    /**
     * Page size for the message board, so page 3 asks for rows 21 to 30.
     */
    private int rows = 10; // 每次请求加载的条数

    private LinearLayout message_board_ll;
    private TextView message_send_btn, message_send_content;

    /**
     * The Bundle is attached empty, so the caller must put index, productId, productName,
     * productManagerId and codeName into getArguments() before onCreateView reads them.
     */
    public static ContentRecycleFragment newInstance(BaseActivity baseActivity) { // 创建碎片实例
        ContentRecycleFragment returnFragment = new ContentRecycleFragment(); // 创建碎片对象
        Bundle bundle = new Bundle();
        returnFragment.setArguments(bundle); // 设置Bundle
        returnFragment.setBaseActivity(baseActivity);
        return returnFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments(); // 获取Bundle
        index = bundle.getInt("index"); // 获取Bundle中参数，判断当前内容层级
        productId = bundle.getString("productId"); // 获取Bundle中参数，当前产品id
        productName = bundle.getString("productName"); // 获取Bundle中参数，当前产品名字
        productManagerId = bundle.getString("productManagerId"); // 获取Bundle中参数，产品经理Id
        // codeName is read before the super call and before initView because initView, initEvents,
        // initItemLayout, MyHolder and loadContent all branch on it.
        codeName = bundle.getString("codeName"); // 获取Bundle中参数

        super.onCreateView(inflater, container, savedInstanceState); // 调用父类碎片的onCreateView
        View contentView = inflater.inflate(R.layout.plm_recycle_list, container, false); // 加载碎片布局并获取碎片视图对象
        initView(contentView); // 初始化组件
        initEvents(contentView); // 初始化事件监听器

        // loadContent must run after initView because on the message board it shows
        // message_board_ll, which initView looks up.
        loadContent();
        // The manager request supplies the default message recipient; until its response arrives,
        // toLoginName keeps its last value.
        loadManagerInfo();

        FragmentActivity activity = getActivity();
        fromLoginName = activity.getSharedPreferences("userInfo",
                FragmentActivity.MODE_PRIVATE).getString("loginName",
                ""); // 获得我的登录名称

        return contentView; // 返回碎片作为Fragment的显示组件
    }

    @Override
    protected void initView(View contentView) { // 初始化组件
        super.initView(contentView);

        // The message board views are looked up only for chat_wall, so they stay null for
        // version_control.
        if (codeName.equals("chat_wall")) { // 留言板
            message_board_ll = (LinearLayout) contentView.findViewById(R.id.message_board_ll);
            message_send_btn = (TextView) contentView.findViewById(R.id.message_send_btn);
            message_send_content = (TextView) contentView.findViewById(R.id.message_send_content);
        }
    }

    @Override
    protected void initEvents(View contentView) {
        super.initEvents(contentView);

        if (codeName.equals("chat_wall")) { // 留言板
            message_send_btn.setOnClickListener(new View.OnClickListener() { // 发送按钮监听器
                @Override
                public void onClick(View v) {
                    // Only fully empty text is refused; text made only of spaces still goes on to
                    // sendMessage.
                    if (message_send_content.getText().toString().equals("")) {
                        ProductContentActivity.showToast(getActivity(), "留言不得为空");
                    } else {
                        sendMessage();
                    }
                }
            });

            message_send_content.addTextChangedListener(new TextWatcher() { // 输入框改变监听器
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // This also fires when userAction_insertMessage clears the box after a
                    // successful send, so the next message goes to the manager unless another item
                    // is tapped.
                    if (s.toString().isEmpty()) { // 如果清空，toName消息接收人恢复为产品经理
                        toLoginName = productManagerLoginName;
                        toName = productManagerName;
                    }
                }
            });
        }
    }

    @Override
    protected void initItemLayout() { // 设置Item的布局
        if (codeName.equals("version_control")) { // 软硬件兼容版本
            setLayoutResId(R.layout.plm_recycle_item_soft_hard_version);
            setListType(0, true, false, false);
        } else if (codeName.equals("chat_wall")) { // 留言板
            setLayoutResId(R.layout.plm_recycle_item_message_board);
            setListType(0, true, true, true);
        }
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Object item) {
        Map map = (Map) item;
        if (codeName.equals("version_control")) {
            // Each field is guarded by isExist, so a missing, null or empty value leaves the view
            // with whatever text it already had.
            if (isExist(map, "SoftwareVersion")) { // 软件版本号
                ((TextView) (helper.getView(R.id.software_version)))
                        .setText(map.get("SoftwareVersion").toString());
            }

            if (isExist(map, "HardwareVersion")) { // 硬件版本号
                ((TextView) (helper.getView(R.id.hardware_version)))
                        .setText(map.get("HardwareVersion").toString());
            }

            if (isExist(map, "ProvinceName")) { // 省份名字
                ((TextView) (helper.getView(R.id.province_name)))
                        .setText(map.get("ProvinceName").toString());
            }

            // Every 'T' becomes a space, so a date-time written with a T between the date and the
            // time shows the date and time separated by a space.
            if (isExist(map, "ModifiedOn")) { // 日期
                ((TextView) (helper.getView(R.id.modified_on)))
                        .setText(map.get("ModifiedOn").toString().replace("T", " "));
            }

            if (isExist(map, "Description")) { // 描述
                ((TextView) (helper.getView(R.id.description)))
                        .setText(map.get("Description").toString());
            }
        } else if (codeName.equals("chat_wall")) { // 留言板
            if (isExist(map, "FromName")) { // 发送人名字
                ((TextView) (helper.getView(R.id.message_from_name)))
                        .setText(map.get("FromName").toString());
            }

            if (isExist(map, "CreateOn")) { // 发送时间
                ((TextView) (helper.getView(R.id.message_time)))
                        .setText(map.get("CreateOn").toString().replace("T", " "));
            }

            if (isExist(map, "MessageContent")) { // 信息内容
                ((TextView) (helper.getView(R.id.message_content)))
                        .setText(map.get("MessageContent").toString());
            }
        }
    }

    @Override
    protected void loadFirstData() { // 加载第一页数据
        // Resetting to page 1 makes loadContent ask for rows 1 to 10 on the message board.
        page = 1;
        loadContent();
    }

    @Override
    protected void itemClick(int position) { // 子项点击事件
        if (codeName.equals("chat_wall")) { // 留言板
            Map temp = rvAdapter.getItem(position);
            // Both the display name and the login name must be present; otherwise the tap changes
            // nothing.
            if (isExist(temp, "FromName") && isExist(temp, "FromLoginName")) {
                // setText runs before the recipient fields are assigned; the new text is not
                // empty, so the watcher does not reset them to the manager.
                message_send_content.setText("回复" + "@" + temp.get("FromName") + "：");
                toLoginName = temp.get("FromLoginName").toString();
                toName = temp.get("FromName").toString();
            }
        }
    }

    public void sendMessage() { // 留言
        // Compares login names, so replying to one's own message is refused with a toast, and so
        // is sending as the manager while the manager is still the target.
        if (fromLoginName.equals(toLoginName)) {
            ProductContentActivity.showToast(getActivity(), "不能给自己留言");
            return;
        }

        Map map = new HashMap();
        map.put("productId", productId);
        map.put("productName", productName);
        map.put("fromLoginName", fromLoginName);
        map.put("toLoginName", toLoginName);
        map.put("toName", toName);
        // The text includes any reply prefix that itemClick put in front of it.
        map.put("messageContent", message_send_content.getText().toString());

        getDataWithMethod(RetroUtil.userAction_insertMessage, map);
    }

    public void userAction_insertMessage(ResponseBean res) { // 回调函数
        if (res.getActionResult().getSuccess()) {
            ProductContentActivity.showToast(getActivity(), "留言成功");
            // Clearing the input also resets the recipient to the manager through the text
            // watcher; loadFirstData then reloads the board from page 1.
            message_send_content.setText("");
            loadFirstData();
        } else {
            ProductContentActivity.showToast(getActivity(), "留言失败");
        }
    }

    @Override
    protected void loadMoreData() { // 加载更多数据
        // The page counter moves on before the request, so loadContent computes the next from/to
        // pair from it.
        page += 1;
        loadContent();
    }

    private void loadContent() { // 请求内容
        Map map = new HashMap();
        map.put("Id", productId);

        // version_control sends only the product id, with no paging fields, and gets the whole
        // list in one request.
        if (codeName.equals("version_control")) { // 软硬件兼容版本
            methodName = RetroUtil.productPlanAction_listSoftHard;
        } else if (codeName.equals("chat_wall")) { // 留言板
            message_board_ll.setVisibility(View.VISIBLE);
            // Inclusive row window for the page: page 2 with rows 10 gives from 11 and to 20.
            map.put("from", "" + ((page - 1) * rows + 1));
            map.put("to", "" + (page * rows));
            map.put("productId", productId);
            methodName = RetroUtil.userAction_listMessages;
        }

        getDataWithMethod(methodName, map);
    }

    private void loadManagerInfo() { // 加载产品经理信息，主要获取产品经理登录名
        Map map = new HashMap();
        map.put("ProductManagerId", productManagerId);
        // The manager request passes RequestType.INSERT, unlike the content requests, which use
        // the two-argument call.
        getDataWithMethod(RetroUtil.userAction_ugetProductManagerTel, map, BaseFragment.RequestType.INSERT);
    }

    public void userAction_ugetProductManagerTel(ResponseBean res) { // 回调函数
        if (res.getActionResult().getSuccess()) {
            Map map = res.getDataMap();
            // The manager becomes the default recipient, the same one the text watcher restores
            // when the box is cleared.
            productManagerName = map.get("Name").toString();
            productManagerLoginName = map.get("LoginName").toString();
            toLoginName = productManagerLoginName;
            toName = productManagerName;
        }
    }

    public void productPlanAction_listSoftHard(ResponseBean res) { // 回调函数
        if (res.getActionResult().getSuccess()) {
            // The adapter is emptied first, so each successful response replaces the version list
            // rather than adding to it.
            rvAdapter.setNewData(new ArrayList<Object>()); // 先清空旧数据
            showList(res.getDataList());
        }
    }

    public void userAction_listMessages(ResponseBean res) { // 回调函数
        // loadDataSuccess is called before the success check, so it also runs for failed
        // responses.
        super.loadDataSuccess();
        if (res.getActionResult().getSuccess()) {
            // setEmpty is called only for page 1, before showList; later pages go to showList
            // without it.
            if (page == 1) {
                setEmpty();
            }
            showList(res.getDataList());
        }
    }

    /**
     * True only when the map is non-null, holds the key, and the value is non-null with a
     * non-empty string form; a missing key and a value of "" both give false.
     */
    public Boolean isExist(Map map, String key) {
        if (map != null) {
            if (map.containsKey(key)) {
                if (map.get(key) != null && !TextUtils.isEmpty(map.get(key).toString())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}

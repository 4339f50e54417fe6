package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.LiuChengDetailActivity;
import com.example.xiaojin20135.topsprosys.util.GlideApp;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LiuchengContentFragment extends BaseFragment {
    @BindView(R.id.liucheng_name)
    TextView liuchengName;
    @BindView(R.id.liucheng_bianma)
    TextView liuchengBianma;
    @BindView(R.id.liucheng_shuru)
    TextView liuchengShuru;
    @BindView(R.id.liucheng_shuchu)
    TextView liuchengShuchu;
    @BindView(R.id.liucheng_start)
    TextView liuchengStart;
    @BindView(R.id.liucheng_end)
    TextView liuchengEnd;
    @BindView(R.id.liucheng_target)
    TextView liuchengTarget;
    @BindView(R.id.liucheng_zhibiao)
    TextView liuchengZhibiao;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.liucheng_content)
    WebView liuchengContent;
    Unbinder unbinder;
    @BindView(R.id.liucheng_content_ll)
    LinearLayout linearLayoutcontent;
    @BindView(R.id.liucheng_owner)
    TextView liuchengOwner;
    private String filePrefix = "";
    protected int clickItem = 0;
    protected String openFileId;
    List<List<Map>> lineDataList;
    private Map flowMap;

    class URLImageParser implements Html.ImageGetter {
        TextView mTextView;

        public URLImageParser(TextView textView) {
            mTextView = textView;
        }

        @Override
        public Drawable getDrawable(String source) {
            final URLDrawable urlDrawable = new URLDrawable();
            GlideApp.with(getActivity())
                    .asBitmap()
                    .load(source)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            urlDrawable.bitmap = resource;
                            urlDrawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                            mTextView.invalidate();
                            mTextView.setText(mTextView.getText());
                        }
                    });
            return urlDrawable;
        }


    }

    private String isHeng = "0";public AttachmentAdapter attachmentAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        WebSettings settings = liuchengContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUserAgentString(null);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        initView();
        return view;
    }

    public void requestError(String response) {
        super.requestError(response);
    }

    public class URLDrawable extends BitmapDrawable {

        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }

    public int getLayoutId() {
        return R.layout.liucheng_content_fragment;
    }

    protected void initView(View view) {

    }

    protected void initEvents(View view) {

    }

    public void initView() {
        flowMap = (Map) getArguments().getSerializable("data");
        if (CommonUtil.str2Doubule(flowMap, "state") == 9) {
            linearLayoutcontent.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            String content = getNewContent(CommonUtil.isDataNull(flowMap, "content"));
            liuchengContent.loadDataWithBaseURL(RetroUtil.BASElOGINURL, content, "text/html", "UTF-8", null);
            liuchengName.setText(CommonUtil.isDataNull(flowMap, "name")+"["+CommonUtil.isDataNull(flowMap, "code")+"]");
            liuchengShuru.setText(CommonUtil.isDataNull(flowMap, "extend1"));
            liuchengShuchu.setText(CommonUtil.isDataNull(flowMap, "extend2"));
            liuchengStart.setText(CommonUtil.isDataNull(flowMap, "extend3"));
            liuchengEnd.setText(CommonUtil.isDataNull(flowMap, "extend4"));
            liuchengTarget.setText(CommonUtil.isDataNull(flowMap, "target"));
            liuchengZhibiao.setText(CommonUtil.isDataNull(flowMap, "indicator"));
            liuchengOwner.setText(CommonUtil.isDataNull(flowMap, "dispmanageusercode"));
            imagelist.clear();
        } else {
            linearLayoutcontent.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
        if(getActivity() instanceof LiuChengDetailActivity){
            ((LiuChengDetailActivity)getActivity()).dismissDialog();
        }
    }

    private List<String> imagelist = new ArrayList<>();

    public static String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        doc.select("script, iframe, frame, frameset, object, embed, base, meta[http-equiv]").remove();
        Elements elements = doc.getAllElements();
        Iterator<Element> elementIterator = elements.iterator();
        while (elementIterator.hasNext()) {
            Element element = elementIterator.next();
            String style = element.attr("style");
            removeScriptAttributes(element);

            element.attr("style", "");
            element.attr("width", "100%").attr("height", "auto");
        }
        Elements imgElements = doc.getElementsByTag("img");

        Iterator<Element> imgIterator = imgElements.iterator();
        while (imgIterator.hasNext()) {
            Element e = imgIterator.next();
            String src = e.attr("src");
            if (!src.contains("http") && !src.startsWith("data:") && src.length() >= 2) {
                src = RetroUtil.BASElOGINURL.substring(0, RetroUtil.BASElOGINURL.length() - 1) + e.attr("src")
                        .substring(2, e.attr("src").length());
            }
            e.attr("style", "");
            e.attr("width", "100%").attr("height", "auto");
            e.attr("src", src);
        }
        return doc.toString();
    }

    private static void removeScriptAttributes(Element element) {
        List<String> keys = new ArrayList<>();
        for (Attribute attribute : element.attributes()) {
            String key = attribute.getKey();
            String value = attribute.getValue().replaceAll("[\\s\\u0000-\\u001f]", "").toLowerCase(Locale.ROOT);
            if (key.toLowerCase(Locale.ROOT).startsWith("on") || value.startsWith("javascript:")
                    || value.startsWith("vbscript:") || value.startsWith("data:text/html")) {
                keys.add(key);
            }
        }
        for (String key : keys) {
            element.removeAttr(key);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

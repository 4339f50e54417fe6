/*
 * Compound view wrapping an EditText with an optional "count/limit" character counter. The
 * attribute constructor inflates the layout into itself and reads its settings. onFinishInflate
 * then finds the child views, applies the hint and bold style, and, when limiting is on, caps the
 * length with a filter, keeps the counter current and shows a toast once the limit is reached. The
 * one-argument constructor neither inflates the layout nor reads attributes.
 */
package com.example.xiaojin20135.topsprosys.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.view.others.BaseToast;
import com.example.xiaojin20135.topsprosys.R;

public class LimitEditView extends LinearLayout {
    private boolean isLimit = false ;
    private boolean isShowLimit = true ;
    private String hint ;
    private String toast = "您最多能输入" ;
    private int limitNumber = 100 ;
    private int l_orientation ;
    private int resource ;
    private EditText editText;
    private TextView textView;
    private int textStyle ;
    private LinearLayout linearLayout ;
    public LimitEditView(Context context) {
        super(context);
    }

    public LimitEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.number_limit_edit_layout,this,true);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.LimitEditView);
        // Attributes are read by raw index in the styleable array rather than by named constants,
        // so each number must match that array's order.
        isLimit = t.getBoolean(1,false) ;
        isShowLimit = t.getBoolean(2,true) ;
        limitNumber = t.getInt(6,100) ;
        hint = t.getString(0) ;
        l_orientation = t.getInteger(5,0) ;
        resource = t.getResourceId(3,-1) ;
        // Defaults to 1; only 0 turns on fake bold text in onFinishInflate.
        textStyle = t.getInteger(4,1) ;
        // keep the default prompt when no toast attribute is given
        String toastText = t.getString(7) ;
        if(toastText != null){
            toast = toastText ;
        }
        // The TypedArray is recycled only after every value has been copied into fields.
        t.recycle() ;
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
        editText = (EditText) findViewById(R.id.edit_limit);
        textView = (TextView) findViewById(R.id.edit_limit_number);
        linearLayout = (LinearLayout) findViewById(R.id.edit_ll) ;
        if(hint != null){
            editText.setHint(hint);
        }
        if(textStyle== 0){
            // OR-ing the flag keeps the paint's other flags while adding fake bold.
            editText.getPaint().setFlags(editText.getPaint().getFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        }
        if(isLimit){
            // A limit of zero or less throws, so limiting requires a positive limitNumber.
            if(limitNumber <= 0)throw new RuntimeException("limitnumber不能小于0") ;
            textView.setVisibility(VISIBLE);
            textView.setText("0/"+limitNumber);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // onTextChanged checks the length of this saved sequence, not the s it
                    // receives.
                    input = s ;
                }
                CharSequence input ;
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // With a limit of 100, once input holds 100 or more characters the toast shows
                    // the prompt followed by 100 instead of the counter being updated here.
                    if(input.length() >= limitNumber){
                        BaseToast.showNOrmalToast(getContext(),toast+limitNumber+"个字符");
                    }else {
                        // The limit is concatenated into the format string, so with a limit of 100
                        // the pattern is "%d/100", and seven characters show "7/100".
                        textView.setText(String.format("%d/"+limitNumber, input.length()));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The counter is rewritten from the final text after every change, including
                    // the ones that raised the toast.
                    textView.setText(String.format("%d/"+limitNumber, s.length()));
                }
            });
            // The length filter truncates typed or pasted input so the text never exceeds
            // limitNumber characters.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limitNumber)});
            // Orientation 1 stacks the counter under the edit text at the end edge, strips the
            // edit text's own background and padding, and applies the optional background resource
            // to the container; -1 means no resource was given.
            if(l_orientation == 1){
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.END ;
                textView.setLayoutParams(params);
                editText.setBackground(null);
                editText.setPadding(0,0,0,0);
                if(resource != -1){
                    linearLayout.setBackgroundResource(resource);
                }
            }

        }else {
            textView.setVisibility(GONE);
        }
        // Hiding the counter leaves the length filter and toast in effect.
        if(!isShowLimit){
            textView.setVisibility(GONE);
        }
    }

    public EditText getEdittext(){
        return editText;
    }

    /**
     * Clears the hint and returns the edit text so calls can be chained.
     */
    public EditText setHintGone (){
        editText.setHint("");
        return editText ;
    }
}

/*
 * Keeps a list of a form's EditTexts in the order they were registered, so the form can blank all
 * of them or focus the first one.
 */
package com.example.xiaojin20135.topsprosys.er.help;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录票据表单中的输入框，便于统一清空和聚焦
 */
public class EditTextHelp {
    private List<EditText> editTexts = new ArrayList<>();

    public void init() {
        editTexts.clear();
    }

    public void addEditText(EditText editText) {
        // The contains check skips duplicates, so registering a view twice leaves it in its first
        // position.
        if (!editTexts.contains(editText)) {
            editTexts.add(editText);
        }
    }

    public void clearAllTexts() {
        for (EditText editText : editTexts) {
            editText.setText("");
        }
    }

    public void focusFirstEdit() {
        // With nothing registered, nothing is focused.
        if (editTexts.size() > 0) {
            EditText editText = editTexts.get(0);
            editText.requestFocus();
            // Places the cursor after any existing text in the field.
            editText.setSelection(editText.getText().length());
        }
    }
}

/*
 * Carries the options a page sends for the native user picker. OaBaseJs.goUserSelect parses it
 * from JSON with fastjson and copies each value into the Bundle for SelectUserListActivity.
 */
package com.example.xiaojin20135.topsprosys.util.js;

/*用户选人的实体类*/
public class UserSelectModel {
    /*multipleChoice: true-多选，false-单选
      showGroup: 是否显示组选项
      selectedCodes: 已选人员编码，逗号分隔，要求必須是String*/
    private boolean multipleChoice;
    private boolean showGroup;
    /**
     * Passed on unchanged as the selectedUsercodes extra; nothing here splits or checks the list.
     */
    private String selectedCodes;

    public String getSelectedCodes() {
        return selectedCodes;
    }

    public void setSelectedCodes(String selectedCodes) {
        this.selectedCodes = selectedCodes;
    }

    public boolean isMultipleChoice() {
        return multipleChoice;
    }

    public void setMultipleChoice(boolean multipleChoice) {
        this.multipleChoice = multipleChoice;
    }

    public boolean isShowGroup() {
        return showGroup;
    }

    public void setShowGroup(boolean showGroup) {
        this.showGroup = showGroup;
    }
}

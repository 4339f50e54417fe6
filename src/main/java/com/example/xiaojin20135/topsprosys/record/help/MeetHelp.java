/*
 * Builds the meeting module's menu entries from a fixed list of module codes. Each code is checked
 * against the user's role-module string, read from SpUtils under "roleModules". Each permitted
 * code becomes a map holding code, image, title and count, in the order the codes are listed.
 * makeMenus includes the approval entry, while makeFuncMenus leaves it out but grants approval
 * history to anyone who has approval. Both methods clear and return the same datas list, so each
 * call replaces the result of the previous one.
 */
package com.example.xiaojin20135.topsprosys.record.help;

import android.content.Context;
import android.util.Log;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum MeetHelp {
    MEET_HELP;

    public static final String sourceType = "meetRecord";
    /**
     * This list is shared by both builders and returned directly, so every result is the same
     * object and is refilled on each call.
     */
    private List<Map<String, Object>> datas = new ArrayList<>();
    List<Map<String, Object>> subDatas = new ArrayList<>();

    public List<Map<String, Object>> makeMenus(int count, Context context) {
        datas.clear();
        // Only the approval code gets the passed-in count. Every other entry falls back to 0 in
        // the authentication step.
        Map<String, Integer> counts = new HashMap<>();
        counts.put(CodeName.indexMeetApproval, count);
        moduleAuthentication(CodeName.indexMeetApproval + "," + CodeName.indexMeetApprovalHistory + "," + CodeName
                .indexMeetCreate + "," + CodeName.indexMeetQuery + "," + CodeName.indexMeetData + "," + CodeName
                .indexMeetRoom
                + "," + CodeName.indexMeetTaskSupervise, datas, counts, context);
        return datas;
    }

    public List<Map<String, Object>> makeFuncMenus(int count, Context context) {
        datas.clear();
        Map<String, Integer> counts = new HashMap<>();
        counts.put(CodeName.indexMeetApproval, count);
        moduleFuncAuthentication(CodeName.indexMeetApprovalHistory + "," + CodeName.indexMeetCreate + "," + CodeName
                .indexMeetQuery
                + "," + CodeName.indexMeetData + "," + CodeName.indexMeetRoom + "," + CodeName.indexMeetTaskSupervise,
                datas, counts, context);
        return datas;
    }

    private String getDefaultModules() {
        return "";
    }

    private void moduleFuncAuthentication(String code, List<Map<String, Object>> datas, Map<String, Integer>
            counts, Context context) {
        // Codes in roleModules are wrapped in '#', so a stored value containing "#indexMeetQuery#"
        // enables the query entry. A code that is only part of a longer name does not match.
        String roleModules = getDefaultModules() + SpUtils.get("roleModules", "");
        // Having approval without history appends history to the local copy, so approvers always
        // see the history entry. The stored value is not changed.
        if (roleModules.contains("#" + CodeName.indexMeetApproval + "#") && !(roleModules.contains("#" + CodeName
                .indexMeetApprovalHistory
                + "#"))) {
            roleModules += "#" + CodeName.indexMeetApprovalHistory + "#";
        }
        String[] codes = code.split(",");
        Map<String, Object> data;
        // An empty code string would split into a single empty element, so this check skips the
        // loop. The constant lists passed in are never empty.
        if (code.length() > 0) {
            for (String each : codes) {
                if (roleModules.indexOf("#" + each + "#") > -1) {
                    data = new HashMap<>();
                    data.put("code", each);
                    data.put("image", getImage(each));
                    // A cached title overrides the string resource. Any value other than the empty
                    // string, including null, is stored as the title as it is.
                    String s = MyCache.getInstance().getString(each);
                    if ("".equals(s)) {
                        data.put("title", context.getString(getTitle(each)));
                    } else {
                        data.put("title", s);
                    }
                    // A code with no entry in counts, or a null counts map, gets a count of 0.
                    data.put("count", (counts != null && counts.get(each) != null) ? counts.get(each) : 0);
                    datas.add(data);
                }
            }
        }
        // Logs the whole list at error level on every build.
        Log.e("datas", datas.toString());
    }

    private void moduleAuthentication(String code, List<Map<String, Object>> datas, Map<String, Integer>
            counts, Context context) {
        // Same filtering as moduleFuncAuthentication, but without adding the approval-history
        // grant.
        String roleModules = getDefaultModules() + SpUtils.get("roleModules", "");
        String[] codes = code.split(",");
        Map<String, Object> data;
        if (code.length() > 0) {
            for (String each : codes) {
                if (roleModules.indexOf("#" + each + "#") > -1) {
                    data = new HashMap<>();
                    data.put("code", each);
                    data.put("image", getImage(each));
                    String s = MyCache.getInstance().getString(each);
                    if ("".equals(s)) {
                        data.put("title", context.getString(getTitle(each)));
                    } else {
                        data.put("title", s);
                    }
                    data.put("count", (counts != null && counts.get(each) != null) ? counts.get(each) : 0);
                    datas.add(data);
                }
            }
        }
        Log.e("datas", datas.toString());
    }

    /**
     * Maps each known module code to its icon. Any other code gets the launcher icon.
     */
    private int getImage(String indexmeetCreate) {
        switch (indexmeetCreate) {
            case CodeName.indexMeetCreate:
                return R.drawable.ic_tap_meetingadd;
            case CodeName.indexMeetQuery:
                return R.drawable.ic_tap_meetingsearch;
            case CodeName.indexMeetData:
                return R.drawable.ic_tap_meetingfile;
            case CodeName.indexMeetApproval:
                return R.mipmap.un_approve;
            case CodeName.indexMeetApprovalHistory:
                return R.mipmap.lishi;
            case CodeName.indexMeetRoom:
                return R.drawable.ic_meeting_room;
            case CodeName.indexMeetTaskSupervise:
                return R.drawable.ic_tasksupervision;
            default:
                return R.mipmap.ic_launcher;
        }
    }

    /**
     * indexMeetData and indexMeetRoom have no case here. Unless MyCache holds a title for them,
     * they fall through to R.string.name.
     */
    private int getTitle(String indexmeetCreate) {
        switch (indexmeetCreate) {
            case CodeName.indexMeetCreate:
                return R.string.indexMeetCreate;
            case CodeName.indexMeetQuery:
                return R.string.indexMeetQuery;
            case CodeName.indexMeetApproval:
                return R.string.my_to_deal;
            case CodeName.indexMeetApprovalHistory:
                return R.string.deal_history;
            case CodeName.indexMeetTaskSupervise:
                return R.string.indexMeetTaskSupervise;
            default:
                return R.string.name;
        }
    }

    /**
     * Each constant's value equals its own name. The same strings act as menu codes, as the
     * '#'-wrapped tokens in roleModules, and as MyCache keys.
     */
    public class CodeName {
        public static final String indexMeetCreate = "indexMeetCreate";
        public static final String indexMeetQuery = "indexMeetQuery";
        public static final String indexMeetData = "indexMeetData";
        public static final String indexMeetApproval = "indexMeetApproval";
        public static final String indexMeetApprovalHistory = "indexMeetApprovalHistory";
        public static final String indexMeetRoom = "indexMeetRoom";
        public static final String indexMeetTaskSupervise = "indexMeetTaskSupervise";
    }
}

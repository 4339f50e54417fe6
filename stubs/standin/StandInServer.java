// Stand-in server for the company's systems (not the real servers): one in-memory HTTP server on 127.0.0.1 for every RetroUtil base URL; it answers from what tests seed and the app posts, nothing canned.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Paths are taken relative to the root (all base URLs point here). The collection of a path is the path without its verb:
 * {@code toa/toaMobileXxx_list} and {@code toa/toaMobileXxx_apply} share {@code toa/toaMobileXxx}; {@code meet/meetManage/list}
 * belongs to {@code meet/meetManage}. A {@code doctype}/{@code typeList} param ending in "DocType" adds "/value" to the collection
 * ({@code app/appapproval/MeetMobileDocType}). A verb {@code <noun>ById} ({@code er/erInvoice_templateById}) with rows seeded under
 * {@code <collection>/<Noun>} answers those that name the asked id as its lines. Paths whose last segment has a "_" or that end in .json/.action get the action-style
 * answer (actionResult/dataMap/listDataMap/records), the others the REST answer (errorCode/statusCode/message/result).
 * A list answers the stored rows that match, in stored order or sorted as its sidx/sord ask, paged.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class StandInServer {
    private static final String[] URL_KEYS = {"CRM", "ZSK", "BI", "ER", "SCM", "WIN", "HR", "MMSAPI", "MMS", "PMAPI", "PM", "H5APP", "EHRAPI", "EHR", "MEET"};
    /** The addresses whose defaults in RetroUtil end without "/" (H5app, MMSWEB): the code appends "/path" to them. */
    private static final List<String> NO_SLASH = Arrays.asList("MMS", "H5APP");
    private static final String MESSAGES = "toa/toaMobileMessageApp";
    private static final String[] TOP_LISTS = {"flowidList", "stateList", "enabledList", "mailtypeList", "dataList", "listDataMap"};
    private static final Map<String, String> MIS_COUNT = new HashMap<>();
    /** REST paths under one parent that list different things: each is its own collection (the address book's depts and users). */
    private static final List<String> OWN = Arrays.asList("ehr/mobileuser/modifyMisDeptFieldRecords", "ehr/mobileuser/modifyUserFieldRecords");

    static {
        MIS_COUNT.put("ToaOffDocType", "toa/toaMobileOfficeList");
        MIS_COUNT.put("FlowOffDocType", "flow/flowMobileOfficeList");
        MIS_COUNT.put("termDocType", "term/termMobileList");
        MIS_COUNT.put("EpiDocType", "epi/epiMobileList");
        MIS_COUNT.put("LiDocType", "li/liMobileList");
        MIS_COUNT.put("biDocType", "bi/biMobileList");
        MIS_COUNT.put("ErDocType", "er/erMobileList");
    }

    private static int lastPort;
    private final Gson gson = new Gson();
    private HttpServer server;
    private String baseUrl;
    private long nextId = 1;
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, List<String>> grants = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> store = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> extras = new HashMap<>();
    private final Map<String, Object> files = new HashMap<>();
    private final List<Map<String, Object>> requests = new ArrayList<>();
    private volatile long latency;

    /** Starts on 127.0.0.1 and a free port; returns "http://127.0.0.1:PORT/". */
    public synchronized String start() throws IOException {
        // the same port as the run's earlier servers where it is free: addresses that the app built once from the address map
        // (static fields) stay right, as the company's hosts do within one process
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", lastPort), 0);
        } catch (BindException e) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        lastPort = server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() { // not synchronized: stop waits for a request in flight, which needs the lock
        if (server != null) server.stop(0);
        server = null;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /**
     * Registers a user for the gateway login. Each grant is "[system:]code[=name]" (system one of oa, crm, win, cdmc, meet, msp, pm,
     * mpm, ehr, bi, hr, scm, scrmf, isc, bsp, srm, oms, daily; default oa), "[system:]@role" for a roleList entry, or "system:" to
     * answer that system with empty lists. Returns the live userInfo map (id, code, name) for adding fields such as mobile;
     * "expired" true makes the login answer 2999 (password to be reset) until the password is reset.
     */
    public synchronized Map<String, Object> addUser(String code, String password, String name, String... granted) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", nextId++);
        u.put("code", code);
        u.put("name", name);
        users.put(code, u);
        passwords.put(code, password);
        grants.put(code, new ArrayList<>(Arrays.asList(granted)));
        return u;
    }

    /** Puts a row into a collection (an action path like toa/x_list, or a collection key); gives it an id if it has none. */
    public synchronized Map<String, Object> seed(String pathOrCollection, Map<String, ?> row) {
        Map<String, Object> r = new LinkedHashMap<>(row);
        if (r.get("id") == null) r.put("id", nextId++);
        rows(keyOf(pathOrCollection), true).add(r);
        return r;
    }

    /** A field added to every answer for that collection (dataMap of action answers, result of REST answers). */
    public synchronized void extra(String pathOrCollection, String key, Object value) {
        extras.computeIfAbsent(keyOf(pathOrCollection), k -> new LinkedHashMap<>()).put(key, value);
    }

    /** The stored rows of a collection (history lines of approvals are in "history"). */
    public synchronized List<Map<String, Object>> rows(String pathOrCollection) {
        return new ArrayList<>(rows(keyOf(pathOrCollection), false));
    }

    /** Every request so far: method, path, params (query + body), user (code from the bearer token, or null). */
    public synchronized List<Map<String, Object>> requests() {
        return new ArrayList<>(requests);
    }

    /** Answers come this many milliseconds late, as over a network (a screen draws its first frame before its answer comes). */
    public void latency(long millis) {
        latency = millis;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json;charset=UTF-8";
        try {
            if (latency > 0) Thread.sleep(latency);
            Object a = answer(ex);
            if (a instanceof byte[]) type = "application/octet-stream";
            out = a instanceof byte[] ? (byte[]) a : gson.toJson(a).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = gson.toJson(restError("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Serves a document as it is at this path (the download host's files, e.g. the update check's JSON). */
    public synchronized void file(String path, Map<String, ?> document) {
        files.put(path.replaceFirst("^/", ""), document);
    }

    /** Serves these bytes at this path (a file that the app downloads, e.g. an image). */
    public synchronized void file(String path, byte[] content) {
        files.put(path.replaceFirst("^/", ""), content);
    }

    private synchronized Object answer(HttpExchange ex) throws IOException {
        java.net.URI uri = ex.getRequestURI(); // a path that starts with "//" reads as an authority: give it back to the path
        String path = ((uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "") + uri.getPath())
                .replaceAll("/{2,}", "/").replaceFirst("^/", "");
        if (files.containsKey(path)) return files.get(path);
        Map<String, Object> params = params(ex);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String user = auth == null ? null : tokens.get(auth.replace("Bearer ", "").trim());
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("method", ex.getRequestMethod());
        log.put("path", path);
        log.put("params", new LinkedHashMap<>(params));
        log.put("user", user);
        requests.add(log);

        String c = clean(path);
        if (c.equals("gw-admin/common/login")) return login(params);
        if (c.equals("oauth/check_token")) return checkToken(params);
        if (c.equals("toa/toaMobileLogin_checkUUID")) return checkUUID(params);
        if (c.equals("toa/toaMobileLogin_updateTheUUID")) return sendCaptcha(params, "update");
        if (c.equals("toa/toaMobileLogin_sendResetCaptcha")) return sendCaptcha(params, "result");
        if (c.equals("toa/toaMobileLogin_activeWithCaptcha")) return withCaptcha(params, "active");
        if (c.equals("toa/toaMobileLogin_resetPwd")) return withCaptcha(params, "result");
        if (c.equals("mpc/app/user/permissions")) return permissions(user);
        if (c.equals("meet/meetManage/queryAttendMeetFlag")) return attendance(params, user);
        if (c.equals("meet/personRecord/join") || c.equals("meet/personRecord/sign")) return attend(params, user, c.endsWith("sign"));
        if (p(params, "sessionId") != null && p(params, "pwd") != null) return portalLogin(params);
        if (c.endsWith("/get_api_code")) return apiCode(params);
        Object message = c.startsWith(MESSAGES + "_") ? messages(verbOf(c), params, user) : null;
        if (message != null) return message;
        if (c.equals("toa/toaMobileGetCboSysParam_getParamSysUrl")) {
            Map<String, Object> urls = new LinkedHashMap<>();
            for (String k : URL_KEYS) urls.put(k, NO_SLASH.contains(k) ? baseUrl.replaceFirst("/$", "") : baseUrl);
            return action(urls);
        }
        boolean act = path.endsWith(".json") || path.endsWith(".action") || lastSegment(c).contains("_");
        String key = OWN.contains(c) ? c : collectionOf(c);
        // a dispatcher (main/webAPP_loadData) does what its methodName names: listX lists, queryX loads
        String kind = kind(verbOf(c).equals("loadData") && p(params, "methodName") != null ? str(p(params, "methodName")) : verbOf(c));
        if (c.equals("mis/appApproval_myMobileApprovalCount")) {
            String dt = str(p(params, "doctype"));
            key = MIS_COUNT.containsKey(dt) ? MIS_COUNT.get(dt) : key + "/" + dt;
        } else {
            Object dt = p(params, "doctype", "typeList");
            if (dt != null && dt.toString().endsWith("DocType")) key = key + "/" + dt;
        }
        if (c.equals("file/fileManage_queryTypesStateCountNoToken")) return typeCounts(key, params);
        if (store.containsKey(key + "/" + verbOf(c)) || extras.containsKey(key + "/" + verbOf(c))) key = key + "/" + verbOf(c); // rows seeded under key/verb: a verb with rows of its own (toaMobileCard_ListInfo, _eatAllowFlow)
        if (kind.equals("apply") && p(params, "blocknum") != null) key = key + "/blocks"; // a block of a file is kept with its blocks, apart from the files, until they are merged
        Matcher noun = Pattern.compile("(?:list|select)([A-Z]\\w*)").matcher(verbOf(c)); // listPriceTrend, selectOrg: rows seeded under key/PriceTrend, key/Org
        if (noun.matches() && (store.containsKey(key + "/" + noun.group(1)) || extras.containsKey(key + "/" + noun.group(1)))) key = key + "/" + noun.group(1);
        Matcher byId = Pattern.compile("([a-z]\\w*)ById").matcher(verbOf(c)); // templateById: the rows seeded under key/Template that name the id, as lines
        String sub = byId.matches() ? key + "/" + Character.toUpperCase(byId.group(1).charAt(0)) + byId.group(1).substring(1) : null;
        if (sub != null && store.containsKey(sub)) {
            key = sub;
            kind = "load";
        }
        // a <noun>Insert of another collection is a <noun> record of its system, kept where those are listed: file/fileManage_commentInsert
        // in file/fileCommentRecord (as RetroUtil names file/fileManage_operateInsert fileOperateRecord_mobileInsert); a mobileInsert is the
        // mobile form of an insert into its own collection. The record is the signed-in user's, its posted <noun> text is its content,
        // and it carries the time it was stored (createon, and operatedate, which its lists sort on).
        Matcher record = Pattern.compile("(?!mobile)([a-z]+)Insert").matcher(verbOf(c));
        if (record.matches() && c.contains("/")) {
            String sys = c.substring(0, c.indexOf('/'));
            key = sys + "/" + sys + Character.toUpperCase(record.group(1).charAt(0)) + record.group(1).substring(1) + "Record";
            if (p(params, "content") == null && p(params, record.group(1)) != null) params.put("content", p(params, record.group(1)));
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            if (p(params, "createon") == null) params.put("createon", now);
            if (p(params, "operatedate") == null) params.put("operatedate", now);
            if (user != null && p(params, "usercode") == null) {
                params.put("usercode", user);
                params.put("username", users.get(user).get("name"));
            }
        }
        if (kind.equals("history") && p(params, "sourceId", "flowInstanceId") == null) kind = "list";
        if (kind.equals("ok") && p(params, "currentPage", "page") != null && p(params, "pageSize", "rows") != null) kind = "list"; // a page of rows asked for
        switch (kind) {
            case "history": return history(act, key, params);
            case "count": return count(act, key, params);
            case "list": return list(act, key, params);
            case "delete": return delete(act, key, params);
            case "approve": return approve(act, key, verbOf(c), params, user);
            case "apply": return apply(act, key, verbOf(c), params, user);
            case "load": return load(act, key, params, user, verbOf(c).startsWith("query"));
            case "by": { // a query by fields (meunByDate): the rows that agree with every posted field they have
                List<Map<String, Object>> hit = new ArrayList<>();
                for (Map<String, Object> r : rows(key, false)) if (sameFields(r, params)) hit.add(r);
                return listAnswer(act, key, hit, hit.size(), 1, 0);
            }
            default: {
                Map<String, Object> r = ok(act, key, new LinkedHashMap<>());
                // a check before a save passes with code "200" (the code that the receipt upload reads)
                if (act && verbOf(c).toLowerCase().matches("(before|verify|check).*")) ((Map<String, Object>) r.get("actionResult")).put("code", "200");
                return r;
            }
        }
    }

    // ---- special paths

    private Object login(Map<String, Object> params) {
        String code = str(p(params, "loginname", "name", "username"));
        String pw = str(p(params, "password"));
        if (!rightPassword(code, pw)) return restError("400", "用户名或密码错误");
        if (Boolean.TRUE.equals(users.get(code).get("expired"))) return restError("2999", "密码已过期，请重置密码");
        String token = UUID.randomUUID().toString();
        tokens.put(token, code);
        Map<String, Object> tokenInfo = new LinkedHashMap<>();
        tokenInfo.put("access_token", token);
        tokenInfo.put("refresh_token", UUID.randomUUID().toString());
        tokenInfo.put("token_type", "bearer");
        tokenInfo.put("expires_in", 43200);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("userInfo", new LinkedHashMap<>(users.get(code)));
        result.put("tokenInfo", tokenInfo);
        return rest(result);
    }

    /**
     * The message centre: rows {receivercode, subject, content, state (0 unread, 9 read), ishtm, sourcetype, sourceid}. Its list
     * tells the receiver's unread count in dataMap.records; loading a message reads it; an update without ids reads all of the
     * user's messages; the number counts a user's unread ones.
     */
    private Object messages(String verb, Map<String, Object> params, String user) {
        String receiver = str(p(params, "qry_receivercode", "usercode"));
        switch (verb) {
            case "list": {
                Map<String, Object> r = (Map<String, Object>) list(true, MESSAGES, params);
                ((Map<String, Object>) r.get("dataMap")).put("records", unread(receiver));
                return r;
            }
            case "loadJson": {
                Object r = load(true, MESSAGES, params, user, false);
                for (Map<String, Object> m : rows(MESSAGES, false)) if (norm(p(params, "id")).equals(norm(m.get("id")))) m.put("state", 9);
                return r;
            }
            case "update":
                for (Map<String, Object> m : rows(MESSAGES, false)) if (str(user).equals(str(get(m, "receivercode")))) m.put("state", 9);
                return ok(true, MESSAGES, new LinkedHashMap<>());
            default:
                if (!verb.contains("Num")) return null;
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("count", unread(receiver));
                return ok(true, MESSAGES, f);
        }
    }

    private int unread(String receiver) {
        int n = 0;
        for (Map<String, Object> m : rows(MESSAGES, false)) if (receiver.equals(str(get(m, "receivercode"))) && "0".equals(norm(get(m, "state")))) n++;
        return n;
    }

    /** The password as registered, or its MD5 (as the app sends it). */
    private boolean rightPassword(String code, String pw) {
        String plain = passwords.get(code);
        return plain != null && (pw.equals(plain) || pw.equalsIgnoreCase(md5(plain)));
    }

    /** A web portal's session signed in from a scanned code: {sessionId, loginName} kept in "sessions" when the password is right. */
    private Object portalLogin(Map<String, Object> params) {
        String code = str(p(params, "loginName"));
        boolean ok = rightPassword(code, str(p(params, "pwd")));
        if (ok) {
            Map<String, Object> session = new LinkedHashMap<>();
            session.put("id", nextId++);
            session.put("sessionId", str(p(params, "sessionId")));
            session.put("loginName", code);
            rows("sessions", true).add(session);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isSuccess", ok);
        m.put("message", ok ? "登录成功" : "用户名或密码错误");
        return action(m);
    }

    /** The file server's (IP-Guard) API code for the posted key: {error "0", api_code}; error "1" without a key. */
    private Object apiCode(Map<String, Object> params) {
        Map<String, Object> m = new LinkedHashMap<>();
        boolean ok = p(params, "api_key") != null;
        m.put("error", ok ? "0" : "1");
        if (ok) m.put("api_code", UUID.randomUUID().toString().replace("-", ""));
        return m;
    }

    /** Meeting attendance rows {meetid, usercode, signed} in meet/personRecord (seeded invitations, joins and sign-ins). */
    private Map<String, Object> attendee(Map<String, Object> params, String user, boolean create) {
        String meet = norm(p(params, "meetid"));
        for (Map<String, Object> r : rows("meet/personRecord", false)) {
            if (meet.equals(norm(get(r, "meetid"))) && str(user).equals(str(get(r, "usercode")))) return r;
        }
        if (!create) return null;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", nextId++);
        r.put("meetid", meet);
        r.put("usercode", user);
        r.put("signed", 0);
        rows("meet/personRecord", true).add(r);
        return r;
    }

    private Object attendance(Map<String, Object> params, String user) {
        Map<String, Object> r = attendee(params, user, false);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("attendmeetflag", r != null);
        m.put("alreadysignedin", r != null && "1".equals(norm(get(r, "signed"))));
        return rest(m);
    }

    private Object attend(Map<String, Object> params, String user, boolean sign) {
        Map<String, Object> r = attendee(params, user, true);
        if (sign) r.put("signed", 1);
        Map<String, Object> answer = rest(new LinkedHashMap<>(r));
        answer.put("message", sign ? "签到成功" : "参加成功");
        return answer;
    }

    private Object checkToken(Map<String, Object> params) {
        Map<String, Object> m = new LinkedHashMap<>();
        String code = tokens.get(str(p(params, "token")));
        if (code == null) {
            m.put("error", "invalid_token");
            m.put("error_description", "Token was not recognised");
        } else {
            m.put("user_name", code);
            m.put("active", true);
            m.put("client_id", "app");
        }
        return m;
    }

    /** A user with rows in "devices" ({loginname, uuid}) is let in only from one of those devices; "uuid" "1" offers binding. */
    private Object checkUUID(Map<String, Object> params) {
        String code = str(p(params, "usercode", "loginname"));
        Map<String, Object> u = users.get(code);
        List<String> bound = new ArrayList<>();
        for (Map<String, Object> d : rows("devices", false)) if (code.equals(str(d.get("loginname")))) bound.add(str(d.get("uuid")));
        boolean in = u != null && (bound.isEmpty() || bound.contains(str(p(params, "uuid"))));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("login", in ? "1" : "0");
        m.put("uuid", u != null && !in ? "1" : "0");
        if (in) m.put("stafflevel", str(u.get("stafflevel")));
        else m.put("message", u == null ? "用户不存在" : "当前设备未绑定");
        return action(m);
    }

    /** Sends a new code to the user's mobile: a row {loginname, mobile, captcha} in "sms"; flag "1" and the mobile. */
    private Object sendCaptcha(Map<String, Object> params, String flag) {
        Map<String, Object> u = users.get(str(p(params, "loginname")));
        String mobile = u == null ? "" : str(u.get("mobile"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(flag, mobile.isEmpty() ? "0" : "1");
        if (mobile.isEmpty()) {
            m.put("message", u == null ? "用户不存在" : "手机号码为空");
            return action(m);
        }
        Map<String, Object> sms = new LinkedHashMap<>();
        sms.put("id", nextId++);
        sms.put("loginname", u.get("code"));
        sms.put("mobile", mobile);
        sms.put("captcha", String.format("%06d", new java.util.Random().nextInt(1000000)));
        rows("sms", true).add(sms);
        m.put("mobile", mobile);
        return action(m);
    }

    /** With the last code sent to the user: binds the device (replaceold "1" drops the others) or sets the new password. */
    private Object withCaptcha(Map<String, Object> params, String flag) {
        String code = str(p(params, "loginname"));
        String sent = null;
        for (Map<String, Object> r : rows("sms", false)) if (code.equals(str(r.get("loginname")))) sent = str(r.get("captcha"));
        Map<String, Object> m = new LinkedHashMap<>();
        boolean right = sent != null && sent.equals(str(p(params, "captcha")));
        m.put(flag, right ? "1" : "0");
        m.put("message", right ? "操作成功" : "验证码错误");
        if (!right) return action(m);
        if (p(params, "newpwd") != null) {
            passwords.put(code, str(p(params, "newpwd")));
            users.get(code).remove("expired");
        } else {
            if ("1".equals(str(p(params, "replaceold")))) rows("devices", true).removeIf(d -> code.equals(str(d.get("loginname"))));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("loginname", code);
            d.put("uuid", str(p(params, "uuid")));
            rows("devices", true).add(d);
        }
        return action(m);
    }

    private Object permissions(String user) {
        if (user == null) return restError("401", "登录已失效，请重新登录");
        Map<String, Object> result = new LinkedHashMap<>();
        for (String g : grants.get(user)) {
            String sys = "oa", code = g;
            int i = g.indexOf(':');
            if (i >= 0) {
                sys = g.substring(0, i);
                code = g.substring(i + 1);
            }
            Map<String, Object> lists = sysLists(result, sys);
            if (code.isEmpty()) continue;
            Map<String, Object> e = new LinkedHashMap<>();
            if (code.startsWith("@")) {
                e.put("code", code.substring(1));
                ((List<Object>) lists.get("roleList")).add(e);
            } else {
                String name = code;
                int j = code.indexOf('=');
                if (j >= 0) {
                    name = code.substring(j + 1);
                    code = code.substring(0, j);
                }
                e.put("mobileCode", code);
                e.put("mobileName", name);
                e.put("name", name);
                ((List<Object>) lists.get("moduleList")).add(e);
            }
        }
        return rest(result);
    }

    private static Map<String, Object> sysLists(Map<String, Object> result, String sys) {
        Map<String, Object> s = (Map<String, Object>) result.get(sys);
        if (s == null) {
            Map<String, Object> lists = new LinkedHashMap<>();
            lists.put("moduleList", new ArrayList<>());
            lists.put("roleList", new ArrayList<>());
            s = new LinkedHashMap<>();
            s.put("success", true);
            s.put("result", lists);
            result.put(sys, s);
        }
        return (Map<String, Object>) s.get("result");
    }

    private Object typeCounts(String key, Map<String, Object> params) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> r : filtered(key, params)) counts.merge(norm(get(r, "type")), 1, Integer::sum);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", e.getKey());
            m.put("count", e.getValue());
            list.add(m);
        }
        Map<String, Object> r = ok(true, key, new LinkedHashMap<>());
        r.put("listDataMap", list);
        return r;
    }

    // ---- generic store verbs

    private Object list(boolean act, String key, Map<String, Object> params) {
        List<Map<String, Object>> all = sorted(filtered(key, params), params);
        int n = all.size();
        int size = toInt(p(params, "rows", "pageSize"), 0);
        int page = Math.max(1, toInt(p(params, "page", "currentPage"), 1));
        List<Map<String, Object>> rows = size <= 0 ? all : all.subList(Math.min(n, (page - 1) * size), Math.min(n, page * size));
        return listAnswer(act, key, new ArrayList<>(rows), n, page, size);
    }

    private Object listAnswer(boolean act, String key, List<Map<String, Object>> rows, int n, int page, int size) {
        Map<String, Object> f = new LinkedHashMap<>();
        if (act) {
            f.put("records", n);
            f.put("count", n);
            Map<String, Object> r = ok(true, key, f);
            r.put("listDataMap", rows);
            r.put("dataList", rows);
            r.put("records", n);
            r.put("page", page);
            r.put("rows", size > 0 ? size : n);
            r.put("total", size > 0 ? (n + size - 1) / size : 1);
            return r;
        }
        f.put("dataList", rows);
        f.put("totalCount", n);
        f.put("total", n);
        f.put("totalcount", n);
        f.put("count", n);
        Map<String, Object> dm = new LinkedHashMap<>(extras.getOrDefault(key, Collections.emptyMap()));
        dm.put("records", n);
        f.put("dataMap", dm); // a REST list's dataMap also carries the collection's extras (its option lists)
        f.put("currentPage", page);
        f.put("pageSize", size > 0 ? size : n);
        return ok(false, key, f);
    }

    private Object count(boolean act, String key, Map<String, Object> params) {
        int n = filtered(key, params).size();
        Map<String, Object> f = new LinkedHashMap<>();
        f.put(act ? "records" : "totalCount", n);
        f.put(act ? "totalCount" : "totalcount", n);
        f.put(act ? "count" : "total", n);
        if (!act) {
            f.put("count", n);
            f.put("dataMap", Collections.singletonMap("records", n));
        }
        Map<String, Object> r = ok(act, key, f);
        if (act) r.put("records", n);
        else r.put("data", Collections.singletonMap("total", n));
        return r;
    }

    private Object history(boolean act, String key, Map<String, Object> params) {
        String sid = norm(p(params, "sourceId", "flowInstanceId"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows("history", false)) if (sid.equals(norm(r.get("sourceid")))) out.add(r);
        return listAnswer(act, key, out, out.size(), 1, 0);
    }

    /**
     * Without an id, the signed-in user's own row (its usercode) comes first: a load of "mine" (my car, my grade). A REST query
     * (sd/projectTask/queryTaskInfo) also answers, as dataList, the rows that name the asked id or code.
     */
    private Object load(boolean act, String key, Map<String, Object> params, String user, boolean query) {
        Object id = p(params, "id", "sourceid", "fileid", "meetid");
        Map<String, Object> row = null;
        List<Map<String, Object>> all = new ArrayList<>(rows(key, false));
        if (id == null && user != null) all.sort(Comparator.comparing(r -> !user.equals(str(get(r, "usercode")))));
        for (Map<String, Object> r : all) {
            if (id != null ? norm(id).equals(norm(r.get("id"))) : sameFields(r, params)) {
                row = r;
                break;
            }
        }
        Map<String, Object> f = new LinkedHashMap<>();
        if (row != null) {
            f.putAll(row);
            if (act) f.put("mainTable", row);
        }
        if (query && !act && p(params, "id", "code") != null) f.put("dataList", linesOf(key, norm(p(params, "id", "code"))));
        Map<String, Object> r = ok(act, key, f);
        if (act && id != null) r.put("listDataMap", linesOf(key, norm(id)));
        else if (act && p(params, "rows") != null) { // a paged query answers its page of rows as well
            Map<String, Object> page = (Map<String, Object>) list(true, key, params);
            r.put("listDataMap", page.get("listDataMap"));
            r.put("records", page.get("records"));
        }
        return r;
    }

    /** The rows of a collection that name this id in a field of theirs ending in "id" (the lines of a document). */
    private List<Map<String, Object>> linesOf(String key, String id) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows(key, false)) {
            for (Map.Entry<String, Object> e : r.entrySet()) {
                if (!e.getKey().equalsIgnoreCase("id") && e.getKey().toLowerCase().endsWith("id") && id.equals(norm(e.getValue()))) {
                    out.add(r);
                    break;
                }
            }
        }
        return out;
    }

    /** An update without an id changes the signed-in user's own row (its usercode), as "my car" is changed. */
    private Object apply(boolean act, String key, String verb, Map<String, Object> params, String user) {
        Map<String, Object> fields = new LinkedHashMap<>(params);
        fields.remove("deviceType");
        Object id = p(params, "id");
        List<Map<String, Object>> rows = rows(key, true);
        List<String> ids = id == null ? split(p(params, "ids")) : new ArrayList<>();
        List<Map<String, Object>> hit = new ArrayList<>();
        for (Map<String, Object> r : rows) if (ids.contains(norm(r.get("id")))) hit.add(r);
        if (!hit.isEmpty()) { // posted to stored rows by their ids: each of them takes the fields
            fields.remove("ids");
            for (Map<String, Object> r : hit) r.putAll(fields);
            return ok(act, key, fields);
        }
        Map<String, Object> row = null;
        for (Map<String, Object> r : rows) {
            if (id != null ? norm(id).equals(norm(r.get("id"))) : user != null && verb.toLowerCase().contains("update") && user.equals(str(get(r, "usercode")))) row = r;
        }
        boolean sent = row == null && verb.toLowerCase().endsWith("apply"); // a new application that the user sends: theirs, and submitted
        if (row == null) {
            row = new LinkedHashMap<>();
            rows.add(row);
        } else {
            fields.remove("id");
        }
        row.putAll(fields);
        if (norm(row.get("id")).isEmpty()) row.put("id", nextId++);
        if (sent && user != null && row.get("usercode") == null) row.put("usercode", user);
        if (row.get("state") == null && (sent || p(params, "flowid") != null)) { // an application sent, or sent with its approval flow, is under approval
            row.put("state", 1);
            row.put("dispstate", "审批中");
        }
        return ok(act, key, new LinkedHashMap<>(row));
    }

    private Object delete(boolean act, String key, Map<String, Object> params) {
        List<String> ids = split(p(params, "ids", "id"));
        rows(key, true).removeIf(r -> ids.contains(norm(r.get("id"))));
        return ok(act, key, new LinkedHashMap<>());
    }

    /**
     * Sets state 2 (agreed) or 3 (rejected, approvaltype "1", a reject verb or dicJson's Main.State 3) on the approval rows and adds a history line;
     * refuses when every row named by its node id was already decided.
     */
    private Object approve(boolean act, String key, String verb, Map<String, Object> params, String user) {
        String v = verb.toLowerCase();
        String type = norm(p(params, "approvaltype", "approvalTag")); // a batch decision counts its types from 1 (1 agree, 2 reject)
        Object dic = p(params, "dicJson"); // a decision posted as dicJson {"Main": {State (2 agreed, 3 rejected), ApprovalOpinion}} (PLM)
        Map<String, Object> main = dic == null ? new HashMap<>() : (Map<String, Object>) ((Map) gson.fromJson(dic.toString(), Map.class)).getOrDefault("Main", new HashMap<>());
        boolean reject = v.contains("reject") || v.contains("unapprov") || (v.startsWith("batch") ? "2" : "1").equals(type) || "3".equals(norm(p(main, "State")));
        String opinion = str(p(params, "approvalopinion") != null ? p(params, "approvalopinion") : p(main, "approvalopinion"));
        List<String> ids = split(p(params, "nodeinsid", "approvalNodeInstanceId", "approvalNodeInstanceIds", "ids", "docIds"));
        String sid = norm(p(params, "sourceid"));
        List<Map<String, Object>> hit = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : store.entrySet()) {
            if (e.getKey().equals("history")) continue;
            for (Map<String, Object> r : e.getValue()) {
                boolean pending = get(r, "state") == null || "1".equals(norm(get(r, "state")));
                if (ids.contains(norm(r.get("id"))) || (ids.isEmpty() && !sid.isEmpty() && sid.equals(norm(get(r, "sourceid"))) && pending)) hit.add(r);
            }
        }
        if (!hit.isEmpty() && !ids.isEmpty() && hit.stream().noneMatch(r -> get(r, "state") == null || "1".equals(norm(get(r, "state"))))) {
            return fail(act, "该单据已审批，请勿重复审批");
        }
        if (hit.isEmpty() && !sid.isEmpty()) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("sourceid", sid);
            historyLine(r, reject, opinion, user);
        }
        for (Map<String, Object> r : hit) {
            set(r, dic != null ? "State" : "state", reject ? 3 : 2); // a field the row lacks takes the spelling that dicJson posts
            set(r, dic != null ? "ApprovalOpinion" : "approvalopinion", opinion);
            historyLine(r, reject, opinion, user);
        }
        return ok(act, key, new LinkedHashMap<>());
    }

    private void historyLine(Map<String, Object> r, boolean reject, String opinion, String user) {
        Map<String, Object> u = user == null ? null : users.get(user);
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("id", nextId++);
        h.put("sourceid", norm(get(r, "sourceid")));
        h.put("sourcetype", get(r, "sourcetype"));
        h.put("state", reject ? 3 : 2);
        h.put("dispstate", reject ? "不同意" : "同意");
        h.put("approvalopinion", opinion);
        h.put("approvaldate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        h.put("approvalusercode", user);
        h.put("dispapprovaluserid", u == null ? user : u.get("name"));
        h.put("extendfield2", get(r, "nodename"));
        h.put("nodetype", 1);
        rows("history", true).add(h);
    }

    // ---- answers

    private Map<String, Object> ok(boolean act, String key, Map<String, Object> fields) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (extras.containsKey(key)) m.putAll(extras.get(key));
        m.putAll(fields);
        if (!act) return rest(m);
        Map<String, Object> r = action(m);
        for (String t : TOP_LISTS) if (m.get(t) instanceof List) r.put(t, m.get(t));
        m.remove("dataList"); // a list of the envelope, not of dataMap
        m.remove("listDataMap"); // an answer's own rows (a form load's choices) where it has no stored rows to give
        return r;
    }

    private static Map<String, Object> action(Map<String, Object> dataMap) {
        Map<String, Object> ar = new LinkedHashMap<>();
        ar.put("success", true);
        ar.put("message", "");
        ar.put("code", 0);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("actionResult", ar);
        r.put("dataMap", dataMap);
        r.put("listDataMap", new ArrayList<>());
        return r;
    }

    private static Map<String, Object> fail(boolean act, String message) {
        if (!act) return restError("400", message);
        Map<String, Object> r = action(new LinkedHashMap<>());
        ((Map<String, Object>) r.get("actionResult")).put("success", false);
        ((Map<String, Object>) r.get("actionResult")).put("message", message);
        return r;
    }

    private static Map<String, Object> rest(Map<String, Object> result) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("errorCode", "success");
        r.put("statusCode", "200");
        r.put("message", "");
        r.put("success", true);
        r.put("result", result);
        return r;
    }

    private static Map<String, Object> restError(String status, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("errorCode", "fail");
        r.put("statusCode", status);
        r.put("message", message);
        return r;
    }

    // ---- store helpers

    private List<Map<String, Object>> rows(String key, boolean create) {
        List<Map<String, Object>> l = store.get(key);
        if (l == null) {
            l = new ArrayList<>();
            if (create) store.put(key, l);
        }
        return l;
    }

    /** Rows matching "state", "parentid" and the qry_X params (X = row field; missing fields, empty values and date/time/range params are not applied);
     *  with "modifiedon", rows whose modifiedon is earlier are left out. */
    private List<Map<String, Object>> filtered(String key, Map<String, Object> params) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> all = store.containsKey(key) ? rows(key, false) : rows(twin(key), false); // a system's web list reads what its mobile path stored, and back
        for (Map<String, Object> r : all) if (matches(r, params)) out.add(r);
        return out;
    }

    /** Asked with sidx (a field) and sord (asc, desc): the rows that have the field come first, sorted on it (numbers by value);
     *  the rows lacking it follow in their stored order. */
    private static List<Map<String, Object>> sorted(List<Map<String, Object>> rows, Map<String, Object> params) {
        String field = str(p(params, "sidx")).trim();
        if (field.isEmpty()) return rows;
        List<Map<String, Object>> have = new ArrayList<>(), lack = new ArrayList<>();
        for (Map<String, Object> r : rows) (norm(get(r, field)).isEmpty() ? lack : have).add(r);
        Comparator<Map<String, Object>> by = (a, b) -> {
            String x = norm(get(a, field)), y = norm(get(b, field));
            boolean numbers = x.matches("-?\\d+(\\.\\d+)?") && y.matches("-?\\d+(\\.\\d+)?");
            return numbers ? new BigDecimal(x).compareTo(new BigDecimal(y)) : x.compareTo(y);
        };
        have.sort("desc".equalsIgnoreCase(str(p(params, "sord")).trim()) ? by.reversed() : by);
        have.addAll(lack);
        return have;
    }

    private static boolean matches(Map<String, Object> row, Map<String, Object> params) {
        for (Map.Entry<String, Object> e : params.entrySet()) {
            String k = e.getKey(), l = k.toLowerCase(), field;
            if (l.equals("modifiedon")) {
                Object at = get(row, k);
                if (at != null && !e.getValue().toString().isEmpty() && at.toString().compareTo(e.getValue().toString()) < 0) return false;
                continue;
            }
            if ((l.equals("key") || l.equals("qry_keywords")) && !norm(e.getValue()).isEmpty()) { // a search key: some text field holds it
                boolean hit = false;
                for (Object v : row.values()) hit |= v instanceof String && ((String) v).contains(norm(e.getValue()));
                if (!hit) return false;
                continue;
            }
            if (l.equals("state") || l.equals("parentid")) field = l;
            else if (l.startsWith("qry_") && !l.matches("qry_(begin|start|end).*|.*(date|time).*")) field = k.substring(4);
            else continue;
            String want = norm(e.getValue());
            Object have = get(row, field);
            if (want.isEmpty() || have == null) continue;
            String h = norm(have);
            boolean ok = false;
            for (String t : want.split(",")) {
                t = norm(t.trim());
                if (h.equals(t) || (!h.matches("-?\\d+") && h.toLowerCase().contains(t.toLowerCase()))) ok = true;
            }
            if (!ok) return false;
        }
        return true;
    }

    /** The row agrees with every param it has; params that name no field of it (a new form's load) match nothing. */
    private static boolean sameFields(Map<String, Object> row, Map<String, Object> params) {
        boolean asked = false, shared = false;
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getKey().equals("deviceType")) continue;
            asked = true;
            Object have = get(row, e.getKey());
            if (have == null && e.getKey().startsWith("qry_")) have = get(row, e.getKey().substring(4)); // a query by qry_X finds the row by its X
            if (have != null && !norm(have).equals(norm(e.getValue()))) return false;
            shared |= have != null;
        }
        return shared || !asked;
    }

    /** Puts the value under the row's own spelling of the field (State, ApprovalOpinion), or under the field. */
    private static void set(Map<String, Object> row, String field, Object value) {
        String k = field;
        for (String have : row.keySet()) if (have.equalsIgnoreCase(field)) k = have;
        row.put(k, value);
    }

    private static Object get(Map<String, Object> row, String field) {
        for (Map.Entry<String, Object> e : row.entrySet()) if (e.getKey().equalsIgnoreCase(field)) return e.getValue();
        return null;
    }

    /** First non-empty param among the names (case-insensitive). */
    private static Object p(Map<String, Object> params, String... names) {
        for (String n : names) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getKey().equalsIgnoreCase(n) && e.getValue() != null && !e.getValue().toString().isEmpty()) return e.getValue();
            }
        }
        return null;
    }

    // ---- paths

    /** The same collection under a system's other API: toa/toaMobileX for toa/toaX, and toa/toaX for toa/toaMobileX. */
    private static String twin(String key) {
        Matcher m = Pattern.compile("^(\\w+)/\\1(Mobile)?(\\w+)$").matcher(key);
        if (!m.matches()) return key;
        return m.group(1) + "/" + m.group(1) + (m.group(2) == null ? "Mobile" : "") + m.group(3);
    }

    /** Path without leading "/", doubled slashes, repeated segments (appBid/appBid/) and the .json/.action ending. */
    private static String clean(String path) {
        String s = path.replaceAll("/{2,}", "/").replaceFirst("^/", "").replaceFirst("\\.(json|action)$", "");
        StringBuilder b = new StringBuilder();
        String prev = null;
        for (String seg : s.split("/")) {
            if (seg.equals(prev)) continue;
            if (b.length() > 0) b.append('/');
            b.append(seg);
            prev = seg;
        }
        return b.toString();
    }

    private static String lastSegment(String c) {
        return c.substring(c.lastIndexOf('/') + 1);
    }

    private static String collectionOf(String c) {
        String last = lastSegment(c);
        if (last.contains("_")) return c.substring(0, c.lastIndexOf('_'));
        return c.contains("/") ? c.substring(0, c.lastIndexOf('/')) : c;
    }

    private static String verbOf(String c) {
        String last = lastSegment(c);
        return last.contains("_") ? last.substring(last.lastIndexOf('_') + 1) : last;
    }

    private static String keyOf(String pathOrCollection) {
        String c = clean(pathOrCollection);
        return lastSegment(c).contains("_") ? collectionOf(c) : c;
    }

    private static String kind(String verb) {
        String v = verb.toLowerCase().replace("notoken", "").replace("forandroid", "");
        if (v.contains("listhistory") || v.contains("historyrecord") || v.contains("histroy")) return "history";
        if (v.matches("(before|verify|check).*")) return "ok"; // a check before a save stores nothing
        if (v.contains("count") || v.endsWith("num") || v.startsWith("total")) return "count";
        if (v.contains("list") || v.startsWith("select") || v.startsWith("search") || v.endsWith("records") || (v.endsWith("record") && !v.contains("update"))) return "list";
        if (v.startsWith("del") || v.contains("delete") || v.contains("remove")) return "delete";
        if (v.matches("(load|get|uget|query).*|.*detail.*") || verb.matches(".*Get[A-Z].*")) return "load";
        if (v.contains("approv") || v.contains("reject") || v.contains("agree")) return "approve";
        if (v.matches(".*(apply|save|insert|add|submit|update|commit|create|edit|modify|upload|merge|sign|join|start|active|reset|send|operate|collect|publish|comment).*")) return "apply";
        if (v.matches("(view|open|show).*|.*(load|info|view|open).*")) return "load";
        if (verb.matches("[a-z]+By[A-Z]\\w*")) return "by";
        return "ok";
    }

    // ---- request parsing

    private Map<String, Object> params(HttpExchange ex) throws IOException {
        Map<String, Object> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        byte[] body = bo.toByteArray();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (body.length == 0) return p;
        if (ct.startsWith("multipart/")) {
            multipart(body, ex.getRequestHeaders().getFirst("Content-Type"), p);
        } else {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (ct.contains("json") || s.startsWith("{")) {
                Map m = gson.fromJson(s, Map.class);
                if (m != null) p.putAll(m);
            } else {
                form(s, p);
            }
        }
        return p;
    }

    private static void form(String s, Map<String, Object> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** Text parts become params; a file part's param is its file name (several files under one name are joined with ","). */
    private static void multipart(byte[] body, String contentType, Map<String, Object> p) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\""), file = Pattern.compile("(?i)filename=\"([^\"]*)\"");
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), val = part.substring(h + 4);
            if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
            Matcher nm = name.matcher(head), fm = file.matcher(head);
            if (!nm.find()) continue;
            String k = nm.group(1);
            if (fm.find()) {
                String f = new String(fm.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                p.put(k, p.containsKey(k) ? p.get(k) + "," + f : f);
            } else {
                p.put(k, new String(val.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    // ---- values

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    /** Numbers compare by value: 1, "1", 1.0 and "1.0" all give "1"; 1.2345678E7 gives "12345678". */
    private static String norm(Object o) {
        String s = str(o).trim();
        if (o instanceof Number || s.matches("-?\\d+(\\.\\d+)?(E-?\\d+)?")) {
            BigDecimal d = new BigDecimal(s);
            return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
        }
        return s;
    }

    private static List<String> split(Object o) {
        List<String> l = new ArrayList<>();
        if (o != null) for (String s : o.toString().split("[,;]")) if (!s.trim().isEmpty()) l.add(norm(s.trim()));
        return l;
    }

    private static int toInt(Object o, int def) {
        try {
            return o == null ? def : (int) Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02X", x & 0xff));
            return b.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

/*
 * Is the one target type for every reply HttpHelper parses, so the fields of several reply shapes
 * sit side by side: Struts replies with actionResult and map or list payloads, REST replies with
 * success, errorCode and a data block. Fields absent from a reply stay null. HttpHelper sets
 * requestMineUrl on every reply it delivers, plus statusCode, message or timeout on failures, and
 * CallbackHelper combines isSuccess with actionResult to pick the callback.
 */
package com.example.xiaojin20135.basemodule.retrofit.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One server reply, read by Gson (default number handling: numbers inside maps become Double).
 * requestMineUrl, statusCode and timeout are also set by the base when a request fails.
 */
public class ResponseBean implements Serializable {
    private ActionResult actionResult;
    /**
     * Raw types, so callers cast the entries themselves.
     */
    private Map dataMap;
    private Map result;
    private List<Map> listDataMap;
    private List<Map> dataList;
    private String message;
    private String errorCode;
    /**
     * When the HTTP status is not 2xx it is overwritten with that status, e.g. "404"; on a 2xx
     * reply any JSON statusCode is kept.
     */
    private String statusCode;
    private String records;
    private List<Map> flowidList;
    private List stateList;
    private List mailtypeList;
    private List enabledList;
    private Map userBean;
    /**
     * The REST data block; only its total is modelled.
     */
    private SrmResult data;
    /**
     * Holds the full request URL once HttpHelper delivers the reply, errors and timeouts included.
     */
    private String requestMineUrl;
    /**
     * Boxed so isSuccess can tell an absent JSON flag (null) from an explicit false.
     */
    private Boolean success;
    /**
     * Primitive, so false unless set: HttpHelper sets it for a SocketTimeoutException, and a JSON
     * timeout field would also fill it.
     */
    private boolean timeout;

    public ResponseBean() {
    }

    public ActionResult getActionResult() {
        return actionResult;
    }

    public void setActionResult(ActionResult actionResult) {
        this.actionResult = actionResult;
    }

    public Map getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map dataMap) {
        this.dataMap = dataMap;
    }

    public Map getResult() {
        return result;
    }

    public void setResult(Map result) {
        this.result = result;
    }

    public List<Map> getListDataMap() {
        return listDataMap;
    }

    public void setListDataMap(List<Map> listDataMap) {
        this.listDataMap = listDataMap;
    }

    public List<Map> getDataList() {
        return dataList;
    }

    public void setDataList(List<Map> dataList) {
        this.dataList = dataList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }

    public List<Map> getFlowidList() {
        return flowidList;
    }

    public void setFlowidList(List<Map> flowidList) {
        this.flowidList = flowidList;
    }

    public List getStateList() {
        return stateList;
    }

    public void setStateList(List stateList) {
        this.stateList = stateList;
    }

    public List getMailtypeList() {
        return mailtypeList;
    }

    public void setMailtypeList(List mailtypeList) {
        this.mailtypeList = mailtypeList;
    }

    public List getEnabledList() {
        return enabledList;
    }

    public void setEnabledList(List enabledList) {
        this.enabledList = enabledList;
    }

    public Map getUserBean() {
        return userBean;
    }

    public void setUserBean(Map userBean) {
        this.userBean = userBean;
    }

    public SrmResult getData() {
        return data;
    }

    public void setData(SrmResult data) {
        this.data = data;
    }

    public String getRequestMineUrl() {
        return requestMineUrl;
    }

    public void setRequestMineUrl(String requestMineUrl) {
        this.requestMineUrl = requestMineUrl;
    }

    /** The JSON "success" flag; REST replies without it count as successful when errorCode is "success". */
    public boolean isSuccess() {
        return success != null ? success : "success".equals(errorCode);
    }

    /**
     * Boxes the value, so from then on isSuccess ignores errorCode.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isTimeout() {
        return timeout;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }
}

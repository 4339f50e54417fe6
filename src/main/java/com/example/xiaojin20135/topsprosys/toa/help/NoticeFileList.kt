/*
 * Describes, as nested Kotlin classes, the shape of one JSON reply so that Gson can turn it into
 * objects. Each property's @SerializedName gives the exact JSON key, so a Kotlin property can be
 * renamed while the annotation keeps the mapping. The root carries paging counts (page, rows,
 * records, total), two status objects, a DataMap holding a category list, and listDataMap, the
 * list of Announcement rows. No class here has logic: data flows from the parser into these fields
 * and on to whatever reads them. Gson fills fields by reflection without calling the Kotlin
 * constructor, so a key absent from the JSON can leave even a non-null property null at run time.
 */
package com.example.xiaojin20135.topsprosys.toa.help

import com.google.gson.annotations.SerializedName

/**
 * Root of the reply. Properties typed Any? receive whatever Gson builds for an Object target: a
 * LinkedTreeMap for a JSON object, a List for an array, a String, a Double for any number, a
 * Boolean, or null. A numeric value sent as 5 therefore arrives as 5.0 and must be cast before
 * use, and elements of the List<Any> properties follow the same rule.
 */
data class NoticeFileList(
    @SerializedName("actionErrors")
    val actionErrors: List<Any>,
    @SerializedName("actionMessages")
    val actionMessages: List<String>,
    @SerializedName("actionResult")
    val actionResult: ActionResult,
    @SerializedName("actionResultHtml")
    val actionResultHtml: ActionResultHtml,
    @SerializedName("adminlevel")
    val adminlevel: Int,
    @SerializedName("attFileName")
    val attFileName: Any?,
    @SerializedName("attInputStream")
    val attInputStream: Any?,
    @SerializedName("attachFile")
    val attachFile: Any?,
    @SerializedName("dataMap")
    val dataMap: DataMap,
    @SerializedName("enabledList")
    val enabledList: List<Any?>,
    @SerializedName("errorMessages")
    val errorMessages: List<Any?>,
    @SerializedName("errors")
    val errors: Errors,
    @SerializedName("fieldErrors")
    val fieldErrors: FieldErrors,
    @SerializedName("flowidList")
    val flowidList: List<Any>,
    @SerializedName("isAttachView")
    val isAttachView: Int,
    @SerializedName("isAudit")
    val isAudit: Int,
    @SerializedName("iscommentList")
    val iscommentList: List<Any>,
    @SerializedName("isdownloadList")
    val isdownloadList: List<Any?>,
    @SerializedName("isnoticeList")
    val isnoticeList: List<Any?>,
    @SerializedName("istopList")
    val istopList: List<Any?>,
    @SerializedName("language")
    val language: String,
    @SerializedName("listDataMap")
    val listDataMap: List<Announcement>,
    @SerializedName("locale")
    val locale: String,
    @SerializedName("method")
    val method: Any?,
    @SerializedName("page")
    val page: Int,
    @SerializedName("paraDataMap")
    val paraDataMap: Any?,
    @SerializedName("permissionButton")
    val permissionButton: Any?,
    @SerializedName("queryParamMap")
    val queryParamMap: Any?,
    @SerializedName("readforceList")
    val readforceList: List<Any?>,
    @SerializedName("records")
    val records: Int,
    @SerializedName("reftypeList")
    val reftypeList: List<Any?>,
    @SerializedName("rows")
    val rows: Int,
    @SerializedName("sidx")
    val sidx: Any?,
    @SerializedName("sord")
    val sord: Any?,
    @SerializedName("stateList")
    val stateList: List<Any?>,
    @SerializedName("texts")
    val texts: Any?,
    @SerializedName("total")
    val total: Int,
    @SerializedName("uiOperateState")
    val uiOperateState: Int,
    @SerializedName("userBean")
    val userBean: Any?,
    @SerializedName("visiblegradeList")
    val visiblegradeList: List<Any?>
) {
    // Status block with a success flag, a numeric code and message text. Its fields match
    // ActionResultHtml one for one, yet the two stay distinct types, so data-class equals never
    // treats an ActionResult and an ActionResultHtml as equal even when every value matches.
    data class ActionResult(
        @SerializedName("allowSendAdmin")
        val allowSendAdmin: Boolean,
        @SerializedName("code")
        val code: Int,
        @SerializedName("extend")
        val extend: String,
        @SerializedName("message")
        val message: String,
        @SerializedName("success")
        val success: Boolean
    )

    // Parsed from the separate actionResultHtml key with the same five fields as ActionResult.
    // Code that handles both must treat them as unrelated types or copy the values across by hand.
    data class ActionResultHtml(
        @SerializedName("allowSendAdmin")
        val allowSendAdmin: Boolean,
        @SerializedName("code")
        val code: Int,
        @SerializedName("extend")
        val extend: String,
        @SerializedName("message")
        val message: String,
        @SerializedName("success")
        val success: Boolean
    )

    // Holds count beside categorylist. Nothing here ties the two together, so count is kept as
    // sent and need not equal categorylist.size.
    data class DataMap(
        @SerializedName("count")
        val count: Int,
        @SerializedName("categorylist")
        val categorylist: List<Categorylist>
    ) {
        /**
         * One category entry. The identifiers id, createorgid, createuser and modifieduser are
         * Long, while parentid and flowid are Int, so matching a parent to an entry needs
         * widening, e.g. parentid.toLong() == id. Date-like fields such as createon and modifiedon
         * stay as the raw Strings from the JSON.
         */
        data class Categorylist(
            @SerializedName("code")
            val code: String,
            @SerializedName("createon")
            val createon: String,
            @SerializedName("createorgid")
            val createorgid: Long,
            @SerializedName("createuser")
            val createuser: Long,
            @SerializedName("dataCache")
            val dataCache: DataCache?,
            @SerializedName("declaredFieldNames")
            val declaredFieldNames: List<String>,
            @SerializedName("deptcode")
            val deptcode: String,
            @SerializedName("description")
            val description: Any?,
            @SerializedName("employtype")
            val employtype: Any?,
            @SerializedName("enabled")
            val enabled: Int,
            @SerializedName("flowid")
            val flowid: Int,
            @SerializedName("id")
            val id: Long,
            @SerializedName("managecontrol")
            val managecontrol: Int,
            @SerializedName("modifiedon")
            val modifiedon: String,
            @SerializedName("modifieduser")
            val modifieduser: Long,
            @SerializedName("name")
            val name: String,
            @SerializedName("parentid")
            val parentid: Int,
            @SerializedName("role")
            val role: Any?,
            @SerializedName("sortcode")
            val sortcode: Int,
            @SerializedName("tableName")
            val tableName: String,
            @SerializedName("type")
            val type: Int,
            @SerializedName("uploaddeptcode")
            val uploaddeptcode: Any?,
            @SerializedName("uploademploytype")
            val uploademploytype: Any?,
            @SerializedName("uploadusercode")
            val uploadusercode: Any?,
            @SerializedName("usercode")
            val usercode: String
        ) {
            // Empty class: Gson matches no keys against it, so the contents of the dataCache
            // object are dropped and only whether that object was present (a non-null instance)
            // survives.
            class DataCache
        }
    }

    // Empty target for the errors object: it is parsed, but all of its keys are discarded, leaving
    // just an instance or null.
    class Errors

    // Empty target for fieldErrors in the same way, so any per-field detail inside that object is
    // not kept after parsing.
    class FieldErrors

    // One row of listDataMap. Several Int fields (istop, isnotice, readforce, iscomment,
    // isdownload, visiblegrade, reftype, state) sit beside a String of the same name prefixed with
    // disp. Both members of each pair are taken straight from the JSON, and nothing here keeps
    // them consistent. Likewise filecategoryid is a Long while dispfilecategoryid is a String.
    // docdate is a plain String, but begindate, enddate and the two induction dates are Any?, so
    // each may arrive as a String, a map or null.
    data class Announcement(
        @SerializedName("readstate")
        val readstate: Int,
        @SerializedName("isattachview")
        val isattachview: Int,
        @SerializedName("dispreftype")
        val dispreftype: String,
        @SerializedName("disporgcode")
        val disporgcode: String,
        @SerializedName("dispstate")
        val dispstate: String,
        @SerializedName("inductionstartdate")
        val inductionstartdate: Any?,
        @SerializedName("dispfilecategoryid")
        val dispfilecategoryid: String,
        @SerializedName("pid")
        val pid: Long,
        @SerializedName("type")
        val type: Int,
        @SerializedName("score")
        val score: Int,
        @SerializedName("inductionenddate")
        val inductionenddate: Any?,
        @SerializedName("collectcount")
        val collectcount: Int,
        @SerializedName("istop")
        val istop: Int,
        @SerializedName("dispistop")
        val dispistop: String,
        @SerializedName("readforce")
        val readforce: Int,
        @SerializedName("filecategoryid")
        val filecategoryid: Long,
        @SerializedName("id")
        val id: Long,
        @SerializedName("state")
        val state: Int,
        @SerializedName("usercode")
        val usercode: String,
        @SerializedName("docdate")
        val docdate: String,
        @SerializedName("groupid")
        val groupid: Long,
        @SerializedName("visibleusercode")
        val visibleusercode: Any?,
        @SerializedName("iscomment")
        val iscomment: Int,
        @SerializedName("version")
        val version: String,
        @SerializedName("visibleemploytype")
        val visibleemploytype: Any?,
        @SerializedName("commentcount")
        val commentcount: Int,
        @SerializedName("enddate")
        val enddate: Any?,
        @SerializedName("name")
        val name: String,
        @SerializedName("visiblerole")
        val visiblerole: Any?,
        @SerializedName("begindate")
        val begindate: Any?,
        @SerializedName("iscategory")
        val iscategory: Boolean,
        @SerializedName("deptcode")
        val deptcode: String,
        @SerializedName("isdownload")
        val isdownload: Int,
        @SerializedName("dispisnotice")
        val dispisnotice: String,
        @SerializedName("docno")
        val docno: Any?,
        @SerializedName("isnotice")
        val isnotice: Int,
        @SerializedName("dispdeptcode")
        val dispdeptcode: String,
        @SerializedName("dispiscomment")
        val dispiscomment: String,
        @SerializedName("dispreadforce")
        val dispreadforce: String,
        @SerializedName("key")
        val key: String,
        @SerializedName("readcount")
        val readcount: Int,
        @SerializedName("orgcode")
        val orgcode: String,
        @SerializedName("dispisdownload")
        val dispisdownload: String,
        @SerializedName("visiblegrade")
        val visiblegrade: Int,
        @SerializedName("readleasttime")
        val readleasttime: Int,
        @SerializedName("visibledeptcode")
        val visibledeptcode: Any?,
        @SerializedName("dispvisiblegrade")
        val dispvisiblegrade: String,
        @SerializedName("reftype")
        val reftype: Int,
        @SerializedName("username")
        val username: String
    )
}

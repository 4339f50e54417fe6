/*
 * Describes the JSON body of an announcement detail response as nested immutable types, so that a
 * single Gson call can map the whole body into one AnnouncementDetail tree. Every property carries
 * @SerializedName, which pins its JSON key, so renaming the Kotlin property does not change what
 * is read. Gson builds these classes without calling their constructors and fills their fields by
 * reflection. A key missing from the JSON therefore leaves its field at the JVM default (null, 0
 * or false), even where the Kotlin type is non-null. JSON keys with no matching property are
 * skipped.
 */
package com.example.xiaojin20135.topsprosys.toa.help

import com.google.gson.annotations.SerializedName

/**
 * Root of the response: dataMap holds the announcement record itself, the many *List properties
 * hold option entries of one shared shape, and page, rows, records and total are plain Ints taken
 * as sent. Properties typed Any? or List<Any> take whatever Gson's generic Object handling
 * produces. A JSON object becomes a map, an array becomes a list, and every number becomes a
 * Double, so a value sent as 5 arrives as 5.0.
 */
data class AnnouncementDetail(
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
    @SerializedName("containsworkersList")
    val containsworkersList: List<Containsworkers>,
    @SerializedName("dataMap")
    val dataMap: DataMap,
    @SerializedName("enabledList")
    val enabledList: List<Enabled>,
    @SerializedName("errorMessages")
    val errorMessages: List<Any>,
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
    val iscommentList: List<Iscomment>,
    @SerializedName("isdownloadList")
    val isdownloadList: List<Isdownload>,
    @SerializedName("isnoticeList")
    val isnoticeList: List<Isnotice>,
    @SerializedName("istopList")
    val istopList: List<Istop>,
    @SerializedName("language")
    val language: String,
    @SerializedName("listDataMap")
    val listDataMap: Any?,
    @SerializedName("locale")
    val locale: String,
    @SerializedName("method")
    val method: Any?,
    @SerializedName("page")
    val page: Int,
    @SerializedName("paraDataMap")
    val paraDataMap: ParaDataMap,
    @SerializedName("permissionButton")
    val permissionButton: Any?,
    @SerializedName("queryParamMap")
    val queryParamMap: Any?,
    @SerializedName("readforceList")
    val readforceList: List<Readforce>,
    @SerializedName("records")
    val records: Int,
    @SerializedName("reftypeList")
    val reftypeList: List<Reftype>,
    @SerializedName("rows")
    val rows: Int,
    @SerializedName("sidx")
    val sidx: Any?,
    @SerializedName("sord")
    val sord: Any?,
    @SerializedName("stateList")
    val stateList: List<State>,
    @SerializedName("texts")
    val texts: Any?,
    @SerializedName("total")
    val total: Int,
    @SerializedName("uiOperateState")
    val uiOperateState: Int,
    @SerializedName("userBean")
    val userBean: UserBean,
    @SerializedName("visiblegradeList")
    val visiblegradeList: List<Visiblegrade>
) {
    // Has the same five fields as ActionResultHtml but is a separate type. Its generated equals
    // compares all five fields, and an ActionResult is never equal to an ActionResultHtml, even
    // with identical values.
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

    // Matches ActionResult field for field, but the two types share no supertype. Turning one into
    // the other means copying each property by hand.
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

    // Shares its six-property shape with Enabled, Iscomment and the other option entry types, yet
    // each is its own class, so code written for one cannot take another without mapping. id is a
    // Long, so a value such as 3000000000, which overflows Int, still parses.
    data class Containsworkers(
        @SerializedName("code")
        val code: String,
        @SerializedName("extendfield3")
        val extendfield3: Any?,
        @SerializedName("extendfield2")
        val extendfield2: Any?,
        @SerializedName("extendfield1")
        val extendfield1: Any?,
        @SerializedName("name")
        val name: String,
        @SerializedName("id")
        val id: Long
    )

    // Numeric fields such as state, reftype and istop each arrive with a String field of the same
    // name prefixed by disp. The two are read independently, and nothing here keeps them in step.
    // docdate and createon stay as raw Strings, while begindate, enddate and the other Any? dates
    // keep whatever JSON type arrives. Every field sits in the primary constructor, so equals and
    // hashCode cover all of them, including the full content text.
    data class DataMap(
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
        @SerializedName("type")
        val type: Int,
        @SerializedName("iscollect")
        val iscollect: String,
        @SerializedName("score")
        val score: Int,
        @SerializedName("downloaddeptcode")
        val downloaddeptcode: Any?,
        @SerializedName("downloadusercode")
        val downloadusercode: Any?,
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
        @SerializedName("dispvisibledeptcode")
        val dispvisibledeptcode: String,
        @SerializedName("dispenabled")
        val dispenabled: String,
        @SerializedName("filecategoryid")
        val filecategoryid: Long,
        @SerializedName("downloademploytype")
        val downloademploytype: Any?,
        @SerializedName("id")
        val id: Long,
        @SerializedName("state")
        val state: Int,
        @SerializedName("usercode")
        val usercode: String,
        @SerializedName("docdate")
        val docdate: String,
        @SerializedName("sortcode")
        val sortcode: Int,
        @SerializedName("groupid")
        val groupid: Long,
        @SerializedName("isnewversion")
        val isnewversion: Int,
        @SerializedName("visibleusercode")
        val visibleusercode: Any?,
        @SerializedName("iscomment")
        val iscomment: Int,
        @SerializedName("version")
        val version: String,
        @SerializedName("isshowcollect")
        val isshowcollect: String,
        @SerializedName("visibleemploytype")
        val visibleemploytype: Any?,
        @SerializedName("commentcount")
        val commentcount: Int,
        @SerializedName("enddate")
        val enddate: Any?,
        @SerializedName("latestphase")
        val latestphase: Any?,
        @SerializedName("name")
        val name: String,
        @SerializedName("containsworkers")
        val containsworkers: Any?,
        @SerializedName("sendstate")
        val sendstate: Int,
        @SerializedName("dispflowid")
        val dispflowid: String,
        @SerializedName("visiblerole")
        val visiblerole: Any?,
        @SerializedName("begindate")
        val begindate: Any?,
        @SerializedName("readsuccess")
        val readsuccess: String,
        @SerializedName("deptcode")
        val deptcode: String,
        @SerializedName("description")
        val description: Any?,
        @SerializedName("isdownload")
        val isdownload: String,
        @SerializedName("dispisnotice")
        val dispisnotice: String,
        @SerializedName("docno")
        val docno: Any?,
        @SerializedName("isnotice")
        val isnotice: Int,
        @SerializedName("content")
        val content: String,
        @SerializedName("enabled")
        val enabled: Int,
        @SerializedName("dispdeptcode")
        val dispdeptcode: String,
        @SerializedName("dispiscomment")
        val dispiscomment: String,
        @SerializedName("downloadrole")
        val downloadrole: Any?,
        @SerializedName("dispreadforce")
        val dispreadforce: String,
        @SerializedName("createon")
        val createon: String,
        @SerializedName("logincode")
        val logincode: String,
        @SerializedName("key")
        val key: String,
        @SerializedName("readcount")
        val readcount: Int,
        @SerializedName("loginname")
        val loginname: String,
        @SerializedName("orgcode")
        val orgcode: String,
        @SerializedName("dispisdownload")
        val dispisdownload: String,
        @SerializedName("visiblegrade")
        val visiblegrade: Int,
        @SerializedName("createuser")
        val createuser: Long,
        @SerializedName("readleasttime")
        val readleasttime: Int,
        @SerializedName("visibledeptcode")
        val visibledeptcode: String,
        @SerializedName("createorgid")
        val createorgid: Long,
        @SerializedName("submitdate")
        val submitdate: Any?,
        @SerializedName("flowid")
        val flowid: Int,
        @SerializedName("dispvisiblegrade")
        val dispvisiblegrade: String,
        @SerializedName("reftype")
        val reftype: Int,
        @SerializedName("username")
        val username: String
    )

    // Entries of enabledList. code is a String while DataMap.enabled is an Int, so matching an
    // entry to the record needs an explicit conversion such as enabled.toString().
    data class Enabled(
        @SerializedName("code")
        val code: String,
        @SerializedName("extendfield3")
        val extendfield3: Any?,
        @SerializedName("extendfield2")
        val extendfield2: Any?,
        @SerializedName("extendfield1")
        val extendfield1: Any?,
        @SerializedName("name")
        val name: String,
        @SerializedName("id")
        val id: Long
    )

    // Has no properties, so Gson reads the JSON errors object and discards every key in it. As a
    // plain class it compares by identity. That makes any two AnnouncementDetail instances
    // unequal, even when both are parsed from the same JSON.
    class Errors

    // Like Errors, keeps nothing from its JSON object and compares by identity, so its presence
    // also makes AnnouncementDetail equality fail across separate parses.
    class FieldErrors

    // Entries of iscommentList. DataMap.iscomment is an Int, so comparing it with code requires
    // converting one side first.
    data class Iscomment(
        @SerializedName("code")
        val code: String,
        @SerializedName("extendfield3")
        val extendfield3: Any?,
        @SerializedName("extendfield2")
        val extendfield2: Any?,
        @SerializedName("extendfield1")
        val extendfield1: Any?,
        @SerializedName("name")
        val name: String,
        @SerializedName("id")
        val id: Long
    )

    // Entries of isdownloadList. Here DataMap.isdownload is itself a String, so it can be compared
    // with code directly, unlike the Int-typed flags.
    data class Isdownload(
        @SerializedName("code")
        val code: String,
        @SerializedName("extendfield3")
        val extendfield3: Any?,
        @SerializedName("extendfield2")
        val extendfield2: Any?,
        @SerializedName("extendfield1")
        val extendfield1: Any?,
        @SerializedName("name")
        val name: String,
        @SerializedName("id")
        val id: Long
    )

    // Entries of isnoticeList, to be matched against the Int DataMap.isnotice only after
    // converting one side, because code is a String.
    data class Isnotice(
        @SerializedName("code")
        val code: String,
        @SerializedName("extendfield3")
        val extendfield3: Any?,
        @SerializedName("extendfield2")
        val extendfield2: Any?,
        @SerializedName("extendfield1")
        val extendfield1: Any?,
        @SerializedName("name")
        val name: String,
        @SerializedName("id")
        val id: Long
    )

    // Entries of istopList. DataMap carries both the Int istop and the String dispistop, and
    // neither is linked to these entries by the code.
    data class Istop(
        @SerializedName("code")
        val code: String,
        @SerializedName("extendfield3")
        val extendfield3: Any?,
        @SerializedName("extendfield2")
        val extendfield2: Any?,
        @SerializedName("extendfield1")
        val extendfield1: Any?,
        @SerializedName("name")
        val name: String,
        @SerializedName("id")
        val id: Long
    )

    // id is a String here while DataMap.id is a Long. Gson's String handling also accepts a bare
    // JSON number, so an id sent as 42 arrives as "42" rather than failing.
    data class ParaDataMap(
        @SerializedName("id")
        val id: String
    )

    // Entries of readforceList, matching the Int DataMap.readforce only after conversion, because
    // code is a String.
    data class Readforce(
        @SerializedName("code")
        val code: String,
        @SerializedName("extendfield3")
        val extendfield3: Any?,
        @SerializedName("extendfield2")
        val extendfield2: Any?,
        @SerializedName("extendfield1")
        val extendfield1: Any?,
        @SerializedName("name")
        val name: String,
        @SerializedName("id")
        val id: Long
    )

    // Entries of reftypeList. DataMap.reftype is an Int and DataMap.dispreftype a String, so only
    // the latter compares with name or code without conversion.
    data class Reftype(
        @SerializedName("code")
        val code: String,
        @SerializedName("extendfield3")
        val extendfield3: Any?,
        @SerializedName("extendfield2")
        val extendfield2: Any?,
        @SerializedName("extendfield1")
        val extendfield1: Any?,
        @SerializedName("name")
        val name: String,
        @SerializedName("id")
        val id: Long
    )

    // Entries of stateList, with the same six properties as the other option types. An entry
    // missing from the JSON array is simply absent, while a JSON null inside the array becomes a
    // null element.
    data class State(
        @SerializedName("code")
        val code: String,
        @SerializedName("extendfield3")
        val extendfield3: Any?,
        @SerializedName("extendfield2")
        val extendfield2: Any?,
        @SerializedName("extendfield1")
        val extendfield1: Any?,
        @SerializedName("name")
        val name: String,
        @SerializedName("id")
        val id: Long
    )

    // Keeps only waterMark from the userBean object, and any other keys it carries are dropped
    // during parsing. If the key is absent, waterMark is null despite its String type.
    data class UserBean(
        @SerializedName("waterMark")
        val waterMark: String
    )

    // Entries of visiblegradeList. DataMap.visiblegrade is an Int, so it needs conversion before
    // comparing with code, and the Long id here is unrelated to that Int.
    data class Visiblegrade(
        @SerializedName("code")
        val code: String,
        @SerializedName("extendfield3")
        val extendfield3: Any?,
        @SerializedName("extendfield2")
        val extendfield2: Any?,
        @SerializedName("extendfield1")
        val extendfield1: Any?,
        @SerializedName("name")
        val name: String,
        @SerializedName("id")
        val id: Long
    )
}

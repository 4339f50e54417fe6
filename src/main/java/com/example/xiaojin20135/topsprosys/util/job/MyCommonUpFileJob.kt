/*
 * Uploads a locally stored file, tracked as a database entity, in 5 MB blocks as a
 * network-requiring job-queue job, then asks the server to merge the blocks. onRun calls doUpload,
 * which loads the entity by the row id held in idtag, posts each block from the stored block index
 * onward as a multipart form, and calls mergeFile after the last block. Each outcome writes a
 * state code to the entity: -1 for a block failure, 0 for block progress, 2 for a merge and -2 for
 * a failed merge. It then updates the database and usually posts an UPBlockEvent. A thrown error
 * cancels the job with no retry, and onCancel marks the entity failed.
 */
package com.example.xiaojin20135.topsprosys.util.job


import com.alibaba.fastjson.JSON
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean
import com.example.xiaojin20135.topsprosys.activity.MyApp
import com.example.xiaojin20135.topsprosys.record.model.FileManageEntity
import com.example.xiaojin20135.topsprosys.record.model.UPBlockEvent
import com.example.xiaojin20135.topsprosys.util.BookSpUtils
import com.example.xiaojin20135.topsprosys.util.FileUtils
import com.example.xiaojin20135.topsprosys.util.MyCache
import com.example.xiaojin20135.topsprosys.util.RetroUtil
import com.example.xiaojin20135.basemodule.view.others.BaseToast as ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.convert.StringConvert
import com.lzy.okgo.model.HttpParams
import com.tencent.bugly.crashreport.CrashReport

import java.io.File

import okhttp3.Headers
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

/**
 * idtag serves as the entity's row id in text form, as the job tag and as the tag of both HTTP
 * requests. sourceType is sent as the sourcetype field in both requests.
 */
class MyCommonUpFileJob(var idtag: String, var sourceType: String) : Job(Params(JobPriority).requireNetwork().addTags(idtag)) {
    val token: String


    init {
        // Read once when the job is built, so a token stored later does not reach a job that is
        // already queued.
        token = BookSpUtils.get("MEETAuthorization", "")
    }

    override fun onAdded() {

    }

    @Throws(Throwable::class)
    override fun onRun() {
        doUpload()
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        // Only a cancellation caused by an exception marks the entity failed. An idtag that is not
        // a number, or that has no matching row, is ignored.
        if (throwable == null) return
        val rowId = idtag.toLongOrNull() ?: return
        val einfo = MyApp.instance().daoSession.fileManageEntityDao.loadByRowId(rowId) ?: return
        einfo.state = -1
        MyCache.getInstance().putStatus(einfo.id.toString(), "0")
        MyApp.instance().daoSession.fileManageEntityDao.update(einfo)
        EventBus.getDefault().post(UPBlockEvent(einfo.id, "-1", einfo.blockIndex.toString()))
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        CrashReport.postCatchedException(Throwable("文件上传异常", throwable))
        // Every exception is reported and ends in cancellation without a retry, which then leads
        // to onCancel with that throwable.
        return RetryConstraint.CANCEL
    }

    @Throws(Exception::class)
    fun doUpload() {
        val app = MyApp.instance()
        val daoSession = app.daoSession
        // Unlike onCancel, this throws when idtag is not a number, and the error ends in
        // cancellation.
        val einfo = daoSession.fileManageEntityDao.loadByRowId(java.lang.Long.parseLong(idtag))
        val tc = einfo.totalblockcount
        //通过entity数据判断当前上传块数
        val currIndex = einfo.blockIndex
        val path = einfo.locationPath
        val file = File(path)
        if (file.exists()) {
            //按5M分块依次上传
            for (i in currIndex..tc - 1) {
                // Block i is requested from byte offset i × 5 MB, with a 5 MB length. For example,
                // i = 2 starts at 10485760.
                val uploadFile = FileUtils.getBlock(i * 5 * 1024 * 1024, file, 5 * 1024 * 1024)
                val fileBody = RequestBody.create(HttpParams.MEDIA_TYPE_STREAM, uploadFile)
                val builder = MultipartBody.Builder()
                builder.addFormDataPart("file", "123.mp3", fileBody)
                val params = HashMap<String, String>()
                params["identifier"] = einfo.identifier
                params["filename"] = einfo.name
                params["sourceid"] = einfo.sourceid.toString()
                params["sourcetype"] = sourceType
                params["totalblockcount"] = einfo.totalblockcount.toString()
                params["filesize"] = einfo.filesize.toString()
                // blocknum is 1-based, so on the last pass (i = tc − 1) it equals tc, which
                // triggers the merge below.
                val blocknum = i + 1
                params["blocknum"] = blocknum.toString()
                params["blocksize"] = (5 * 1024 * 1024).toString()
                params["type"] = "mp3"
                if (params.isNotEmpty()) {
                    for ((key, value) in params) {
                        // Each field becomes its own form-data part, with only a
                        // Content-Disposition header and no media type.
                        builder.addPart(Headers.of("Content-Disposition",
                                "form-data; name=\"$key\""),
                                RequestBody.create(null, value))
                    }
                }
                builder.setType(MultipartBody.FORM)
                // execute() runs synchronously on the job's thread, so blocks are sent strictly
                // one after another.
                val response = OkGo.post<String>(RetroUtil.MEET + RetroUtil.uploadFileBlock)
                        .tag(idtag)
                        .headers("Authorization", token)
                        .upRequestBody(builder.build())
                        .converter(StringConvert())
                        .adapt()
                        .execute()
                val rb = JSON.parseObject<ResponseBean>(response.body(), ResponseBean::class.java)
                if (response.body() == null || rb.statusCode != "200") {
                    einfo.state = -1
                    // A failure resets the file's status in MyCache to "0", writes state -1 and
                    // posts event code "-1" with the last stored block index.
                    MyCache.getInstance().putStatus(einfo.id.toString(), "0")
                    val app1 = MyApp.instance()
                    val daoSession1 = app1.daoSession
                    daoSession1.fileManageEntityDao.update(einfo)
                    EventBus.getDefault().post(UPBlockEvent(einfo.id, "-1", einfo.blockIndex.toString()))
                    val detailMessage = "Download File Failure ！" + "datail message ====>上传失败错误地址URL==>" + RetroUtil.MEET + RetroUtil.uploadFileBlock
                    CrashReport.postCatchedException(Throwable(detailMessage))
                    // Returning skips the remaining blocks, and the job still ends normally, so
                    // onCancel does not run for this failure.
                    return@doUpload
                } else {
                    // Stores the index of the block just sent, not the index of the next block.
                    einfo.blockIndex = i.toInt()
                    //如果上传成功并且上传块数到最后那就发出合并请求
                    if (blocknum == tc) {
                        mergeFile(einfo)
                    } else {
                        // State 0 together with event code "1" reports that one more block
                        // arrived. The MyCache status is left unchanged on this path.
                        einfo.state = 0
                        val app1 = MyApp.instance()
                        val daoSession1 = app1.daoSession
                        daoSession1.fileManageEntityDao.update(einfo)
                        EventBus.getDefault().post(UPBlockEvent(einfo.id, "1", einfo.blockIndex.toString()))
                    }
                }
            }
        } else {
            ToastUtils.showNOrmalToast(MyApp.instance(), "文件不存在")
        }
    }

    /**
     * 请求合并已上传的文件块
     *
     * @param einfo 上传文件的数据条目
     */
    @Throws(Exception::class)
    fun mergeFile(einfo: FileManageEntity) {
        val params = HashMap<String, String>()
        params["identifier"] = einfo.identifier
        params["name"] = einfo.name
        params["sourceid"] = einfo.sourceid.toString()
        params["sourcetype"] = sourceType
        params["totalblockcount"] = einfo.totalblockcount.toString()
        params["filesize"] = einfo.filesize.toString()
        params["type"] = "mp3"
        // The merge request is sent as JSON, uses "name" instead of "filename" and carries no
        // block number or block size.
        val paramsInfo = JSON.toJSONString(params)
        val response = OkGo.post<String>(RetroUtil.MEET + RetroUtil.mergeFileBlocks)
                .tag(idtag)
                .headers("Authorization", token)
                .upJson(paramsInfo)
                .converter(StringConvert())
                .adapt()
                .execute()

        val rb = JSON.parseObject<ResponseBean>(response.body(), ResponseBean::class.java)
        if (response.body() == null || rb.statusCode != "200") {
            // State -2 marks a merge failure, as distinct from a block failure (-1). No event is
            // posted on this path.
            einfo.state = -2
            val app = MyApp.instance()
            val daoSession = app.daoSession
            daoSession.fileManageEntityDao.update(einfo)
            MyCache.getInstance().putStatus(einfo.id.toString(), "0")
            val detailMessage = "Download File Failure ！" + "datail message ====>合并失败错误地址URL==>" + RetroUtil.MEET + RetroUtil.mergeFileBlocks
            CrashReport.postCatchedException(Throwable(detailMessage))
        } else {
            MyCache.getInstance().putStatus(einfo.id.toString(), "0")
            // State 2 together with event code "3" marks the file as fully uploaded and merged.
            einfo.state = 2
            val app = MyApp.instance()
            val daoSession = app.daoSession
            daoSession.fileManageEntityDao.update(einfo)
            EventBus.getDefault().post(UPBlockEvent(einfo.id, "3", einfo.blockIndex.toString()))
        }
    }

    interface UploadProgressListener {

        fun onProgress(totalContent: Long, process: Long)

    }

    companion object {
        private val JobPriority = 1
    }
}

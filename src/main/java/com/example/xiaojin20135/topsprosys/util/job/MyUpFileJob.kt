/*
 * Uploads one local file to a server in fixed-size blocks as a background job, then asks the
 * server to merge them. The job loads its database row by the row id held in idtag, resumes from
 * the stored block index, and posts each block as a multipart form with the file's metadata. After
 * each outcome it updates the row's state and posts an UPBlockEvent. On failure or finished merge
 * it also writes status "0" to MyCache. When the last block succeeds, mergeFile sends the metadata
 * as JSON, and any throwable from onRun is reported and the job cancelled.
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
 * idtag must parse as a Long because it is the row id. It also tags this job in the queue and
 * every OkGo request it makes. Params(1) sets the priority, and the queue runs the job only while
 * the network is available.
 */
class MyUpFileJob(var idtag: String) : Job(Params(1).requireNetwork().addTags(idtag)) {


    /**
     * Read once when the job object is built, then sent as the Authorization header on both the
     * block and merge requests.
     */
    val token: String = BookSpUtils.get(RetroUtil.MEETTOKEN, "")


    override fun onAdded() {

    }

    @Throws(Throwable::class)
    override fun onRun() {
        doUpload()

    }

    protected override fun onCancel(cancelReason: Int, throwable: Throwable?) {

    }

    /**
     * Runs for any throwable from onRun, such as a failed request or a missing row. It marks the
     * row -1, posts a "-1" event and returns CANCEL, so the job is never retried whatever runCount
     * is.
     */
    protected override fun shouldReRunOnThrowable(
            throwable: Throwable,
            runCount: Int,
            maxRunCount: Int
    ): RetryConstraint {
        CrashReport.postCatchedException(Throwable("文件上传异常", throwable))
        val entity = MyApp.instance().daoSession.fileManageEntityDao.loadByRowId(idtag.toLong())
        if (entity != null) {
            entity.state = -1
            MyCache.getInstance().putStatus(entity.id.toString(), "0")
            MyApp.instance().daoSession.fileManageEntityDao.update(entity)
            EventBus.getDefault().post(UPBlockEvent(entity.id, "-1", entity.blockIndex.toString()))
        }
        return RetryConstraint.CANCEL
    }


    @Throws(Exception::class)
    fun doUpload() {
        //分块上传
        var session = MyApp.instance().daoSession
        var entity = session.fileManageEntityDao.loadByRowId(idtag.toLong())
        var totalBlockCount = entity.totalblockcount
        var updatabockCount = entity.blockIndex
        var locationPath = entity.locationPath
        var file = File(locationPath)
        if (file.exists()) {
            // Resumes from the stored blockIndex up to totalBlockCount - 1; if blockIndex is
            // already at or past the total, nothing is sent. Example: total 3, blockIndex 0 sends
            // blocks 0, 1 and 2.
            for (i in updatabockCount until totalBlockCount) {
                // 5 * 1024 * 1024 = 5,242,880 bytes, so block 2 is read from offset 10,485,760.
                // The same size is reported to the server as blocksize.
                val blockSize = 5 * 1024 * 1024
                val bytes = FileUtils.getBlock(i * blockSize, file, blockSize)

                val filebody = MultipartBody.create(
                        HttpParams.MEDIA_TYPE_STREAM,
                        bytes
                )
                val builder = MultipartBody.Builder()
                // The part name is "file" with a fixed file name; the real name travels in the
                // filename field.
                builder.addFormDataPart("file", "123.mp3", filebody)
                val map = HashMap<String, String>()
                map["identifier"] = entity.identifier
                map["filename"] = entity.name
                map["sourceid"] = entity.sourceid.toString()
                map["sourcetype"] = "meetRecord"
                map["totalblockcount"] = entity.totalblockcount.toString()
                map["filesize"] = entity.filesize.toString()
                // The server's block number is 1-based while i is 0-based, so the first block is
                // sent as 1.
                map["blocknum"] = (i + 1).toString()
                map["blocksize"] = blockSize.toString()
                map["type"] = "mp3"

                if (!map.isEmpty()) {
                    for ((key, value) in map) {
                        builder.addPart(
                                Headers.of("Content-Disposition", "form-data; name=\"$key\""),
                                RequestBody.create(null, value)
                        )
                    }
                }
                // FORM makes the request multipart/form-data, which the form-data parts above rely
                // on.
                builder.setType(MultipartBody.FORM)
                val post = OkGo.post<String>(RetroUtil.MEET + RetroUtil.uploadFileBlock)
                        .tag(idtag)
                        .headers("Authorization", token)
                        .upRequestBody(builder.build())
                        .converter(StringConvert())
                        .adapt()
                // Runs synchronously on the job's thread, so the blocks go up strictly one after
                // another.
                val execute = post.execute()
                var interfaceEntity = JSON.parseObject(execute.body(), ResponseBean::class.java)
                // A block counts as uploaded only when the body is non-null and its statusCode is
                // "200".
                if (execute.body() != null && interfaceEntity.statusCode.equals("200")) {//本次分片上传成功
                    // Stores the 0-based index of the block just sent, which is also the index the
                    // next run starts from.
                    entity.blockIndex=i
                    // Example: total 3 and i = 2 triggers the merge, and the row is then saved by
                    // mergeFile rather than here.
                    if((i+1)==totalBlockCount){//末块已上传成功
                        mergeFile(entity)
                    }else {//不是末块
                        entity.state = 0
                        MyApp.instance().daoSession.fileManageEntityDao.update(entity)
                        EventBus.getDefault().post(UPBlockEvent(entity.id, "1", entity.blockIndex.toString()))
                    }
                } else {
                    // On a rejected block the row is marked -1 and the break leaves all later
                    // blocks unsent.
                    entity.state = -1
                    MyCache.getInstance().putStatus(entity.id.toString(), "0")
                    MyApp.instance().daoSession.fileManageEntityDao.update(entity)
                    EventBus.getDefault().post(UPBlockEvent(entity.id, "-1", entity.blockIndex.toString()))
                    CrashReport.postCatchedException(Throwable("Download File Failure ！datail message ====>上传失败错误地址URL==>" + RetroUtil.MEET + RetroUtil.uploadFileBlock))
                    break
                }
            }

        } else {
            // A missing file only shows a toast; the row and its state are left unchanged.
            ToastUtils.showNOrmalToast(MyApp.instance(), "文件不存在")

        }
    }

    //合并
    @Throws(Exception::class)
    fun mergeFile(entity: FileManageEntity) {
        // Unlike the block form, the merge body uses "name" and carries no block number or block
        // size.
        val map = HashMap<String, String>()
        //合并
        map["identifier"] = entity.identifier
        map["name"] = entity.name
        map["sourceid"] = entity.sourceid.toString()
        map["sourcetype"] = "meetRecord"
        map["totalblockcount"] = entity.totalblockcount.toString()
        map["filesize"] = entity.filesize.toString()
        map["type"] = "mp3"

        val json = JSON.toJSONString(map)

        val post = OkGo.post<String>(RetroUtil.MEET + RetroUtil.mergeFileBlocks)
                .tag(idtag)
                .headers("Authorization", token)
                .upJson(json)
                .converter(StringConvert())
                .adapt()
        val execute = post.execute()
        var interfaceEntity = JSON.parseObject(execute.body(), ResponseBean::class.java)
        // On success the row becomes state 2 and a "3" event is posted. On failure it becomes -2
        // and no event is posted.
        if (execute.body() != null && interfaceEntity.statusCode.equals("200")) {
            MyCache.getInstance().putStatus(entity.id.toString(), "0")
            entity.state = 2
            MyApp.instance().daoSession.fileManageEntityDao.update(entity)
            EventBus.getDefault().post(UPBlockEvent(entity.id, "3", entity.blockIndex.toString()))
        } else {
            entity.state = -2
            MyApp.instance().daoSession.fileManageEntityDao.update(entity)
            MyCache.getInstance().putStatus(entity.id.toString(), "0")
            CrashReport.postCatchedException(Throwable("Download File Failure ！datail message ====>合并失败错误地址URL==>" + RetroUtil.MEET + RetroUtil.mergeFileBlocks))
        }
    }

    interface UploadProgressListener {
        fun onProgress(totalContent: Long, process: Long)
    }


}

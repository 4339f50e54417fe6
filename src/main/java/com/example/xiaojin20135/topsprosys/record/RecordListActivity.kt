/*
 * Plays audio recordings from a pull-to-refresh list through the shared StarrySky player, one row
 * at a time. onCreate registers the progress timer and player listener in loadinit, then fills the
 * list and hands it to the adapter. Tapping a row's button stops any current track, plays that row
 * and points the shared seekBar, starTime and endTime fields at that row's views. The timer writes
 * progress into those fields only while the player reports it is playing, and onDestroy removes
 * both the timer task and the listener.
 */
package com.example.xiaojin20135.topsprosys.record

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity
import com.example.xiaojin20135.topsprosys.R
import com.example.xiaojin20135.topsprosys.util.WlTimeUtil
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.control.OnPlayerEventListener
import com.lzx.starrysky.provider.SongInfo
import com.lzx.starrysky.utils.TimerTaskManager

import java.util.HashMap

class RecordListActivity:PullToRefreshActivity<HashMap<String,Any>>() {
     /**
      * Rows shown by the adapter; each map holds "url" and "id" for playback and "show" ("0" or
      * "1") to say whether the row's seek area is expanded.
      */
     var list = ArrayList<HashMap<String,Any>>()
    override fun getLayoutId(): Int {
       return R.layout.activity_record_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("会议记录")
       loadinit()

        var hashMap0 = HashMap<String, Any>()
        hashMap0["id"] = "1"
        hashMap0["url"] = "http://203.0.113.58:8900/play/audio/videoa/a.m3u8"

        var hashMap = HashMap<String,Any>()
        hashMap["url"] = "/data/data/com.example.xiaojin20135.topsprosys/files/ConferenceRecord/record_20200904_11_11_33.mp3"
        hashMap["id"] = "2"

        var hashMap2 = HashMap<String, Any>()
        hashMap2["url"] = "http://mpge.5nd.com/2015/2015-11-26/69707/1.mp3"
        hashMap2["id"] = "3"

        var hashMap3 = HashMap<String, Any>()
        hashMap3["url"] = "http://mpge.5nd.com/2015/2015-11-26/69707/1.mp3"
        hashMap3["id"] = "3"

        var hashMap4 = HashMap<String, Any>()
        hashMap4["url"] = "http://mpge.5nd.com/2015/2015-11-26/69707/1.mp3"
        hashMap4["id"] = "3"

        // Adds three rows, all with the same local file path and id "3".
        for(i in 1..3)
        {
            var hashMap = HashMap<String, Any>()
            hashMap["url"] = "/data/data/com.example.xiaojin20135.topsprosys/files/ConferenceRecord/record_20200904_11_11_33.mp3"
            hashMap["id"] = "3"
            list.add(hashMap)
        }

        // Every row starts collapsed, so MyHolder hides its seek area and sets the button to "播放".
        for(item in list)
        {
           item["show"] = "0"
        }

        loadFirstData()
    }



    private var mTimerTask: TimerTaskManager? = null
    private var playerEventListener: OnPlayerEventListener? = null
    /**
     * These point at the views of the row last started from "播放"; until then they are null and the
     * progress task's safe calls write nothing.
     */
    var  starTime : TextView? = null
    var  endTime : TextView? = null
    var seekBar : SeekBar? = null

    fun loadinit() {
        mTimerTask = TimerTaskManager()
        mTimerTask?.setUpdateProgressTask {
            // Positions and duration come from the player in milliseconds and are used unscaled as
            // seek bar values.
            val currPosition = StarrySky.with().playingPosition
            val duration = StarrySky.with().duration
            val bufferedPosition = StarrySky.with().bufferedPosition


            // Keeps the bar's max equal to the duration, so progress and seek values stay in
            // milliseconds; for example, 185000 ms gives a max of 185000.
            if (seekBar?.max?.toLong()!= duration) {
                seekBar?.max = duration.toInt()
            }

            //更新进度条
            seekBar?.progress = currPosition.toInt()
            //更新缓存
            seekBar?.secondaryProgress = bufferedPosition.toInt()


            // Divides by 1000 to get seconds, for example 185000 ms becomes 185; the duration is
            // passed as the second argument in both calls.
            starTime?.text= WlTimeUtil.secdsToDateFormat(currPosition.toInt()/ 1000, duration.toInt()/ 1000)

            if(endTime!=null)
            endTime?.text= WlTimeUtil.secdsToDateFormat(duration.toInt()/ 1000, duration.toInt()/ 1000)
        }

        // Only start, pause and stop are handled, and they run or halt the timer so the bar moves
        // only during playback.
        val listener = object : OnPlayerEventListener {
            override fun onMusicSwitch(songInfo: SongInfo) {
            }

            override fun onPlayerStart() {
                mTimerTask?.startToUpdateProgress()
            }

            override fun onPlayerPause() {
                mTimerTask?.stopToUpdateProgress()
            }

            override fun onPlayerStop() {
                mTimerTask?.stopToUpdateProgress()
            }

            override fun onPlayCompletion(songInfo: SongInfo) {
            }

            override fun onBuffering() {
            }

            override fun onError(errorCode: Int, errorMsg: String) {

            }
        }
        // Kept in a field so that onDestroy removes the same listener instance that was added.
        playerEventListener = listener
        StarrySky.with().addPlayerEventListener(listener)
    }

    override fun onDestroy() {
        super.onDestroy()
        mTimerTask?.removeUpdateProgressTask()
        StarrySky.with().removePlayerEventListener(playerEventListener)
    }

    override fun loadData() {

    }

    override fun loadMoreData() {

    }

    override fun loadFirstData() {
        super.loadFirstData()
        showList(list)
    }

    override fun itemClick(position: Int) {

    }

    override fun initItemLayout() {
        this.setLayoutResId(R.layout.item_record)
        this.setListType(0,true,false,false)
    }

    override fun MyHolder(baseViewHolder: BaseViewHolder, t: HashMap<String, Any>) {
        // last progress reported by the seek bar, used when the user releases it
        var position = 0
        var seekBarView = baseViewHolder.getView<SeekBar>(R.id.item_seekBar)
        var seekll = baseViewHolder.getView<LinearLayout>(R.id.item_seekll)

        seekBarView.setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
               position = progress

            }

            // Pauses playback while the thumb is dragged, so progress updates do not move it under
            // the user's finger.
            override fun onStartTrackingTouch(seekBar: SeekBar) {

                StarrySky.with().pauseMusic()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Seeks to the last progress seen, which is in milliseconds because the timer sets
                // max to the duration.
                StarrySky.with().seekTo(position.toLong())
                // Resumes only if the button reads "暂停", meaning the row was playing; a row left
                // at "继续" stays paused after the seek.
                if (baseViewHolder.getView<Button>(R.id.item_play).text == "暂停") {
                    StarrySky.with().restoreMusic()
                }


            }

        })


        var tv_time_start = baseViewHolder.getView<TextView>(R.id.item_time_start)
        var tv_time_end = baseViewHolder.getView<TextView>(R.id.item_time_end)
        var btn1 = baseViewHolder.getView<Button>(R.id.item_play)

        // A row marked "1" expands with a 0→150 height animation, starting from alpha 0; a row
        // marked "0" is hidden and its button reset.
        var show = t["show"]
        if(show == "1")
        {
            seekll.visibility = View.VISIBLE
            seekll.alpha = 0f
            val anim = createDropAnim(
                seekll,
                0, 150
            )
           anim!!.start()
        }
        else if(show == "0")
        {
            seekll.visibility = View.GONE
            btn1.text = "播放"
        }

        // Each click moves the button text along "播放" → "暂停" → "继续" → "暂停" and plays, pauses or
        // resumes to match.
        baseViewHolder.getView<Button>(R.id.item_play).setOnClickListener {
            var btn = baseViewHolder.getView<Button>(R.id.item_play).text
            when (btn) {
                "播放" -> {

                    seekBar = seekBarView
                    starTime = tv_time_start
                    endTime = tv_time_end

                    // Stops the current track before this row's track starts.
                    StarrySky.with().stopMusic()
                    start(t)
                    btn1.text = "暂停"

                    // Collapses every row and marks only this one; the rebind triggered by
                    // notifyDataSetChanged resets other rows to "播放", while this row keeps "暂停"
                    // because the "1" branch leaves the text alone.
                    for(item in rvAdapter.data)
                    {
                        item["show"] = "0"
                    }
                    t["show"] = "1"
                    rvAdapter.notifyDataSetChanged()
                }
                "暂停" -> {
                    baseViewHolder.getView<Button>(R.id.item_play).text = "继续"
                    StarrySky.with().pauseMusic()
                }
                "继续" -> {
                    baseViewHolder.getView<Button>(R.id.item_play).text = "暂停"
                    StarrySky.with().restoreMusic()
                }

            }

        }

    }
    /**
     * Builds a SongInfo from the row's "id" and "url"; the casts throw ClassCastException if
     * either value is not a String.
     */
    fun start(map:Map<String,Any>){
        //音乐信息对象
        val songInfo = SongInfo()
        songInfo.songId = map["id"] as String
        songInfo.songUrl = map["url"] as String

        StarrySky.with().playMusicByInfo(songInfo)

    }

    /**
     * Drives the view's height from start to end in pixels and sets alpha to value/150; for
     * example, 75 gives height 75 and alpha 0.5.
     */
    private fun createDropAnim(view: View, start: Int, end: Int): ValueAnimator? {
        val animator = ValueAnimator.ofInt(start, end)
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val layoutParams = view.layoutParams
            layoutParams.height = value
            view.alpha= (value.toFloat() / 150)
            view.layoutParams = layoutParams
        })
        return animator
    }



}

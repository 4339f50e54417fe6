/*
 * Holds two unrelated view and file helpers. The first streams a file through an MD5 digest in 1
 * KB reads and returns lowercase hex; it returns null for anything that is not a file and for any
 * exception. The second builds a ValueAnimator that sets a view's height to each animated int and
 * fades the view in with it.
 */
package com.example.xiaojin20135.topsprosys.util

import android.animation.ValueAnimator
import android.view.View

import java.io.File
import java.io.FileInputStream
import java.math.BigInteger
import java.security.MessageDigest

fun File.MD5(): String? {
    if (!isFile) {
        return null
    }
    var digest: MessageDigest
    var ins: FileInputStream? = null
    val buffer = ByteArray(1024)
    var len: Int
    try {
        digest = MessageDigest.getInstance("MD5")
        ins = FileInputStream(this)
        len = ins.read(buffer, 0, 1024)
        while (len != -1) {
            digest.update(buffer, 0, len)
            len = ins.read(buffer, 0, 1024)
        }
        ins.close()
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
    // Signum 1 keeps the digest positive. toString(16) drops leading zeros, so the hex string is
    // padded back to 32 characters.
    val bigInt = BigInteger(1, digest.digest())
    return bigInt.toString(16).padStart(32, '0')
}

/**
 * 创建一个下拉布局动画
 */
fun createDropAnim(view: View, start: Int, end: Int):ValueAnimator {
    val anim = ValueAnimator.ofInt(start, end)
    anim.addUpdateListener { animation ->
        val curValue = animation.animatedValue as Int
        val layoutParams = view.layoutParams
        //body透明度 0→1
        layoutParams.height = curValue
        // Alpha follows height over 150. For example, height 75 gives 0.5 and height 150 gives
        // full opacity.
        view.alpha = curValue.toFloat() / 150
        // Assigning layoutParams back is what makes the view lay itself out again at the new
        // height.
        view.layoutParams = layoutParams
    }
    return anim
}

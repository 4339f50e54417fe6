/*
 * Converts JSON into any reified type through Gson, using an anonymous TypeToken subclass so that
 * generic type arguments survive erasure.
 */
package com.example.xiaojin20135.topsprosys.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

inline fun <reified T> Gson.fromJson(json:String): T = fromJson(json,object : TypeToken<T>() {}.type)

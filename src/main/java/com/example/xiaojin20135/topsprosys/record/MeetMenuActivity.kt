package com.example.xiaojin20135.topsprosys.record

/**
 * Private to this file. The body is empty, so calling it leaves the map unchanged.
 */
private fun <K, V> Map<K, V>.put(value: V, hy: V) {

}

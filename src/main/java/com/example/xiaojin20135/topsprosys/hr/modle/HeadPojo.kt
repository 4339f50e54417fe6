/*
 * Holds a single mutable head string as a plain data holder.
 */
package com.example.xiaojin20135.topsprosys.hr.modle

class HeadPojo(
        var head: String)

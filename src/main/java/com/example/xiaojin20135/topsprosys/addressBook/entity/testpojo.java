/*
 * Declares the class testpojo, which has no fields or methods.
 */
package com.example.xiaojin20135.topsprosys.addressBook.entity;

public class testpojo {
}

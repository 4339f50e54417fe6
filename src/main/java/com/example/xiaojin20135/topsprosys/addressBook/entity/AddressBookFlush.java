package com.example.xiaojin20135.topsprosys.addressBook.entity;

/**
 * 通讯录刷新
 */

public class AddressBookFlush {
}

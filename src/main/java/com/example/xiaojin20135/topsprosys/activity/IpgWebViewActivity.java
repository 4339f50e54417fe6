package com.example.xiaojin20135.topsprosys.activity;

/**
 * Nothing launches this page; it is kept only so that IpgWebViewActivity_ViewBinding (the same views as
 * SearchWebview's) compiles.
 */
public class IpgWebViewActivity extends SearchWebview {
}

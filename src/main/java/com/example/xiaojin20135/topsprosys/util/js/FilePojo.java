/*
 * Declares an empty type with no fields, methods or behavior.
 */
package com.example.xiaojin20135.topsprosys.util.js;

public class FilePojo {
}

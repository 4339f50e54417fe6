/*
 * Empty activity class with no fields, methods or base class.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

public class ToaPresentInputActivity {
}

/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

public class MarketPlanListFragment {}

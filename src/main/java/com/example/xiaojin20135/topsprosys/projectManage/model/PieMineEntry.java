/*
 * A pie chart entry made from a value and label, passed unchanged to PieEntry.
 */
package com.example.xiaojin20135.topsprosys.projectManage.model;

import com.github.mikephil.charting.data.PieEntry;

public class PieMineEntry extends PieEntry {
    public PieMineEntry(float value, String label) {
                 super(value, label);
    }
}

/*
 * Single-method callback through which an implementer receives one View.
 */
package com.example.xiaojin20135.topsprosys.listener;

import android.view.View;

public interface GetShowPopItemViewListener {
    public void getItemView(View view);
}

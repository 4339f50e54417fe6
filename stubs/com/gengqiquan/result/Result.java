// Stand-in for RxActivityResult (com.gengqiquan): written from this app's callers; the Intent an activity started for result answered with.
package com.gengqiquan.result;

import android.content.Intent;

public class Result {
    public final Intent data;

    public Result(Intent data) {
        this.data = data;
    }
}

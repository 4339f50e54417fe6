// Stand-in for RxActivityResult (com.gengqiquan): written from this app's callers; a real startActivityForResult round trip through a headless support Fragment (a Result on RESULT_OK, then complete).
package com.gengqiquan.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RxActivityResult {
    private static final int REQUEST_CODE = 0x5252;

    public static Builder with(Context context) {
        return new Builder((FragmentActivity) context);
    }

    public static final class Builder {
        private final FragmentActivity activity;
        private final Bundle extras = new Bundle();

        Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder putAll(Bundle bundle) {
            if (bundle != null) extras.putAll(bundle);
            return this;
        }

        /** Subscribe on the main thread. */
        public Observable<Result> startActivityWithResult(final Intent intent) {
            return Observable.create(new ObservableOnSubscribe<Result>() {
                @Override
                public void subscribe(ObservableEmitter<Result> emitter) {
                    intent.putExtras(extras);
                    ResultFragment fragment = new ResultFragment();
                    fragment.emitter = emitter;
                    FragmentManager manager = activity.getSupportFragmentManager();
                    manager.beginTransaction().add(fragment, "RxActivityResult" + System.identityHashCode(fragment)).commitNowAllowingStateLoss();
                    fragment.startActivityForResult(intent, REQUEST_CODE);
                }
            });
        }
    }

    public static final class ResultFragment extends Fragment {
        ObservableEmitter<Result> emitter;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) return;
            if (emitter != null && !emitter.isDisposed()) {
                if (resultCode == Activity.RESULT_OK) emitter.onNext(new Result(data));
                emitter.onComplete();
            }
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}

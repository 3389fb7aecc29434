// Stand-in for iFlytek speech (com.iflytek.cloud): told when a recognizer is ready (code 0) or failed.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}

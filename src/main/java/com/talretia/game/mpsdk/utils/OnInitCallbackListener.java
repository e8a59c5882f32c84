/*
 * One-method callback for the end of MPSDK init, so a lambda can serve as one.
 */
package com.talretia.game.mpsdk.utils;

/**
 * MPSDK初始化完成的回调
 */
public interface OnInitCallbackListener {
    void complete();
}

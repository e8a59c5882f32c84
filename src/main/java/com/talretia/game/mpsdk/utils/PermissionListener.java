/*
 * Callback for a permission request: all granted, the denied ones, and completion.
 */
package com.talretia.game.mpsdk.utils;

import java.util.List;

/**
 * 权限申请的回调
 */
public interface PermissionListener {
    void granted();

    void denied(List<String> deniedPermission);

    void complete();
}

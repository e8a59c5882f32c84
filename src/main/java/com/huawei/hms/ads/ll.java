/*
 * Wraps one view and forwards data from it to an ancestor of type lo. That ancestor is either
 * cached by V(), which walks the parent chain only when enabled through Code(boolean), or weakly
 * held after Code(View). Z() prefers the cached one, and I() reports whether either is available.
 */
package com.huawei.hms.ads;

import android.view.View;
import android.view.ViewParent;

import java.lang.ref.WeakReference;

public class ll {
    private final View Code;
    private boolean V;
    private ViewParent I;
    private WeakReference<ViewParent> Z;

    public ll(View view) {
        this.Code = view;
    }

    private lo Z() {
        return this.I instanceof lo ? (lo)this.I : (this.Z != null && this.Z.get() instanceof lo ? (lo)this.Z.get() : null);
    }

    public void Code(View view) {
        if (view instanceof ViewParent) {
            this.Z = new WeakReference<>((ViewParent)view);
        }

    }

    public void Code(com.huawei.openalliance.ad.inter.data.m data) {
        lo parentListener = this.Z();
        if (parentListener != null) {
            parentListener.Code(this.Code, data);
        }

    }

    public void Code(boolean enabled) {
        this.V = enabled;
    }

    public boolean Code() {
        return this.V;
    }

    public boolean I() {
        return this.Z() != null;
    }

    public boolean V() {
        if (!this.I()) {
            if (this.Code()) {
                for (ViewParent parent = this.Code.getParent(); parent != null; parent = parent.getParent()) {
                    if (parent instanceof lo) {
                        this.I = parent;
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }
}

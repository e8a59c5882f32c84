/*
 * Robolectric tests that place a view under Listener parents and check, through the Listeners'
 * recorded arguments and the boolean results, which Listener receives the data handed to ll.
 */
package com.huawei.hms.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.inter.data.m;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class llTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Records the last view and data passed to Code, so a test can see whether any Listener
     * received them, and which one.
     */
    private static class Listener extends FrameLayout implements lo {
        View view;
        m data;

        Listener(Context context) {
            super(context);
        }

        @Override
        public void Code(View view, m data) {
            this.view = view;
            this.data = data;
        }
    }

    @Test
    public void findsTheNearestListenerAncestorOnlyWithTheFlagOnAndKeepsIt() {
        // The tree is far > near > middle > view, so near is the closer Listener ancestor.
        Listener far = new Listener(context);
        Listener near = new Listener(context);
        FrameLayout middle = new FrameLayout(context);
        View view = new View(context);
        far.addView(near);
        near.addView(middle);
        middle.addView(view);
        ll helper = new ll(view);

        assertFalse(helper.V());
        helper.Code(true);
        assertTrue(helper.V());
        // Detaches the view to check that the earlier true result does not depend on it staying
        // attached.
        middle.removeView(view);
        assertTrue(helper.V());

        m data = new m();
        helper.Code(data);
        assertSame(view, near.view);
        assertSame(data, near.data);
        // far must stay untouched, because only the nearer Listener gets the data.
        assertNull(far.data);
    }

    @Test
    public void usesTheGivenParentAndDropsDataWithNoListener() {
        View view = new View(context);
        // A plain FrameLayout parent, with no Listener anywhere above the view.
        new FrameLayout(context).addView(view);
        ll helper = new ll(view);
        helper.Code(true);
        assertFalse(helper.V());
        // The test passes if this does not throw when no Listener is there to receive the data.
        helper.Code(new m());

        Listener given = new Listener(context);
        helper.Code(given);
        helper.Code(new View(context));
        assertTrue(helper.I());
        m data = new m();
        helper.Code(data);
        assertSame(data, given.data);
    }
}

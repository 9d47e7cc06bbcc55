/*
 * Checks that SignatureController, when pushed by another controller with a request code, hands
 * the drawn signature back as PNG bytes to that controller's onResult and then closes. Requester
 * is a minimal BaseController that only records the Bundle it gets back. The test pushes it on
 * MainActivity's router, waits for its view, lets it push the signature pad and then polls its
 * result field.
 */
package com.lorvivio.android.ui.controller;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.bluelinelabs.conductor.RouterTransaction;
import com.lorvivio.android.R;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.ui.main.MainActivity;
import com.lorvivio.android.ui.main.MainScreens;
import com.lorvivio.shared.ui.controller.BaseController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ui.main.process.PagerTestBase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class SignatureControllerTest {

    /** The screen that asks for a signature and keeps what comes back. */
    public static class Requester extends BaseController {
        /**
         * Stays null until onResult runs, and the test's last wait polls it.
         */
        Bundle result;

        @Override
        protected int getLayoutResId() {
            // A layout is needed because the test waits for the requester's view to exist before
            // pushing the signature pad from it.
            return R.layout.controller_tab_recyclerview_simple;
        }

        @Override
        public void onResult(int requestCode, Bundle data) {
            result = data;
        }
    }

    @Test
    public void aDrawnSignatureIsHandedBackAsPng() throws Exception {
        MainActivity main = MainScreens.signedInMain();
        Requester requester = new Requester();
        main.getRouter().pushController(RouterTransaction.with(requester));
        TestSupport.idleUntil("the requester", () -> requester.getView() != null);
        // Pushing from the requester rather than from the router ties request code 1 and the
        // returned Bundle to this controller's onResult.
        requester.pushController(1, SignatureController.newInstance(null));
        TestSupport.idleUntil("the signature pad", () -> MainScreens.top(main.getRouter()) instanceof SignatureController);
        View screen = MainScreens.top(main.getRouter()).getView();
        View fab = screen.findViewById(R.id.fab);
        // The fab is checked only after the progress bar hides, so its hidden state reflects an
        // empty pad rather than a screen still loading.
        TestSupport.idleUntil("the pad to load", () -> !screen.findViewById(R.id.progressbar).isShown());
        assertFalse(fab.isShown());

        // Strokes on the signature view are what make the done button appear.
        PagerTestBase.draw(screen.findViewById(R.id.signature));
        TestSupport.idleUntil("the done button", fab::isShown);
        fab.performClick();
        TestSupport.idleUntil("the result", () -> requester.result != null);

        byte[] png = requester.result.getByteArray(SignatureController.BUNDLE_SIGNATURE);
        // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, so a non-null
        // result proves a readable image.
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.length));
        // The signature screen has closed and the requester is on top again.
        assertSame(requester, MainScreens.top(main.getRouter()));
    }
}

/*
 * Logs in a phone account and opens the recharge screen once its three-entry price list has
 * loaded. The tests pay with the default method and with the mRbWeChat option, where the server
 * answers unpaid and the failure dialog must show. The last test destroys the type-3 pay manager
 * and checks that PayHelper builds a new one.
 */
package com.evnevan.main.mine.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisafen.payadapter.support.BasePayManager;
import com.brisafen.payadapter.support.PayHelper;
import com.evnevan.R;
import com.evnevan.main.mine.Await;
import com.evnevan.support.widget.dialog.IngotsRechargeFailedDialog;
import com.evnevan.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import robo.ReaderRunner;
import standin.book.BookServer;

@RunWith(ReaderRunner.class)
public class IngotsRechargeActivityTest {

    private IngotsRechargeActivity activity;

    @Before
    public void setUp() throws Exception {
        BookServer.start();
        Await.loginByPhone("13600136000");
        activity = Robolectric.buildActivity(IngotsRechargeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRvRecharge);
        // The price list loads asynchronously; the tests expect exactly three entries.
        Await.until("price list", () -> list.getAdapter().getItemCount() == 3);
    }

    /**
     * True only when the newest dialog is the recharge-failure dialog and it is still showing.
     */
    private static boolean failureShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof IngotsRechargeFailedDialog && dialog.isShowing();
    }

    /** The price list, and Alipay answering unpaid shows the failure dialog. */
    @Test
    public void alipayUnpaidShowsFailure() throws Exception {
        RecyclerView list = activity.findViewById(R.id.mRvRecharge);
        // Layout is needed before findViewHolderForAdapterPosition can return the first row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 600);
        assertEquals("600", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_money_ingots)).getText().toString());
        // Paying with the default method selected, as mRbWeChat is not clicked here.
        Await.click(activity.findViewById(R.id.mTvPay));
        Await.until("failure dialog", IngotsRechargeActivityTest::failureShown);
    }

    /** WeChat pay answers unpaid through WXPayEntryActivity; the failure dialog shows. */
    @Test
    public void weChatUnpaidShowsFailure() throws Exception {
        activity.findViewById(R.id.mRbWeChat).performClick();
        Await.click(activity.findViewById(R.id.mTvPay));
        Await.until("wechat answer", () -> {
            // peek leaves the intent in the queue, so the getNextStartedActivity call below can
            // take it once it exists.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && WXPayEntryActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The entry activity handles the unpaid answer during create and finishes itself, which
        // leads to the failure dialog.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).create().get().isFinishing());
        Await.until("failure dialog", IngotsRechargeActivityTest::failureShown);
    }

    /** A WeChat manager that its caller destroyed is built again for the next WeChat payment. */
    @Test
    public void destroyedWeChatManagerIsBuiltAgain() throws Exception {
        // Gets and destroys the manager PayHelper holds for type 3 before running the payment flow
        // again.
        BasePayManager destroyed = PayHelper.getInstance().getPayManager(activity, 3);
        destroyed.destroy();
        weChatUnpaidShowsFailure();
        // A different instance proves that PayHelper replaced the destroyed manager instead of
        // reusing it.
        assertNotSame(destroyed, PayHelper.getInstance().getPayManager(activity, 3));
    }
}

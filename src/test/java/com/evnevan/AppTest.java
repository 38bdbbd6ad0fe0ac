package com.evnevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisafen.support.utils.MachineManager;
import com.evnevan.main.mine.Await;
import com.evnevan.support.manager.UserManager;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.dalletia.android.feedback.FeedBackSdk;
import cn.dalletia.android.feedback.ui.FeedBackHomeActivity;
import cn.dalletia.android.feedback.ui.FeedHistoryActivity;
import robo.ReaderRunner;
import standin.feedback.FeedbackServer;

/** App as it joins the libraries: feedback per device (R13). */
@RunWith(ReaderRunner.class)
public class AppTest {

    @BeforeClass
    public static void servers() {
        FeedbackServer.start();
    }

    /** R13: feedback sent from one phone is not in another phone's history. */
    @Test
    public void feedbackHistoriesOfTwoDevicesStayApart() throws Exception {
        sendFeedback("第一台手机：书架不刷新");
        // a second phone: a fresh install, with no machine id yet; App sets feedback up again at sign-out
        Field machine = MachineManager.class.getDeclaredField("mMachine");
        machine.setAccessible(true);
        machine.set(MachineManager.instance(), null);
        RuntimeEnvironment.getApplication().getSharedPreferences("machine", 0).edit().clear().commit();
        UserManager.getInstance().resetUser();
        sendFeedback("第二台手机：字体太小");

        RecyclerView list = Robolectric.buildActivity(FeedHistoryActivity.class).setup().get()
                .findViewById(cn.dalletia.android.feedback.R.id.rv_feed);
        Await.until("history", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(cn.dalletia.android.feedback.R.id.tv_title);
        assertEquals("第二台手机：字体太小", title.getText().toString());
    }

    private static void sendFeedback(String text) throws Exception {
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        FeedBackSdk.instance().startFeedBack(mine);
        FeedBackHomeActivity home = Robolectric.buildActivity(FeedBackHomeActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        ((EditText) home.findViewById(cn.dalletia.android.feedback.R.id.et_content)).setText(text);
        home.findViewById(cn.dalletia.android.feedback.R.id.tv_submit).performClick();
        Await.until("feedback sent", home::isFinishing);
    }
}

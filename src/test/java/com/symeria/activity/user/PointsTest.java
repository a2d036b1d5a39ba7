/*
 * Checks the points screen from the My tab for a new user. It first shows the +300 registration
 * credit and an empty spending list. After 80 points go to a show ticket through the card payment
 * call, a freshly opened screen shows balances of 220 and 300, and its filters each list only
 * their own records. The last part pauses and resumes the screen and shifts the list's layout
 * while the spending rows load, and the filters must still hold.
 */
package com.symeria.activity.user;

import static com.symeria.Screens.*;
import static com.symeria.activity.user.MyOrdersTest.*;
import static org.junit.Assert.*;

import android.app.Instrumentation;
import android.widget.ListView;

import com.symeria.ajframe.R;
import com.symeria.impl.ImplShowManager;
import com.symeria.model.User;
import com.symeria.model.jsonModel.ToDoPayOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My points (娱豆): balance and the all / income / spending details. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Test
    public void pointsFromMyTabShowBalanceAndDetailsByType() throws Exception {
        User user = newUser();
        MyJiFenActivity points = fromMyTab(R.id.jifen, MyJiFenActivity.class);
        waitForText(points, "+300");
        click(points, R.id.pay_Integral_txv);
        waitForText(points, "暂无娱豆记录"); // nothing spent yet

        // 80 points go to a show ticket, paid by card as the pay screens do
        String order = showOrder(user, "");
        // The callback fails the test unless the backend answers code 00, and then gives its
        // response info as the message; the "80" is the points part of the payment.
        new ImplShowManager().doPayOrder(new ToDoPayOrder(user.getIntUserId(), user.getLoginId(), order, user.getLoginId(), "80",
                "888882900028888", "9920", "6200000000000000037", "111111", "", 0), "", "", "", user.getUserToken(),
                (info, result) -> assertEquals(info.getRespInfo(), "00", info.getRespCode()));
        // A new screen is opened so that its balance and records are loaded after the payment.
        MyJiFenActivity after = fromMyTab(R.id.jifen, MyJiFenActivity.class);
        waitForText(after, "-80");
        // 300 minus the 80 spent gives the 220 of the first field, while the second field keeps
        // 300.
        assertEquals("220 300", text(after, R.id.currIntegral_txv) + " " + text(after, R.id.integralBal_txv));
        assertTrue(texts(after).contains("+300") && texts(after).contains("注册送娱豆"));
        ListView list = (ListView) after.findViewById(R.id.all_listView);
        click(after, R.id.income_Integral_txv);
        // All filters reuse this one ListView, so a count of 1 shows the other record was dropped
        // rather than kept alongside.
        idleUntil("income", () -> count(list) == 1 && texts(list).contains("+300"));
        click(after, R.id.pay_Integral_txv);
        idleUntil("spending", () -> count(list) == 1 && texts(list).contains("-80"));
        assertTrue(texts(list).contains("新年交响音乐会") && texts(list).contains("购票抵娱豆"));

        // the screen left and come back to: the filters still show only their rows
        new Instrumentation().callActivityOnPause(after);
        new Instrumentation().callActivityOnResume(after);
        idleUntil("all again", () -> count(list) == 2);
        click(after, R.id.income_Integral_txv);
        idleUntil("income after a resume", () -> count(list) == 1 && texts(list).contains("+300"));
        after.findViewById(R.id.pay_Integral_txv).performClick(); // the list moves before the rows arrive
        // Shifting the list by one pixel forces a new layout pass while the spending request is
        // still pending.
        list.layout(list.getLeft(), list.getTop() + 1, list.getRight(), list.getBottom() + 1);
        idleUntil("spending after a resume", () -> count(list) == 1 && texts(list).contains("-80"));
    }
}

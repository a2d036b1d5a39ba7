/*
 * Robolectric tests of MyAddressActivity, reached from the My tab and also opened as a picker.
 * They add addresses through AddNewAddressActivity, change the default, edit through
 * EditAddrActivity and check the request in the server log, delete after a confirm dialog, and run
 * the form's input checks, the limit of ten and the picker's result. add and fill drive the form.
 * back stands in for returning from it: it pauses and resumes the list and idles the main looper.
 * Rows are read with getChildAt, so only rows that are laid out count, which is why the screen
 * qualifier is tall.
 */
package com.symeria.activity.user;

import static com.symeria.Screens.*;
import static com.symeria.activity.user.MyOrdersTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.symeria.ajframe.R;
import com.symeria.impl.ImplUserManager;
import com.symeria.model.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** My delivery addresses: add, set default, edit, delete, the input checks, the limit of 10, the picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp") // tall enough to show ten addresses
public class AddressTest {

    @Test
    public void addressesFromMyTabAddSetDefaultEditDelete() throws Exception {
        // A new user starts with no addresses, so the empty-list prompt shows.
        newUser();
        MyAddressActivity list = fromMyTab(R.id.myAddress, MyAddressActivity.class);
        waitForText(list, "您还没有收货地址，请点击右上角新增");
        add(list, "李四", 1, "南京东路8号");
        add(list, "王五", 3, "世纪大道100号");
        // The first address added becomes the default, and a row joins province, city, district,
        // zone and street with commas.
        assertTrue(texts(list), isDefault(list, 0) && !isDefault(list, 1) && texts(row(list, 0)).contains("上海,上海市,黄浦区,外滩,南京东路8号"));

        // Ticking the second row's checkbox moves the default, and both rows are checked after the
        // reload.
        tap(row(list, 1).findViewById(R.id.default_checkbox));
        waitForToast("默认地址设置成功");
        idleUntil("new default", () -> isDefault(list, 1) && !isDefault(list, 0));

        tap(row(list, 0).findViewById(R.id.edit_imag));
        EditAddrActivity edit = follow(list, EditAddrActivity.class);
        ((EditText) edit.findViewById(R.id.receiver_edt_name)).setText("李四四");
        click(edit, R.id.finish_btn);
        // Idling three seconds lets delayed work on the main looper run before the toast is looked
        // for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitForToast("修改成功");
        // Only the name changed, so the request must carry every other field as it was before the
        // edit.
        assertTrue(serverLog().contains("\"area\":\"黄浦区\",\"zone\":\"外滩\",\"address\":\"南京东路8号\",\"zip\":\"200001\",\"receiver\":\"李四四\""));
        back(list);
        idleUntil("edited", () -> texts(row(list, 0)).contains("李四四") && texts(row(list, 0)).contains("黄浦区,外滩,南京东路8号"));

        // The delete asks for confirmation, and only the positive button sends it.
        tap(row(list, 1).findViewById(R.id.delete_imag));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitForToast("删除成功");
        assertEquals(1, list.<ListView>findViewById(R.id.my_address_listView).getAdapter().getCount());
        tap(row(list, 0).findViewById(R.id.default_checkbox)); // a delete leaves 设为默认 working
        waitForToast("默认地址设置成功");
        idleUntil("default after a delete", () -> isDefault(list, 0));
    }

    @Test
    public void addressInputChecksTheLimitOfTenAndThePicker() throws Exception {
        User user = newUser();
        MyAddressActivity list = fromMyTab(R.id.myAddress, MyAddressActivity.class);
        waitForText(list, "您还没有收货地址");
        clickText(list, "新增");
        AddNewAddressActivity form = follow(list, AddNewAddressActivity.class);
        // A zone of -1 skips the picker, and the empty name is the first check that fails.
        fill(form, "", -1, "", "", "");
        waitForToast("收货人姓名忘记填写！");
        // A five-digit zip is refused, and then a ten-digit mobile number.
        fill(form, "赵六", 0, "长安路1号", "20000", "");
        waitForToast("邮政编码格式不正确！");
        fill(form, "赵六", 0, "长安路1号", "200000", "1381234567");
        waitForToast("输入的手机号码格式不正确！");

        for (int i = 0; i < 10; i++) {
            // Ten addresses are created straight through ImplUserManager, and each callback
            // asserts that the server accepted it.
            new ImplUserManager().getAddNewAddr(new User_Address(user.getIntUserId(), user.getLoginId(), "上海", "上海市", "徐汇区",
                    "徐家汇", "漕溪北路" + i + "号", "200030", "收件人" + i, "", "13812345678", "0", "1"),
                    user.getUserToken(), "", "", (a, info) -> assertEquals(info.getRespInfo(), "true", info.getSuccess()));
        }
        back(list);
        waitForText(list, "收件人9");
        clickText(list, "新增");
        waitForToast("最多增加十条地址信息");
        // At ten addresses 新增 gives only a toast and starts no screen.
        assertNull(shadowOf(list).getNextStartedActivity());

        // SubmitOrderActivity opens the list without extras to pick the delivery address
        MyAddressActivity picker = open(MyAddressActivity.class, new Intent());
        waitForText(picker, "收件人9");
        ListView rows = picker.findViewById(R.id.my_address_listView);
        // Child 2 is clicked with position and id 2, and its address is sent back as the picker's
        // result.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        UserRecvAddrReqForPage chosen = (UserRecvAddrReqForPage) shadowOf(picker).getResultIntent().getSerializableExtra("address");
        // The picker result code is 1001, and the address it carries is the one from row 2.
        assertEquals("1001 收件人2 漕溪北路2号", shadowOf(picker).getResultCode() + " " + chosen.getReceiver() + " " + chosen.getAddress());
    }

    /** 新增 on the list, the form sent, and back on the list once the form has closed. */
    private static void add(MyAddressActivity list, String receiver, int zone, String address) {
        clickText(list, "新增");
        AddNewAddressActivity form = follow(list, AddNewAddressActivity.class);
        fill(form, receiver, zone, address, "200001", "13912345678");
        // Waits two seconds so delayed work on the main looper, such as the toast, can run before
        // it is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitForToast("添加成功");
        back(list);
        waitForText(list, receiver);
    }

    /** Fills the form (a zone of 0 or more is picked as 上海市 / 黄浦区 / that zone) and presses 完成. */
    private static void fill(AddNewAddressActivity form, String receiver, int zone, String address, String zip, String mobile) {
        ((EditText) form.findViewById(R.id.receiver_edt_name)).setText(receiver);
        if (zone >= 0) {
            click(form, R.id.area_edt_name);
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            ((NumberPicker) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(2)).setValue(zone);
            tap(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        }
        ((EditText) form.findViewById(R.id.address_edt_name)).setText(address);
        ((EditText) form.findViewById(R.id.zip_edt_num)).setText(zip);
        ((EditText) form.findViewById(R.id.mobile_edt_num)).setText(mobile);
        click(form, R.id.finish_btn);
    }

    private static View row(MyAddressActivity list, int i) {
        // Gives null for a row that is not laid out, which isDefault turns into false.
        return list.<ListView>findViewById(R.id.my_address_listView).getChildAt(i);
    }

    private static boolean isDefault(MyAddressActivity list, int i) {
        // A row counts as the default when its default_address view is visible.
        return row(list, i) != null && row(list, i).findViewById(R.id.default_address).getVisibility() == View.VISIBLE;
    }

    /** The user comes back to the list from the screen on top of it. */
    private static void back(MyAddressActivity list) {
        // Pausing and then resuming the list is how these tests stand in for the screen above it
        // closing.
        new Instrumentation().callActivityOnPause(list);
        new Instrumentation().callActivityOnResume(list);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

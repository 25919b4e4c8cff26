package com.zenvitra.tchengitem.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.google.gson.JsonObject;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;

import org.angmarch.views.NiceSpinner;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register step 2 - pickers, address tips and geocoding (AMap stand-ins), register. */
public class RegisterMoreActivityTest extends AppTestBase {

    private static Dialog picker() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void pickersAddressAndRegister() {
        String phone = "13900000008";
        ServiceManager.getApiService().sendRegisterCode(RequestBodyBuilder.getBuilder()
                .add("telephone", phone).build()).blockingFirst();
        LoginInfo first = new LoginInfo();
        first.setName("赵阿姨");
        first.setTelephone(phone);
        first.setCode(server.state().smsCode(phone));
        first.setPassword("qwe123");
        RegisterMoreActivity screen = start(RegisterMoreActivity.class,
                new Intent(app(), RegisterMoreActivity.class).putExtra("data", first));

        // birth year: a year-only picker over the last 65 years
        click(screen, R.id.ll_date);
        picker().findViewById(R.id.shell_picker_confirm).performClick();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(String.valueOf((2 * year - 65) / 2), ((TextView) screen.findViewById(R.id.tv_selected_start)).getText().toString());

        // city: the server's city list
        click(screen, R.id.ll_city);
        Dialog cities = picker();
        NumberPicker column = (NumberPicker) ((ViewGroup) cities.findViewById(R.id.shell_picker_columns)).getChildAt(0);
        assertEquals("北京市", column.getDisplayedValues()[0]);
        column.setValue(0);
        cities.findViewById(R.id.shell_picker_confirm).performClick();
        assertEquals("北京市", ((TextView) screen.findViewById(R.id.tv_city)).getText().toString());

        // address: input tips, the chosen tip's full text is geocoded
        AutoCompleteTextView address = screen.findViewById(R.id.a_tv_address);
        address.setText("雍和宫");
        idle();
        ListView tips = new ListView(screen);
        tips.setAdapter(address.getAdapter());
        Tip tip = (Tip) tips.getItemAtPosition(0);
        assertEquals("雍和宫", tip.getName());
        address.getOnItemClickListener().onItemClick(tips, null, 0, 0);
        idle();

        ((NiceSpinner) screen.findViewById(R.id.nice_spinner)).chooseItem(1);
        ((NiceSpinner) screen.findViewById(R.id.sp_health)).chooseItem(1);
        type(screen, R.id.heightedit, "160");
        type(screen, R.id.weightedit, "55");
        type(screen, R.id.idcardedit, "11010519491231002X");
        type(screen, R.id.et_native_place, "河北省");
        click(screen, R.id.next);

        assertEquals("注册成功", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject worker = server.state().worker(phone);
        assertEquals("2", worker.get("sex").getAsString());
        assertEquals("100000", worker.get("cityCode").getAsString());
        assertEquals(tip.getDistrict() + tip.getAddress() + tip.getName(), worker.get("address").getAsString());
        assertEquals(39.94766, Double.parseDouble(worker.get("latitude").getAsString()), 1e-6);
        assertEquals(116.41724, Double.parseDouble(worker.get("longitude").getAsString()), 1e-6);
        assertEquals(MainActivity.class.getName(), LoginActivityTest.logIn(phone, "qwe123").getComponent().getClassName());
    }

    @Test
    public void opensWithoutAWorkerHandedIn() {   // as jumpTo and the two-argument jumpToForResult open it
        RegisterMoreActivity screen = start(RegisterMoreActivity.class);
        assertEquals("1970", ((TextView) screen.findViewById(R.id.tv_selected_start)).getText().toString());
    }
}

package com.zenvitra.tchengitem.ui.my.info.activity;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.zenvitra.entity.ConfigBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.common.SelectCityActivity;
import com.zenvitra.tchengitem.ui.grab.SearchAddressActivity;
import com.zenvitra.tchengitem.ui.my.MyTestBase;
import com.zenvitra.util.UserManage;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Perfect info - fields checked as the screen does, identity check, the worker under review after. */
public class PerfectInfoActivityTest extends MyTestBase {

    private PerfectInfoActivity open() {
        loginAs(UNAPPROVED);
        return start(PerfectInfoActivity.class, new Intent(app(), PerfectInfoActivity.class));
    }

    /** The address chosen on the search screen, handed back as it does. */
    private static void chooseAddress(PerfectInfoActivity screen) {
        click(screen, R.id.a_tv_address);
        ShadowActivity.IntentForResult search = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SearchAddressActivity.class.getName(), search.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("lat", 39.915)
                .putExtra("lon", 116.404).putExtra("addressfull", "北京市东城区东华门大街1号"));
    }

    @Test
    public void fieldsAreCheckedInTurnThenTheWorkerIsUnderReview() {
        PerfectInfoActivity screen = open();
        assertEquals("北京市", text(screen, R.id.tv_city));   // the worker's city
        click(screen, R.id.rl_city);
        ShadowActivity.IntentForResult cities = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectCityActivity.class.getName(), cities.intent.getComponent().getClassName());
        ConfigBean tianjin = new ConfigBean();
        tianjin.setName("天津市");
        tianjin.setValue("120000");
        shadowOf(screen).receiveResult(cities.intent, Activity.RESULT_OK, new Intent().putExtra("data", tianjin));
        assertEquals("天津市", text(screen, R.id.tv_city));
        String[][] steps = {{"", "真实姓名不能为空"}, {"et_real_name:王秀兰", "身份证号不能为空"},
                {"et_idcard:110105199003071234", "请输入正确的身份证号码"}, {"et_idcard:110105199003071239", "身高不能为空"},
                {"et_height:160", "体重不能为空"}, {"et_weight:55", "当前住址不能为空"}, {"address", "户口所在地不能为空"}};
        for (String[] step : steps) {
            if (step[0].equals("address")) {
                chooseAddress(screen);
            } else if (!step[0].isEmpty()) {
                String[] field = step[0].split(":");
                type(screen, screen.getResources().getIdentifier(field[0], "id", screen.getPackageName()), field[1]);
            }
            click(screen, R.id.next);
            assertEquals(step[1], lastToast());
        }
        assertEquals(0, server.state().worker(UNAPPROVED).get("approvalStatus").getAsInt());

        type(screen, R.id.et_native_place, "河北省保定市");
        click(screen, R.id.next);
        JsonObject worker = server.state().worker(UNAPPROVED);
        assertEquals(2, worker.get("approvalStatus").getAsInt());
        assertEquals("王秀兰", worker.get("realName").getAsString());
        assertEquals("北京市东城区东华门大街1号", worker.get("address").getAsString());
        assertEquals("39.915", worker.get("latitude").getAsString());
        assertEquals("120000", worker.get("cityCode").getAsString());
        assertEquals(2, UserManage.getInstance().getLoginUserInfo().getApprovalStatus());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        dialog(screen, "dialog_idcard").findViewById(R.id.btn_ok).performClick();   // 去上传
        idle();
        assertEquals(IdCardInfoActivity.class.getName(), nextScreen(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void identityCheckAgainstTheServiceGatesTheSubmission() {
        PerfectInfoActivity screen = open();
        type(screen, R.id.et_real_name, "王秀兰");
        type(screen, R.id.et_idcard, "110105199003071234");   // wrong check digit: no match
        type(screen, R.id.et_height, "160");
        type(screen, R.id.et_weight, "55");
        type(screen, R.id.et_native_place, "河北省保定市");
        chooseAddress(screen);
        screen.mPresenter.getBaiduToken();
        waitFor(() -> lastToast() != null);
        assertEquals("实名认证失败：id number and name not match", lastToast());
        assertEquals(0, server.state().worker(UNAPPROVED).get("approvalStatus").getAsInt());

        type(screen, R.id.et_idcard, "110105199003071239");
        screen.mPresenter.getBaiduToken();
        waitFor(() -> server.state().worker(UNAPPROVED).get("approvalStatus").getAsInt() == 2);
        assertEquals("110105199003071239", server.state().worker(UNAPPROVED).get("idNumber").getAsString());
    }
}

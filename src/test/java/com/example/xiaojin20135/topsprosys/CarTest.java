package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.carManage.activity.CarListActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The vehicle pool (jobs.md §3.26, CAR1-CAR8): the car list from OA, each car's menu and its forms, lists and details. */
public class CarTest extends AppTestBase {

    @Test
    public void poolCarsAreListedAndFoundByPlate() throws Exception { // CAR1
        car("鲁B12345", "王五");
        car("鲁B67890", "赵六");
        Activity list = open(oa(), "车辆管理");
        assertTrue(list instanceof CarListActivity);
        await(() -> listRows(list) == 2);
        click(list.findViewById(R.id.et_search_info));
        Dialog search = dialogWith(R.id.et_carno);
        ((TextView) search.findViewById(R.id.et_carno)).setText("67890");
        click(search.findViewById(R.id.ok));
        await(() -> "67890".equals(lastRequest("toa/toaMobileCar_list").get("qry_carno")) && listRows(list) == 1);
        assertEquals("鲁B67890", listRows(list.getWindow().getDecorView()).get(0).get("carno"));
    }

    // ---- helpers

    /** A pool car (its plate, responsible person and oil-card balance) stored on the server. */
    private Map<String, Object> car(String carno, String fzrname) {
        Map<String, Object> c = new HashMap<>();
        c.put("carno", carno);
        c.put("dispcarbrand", "大众");
        c.put("fzrname", fzrname);
        c.put("fzrcode", "2001");
        c.put("oilbalance", 800);
        c.put("dispstate", "在用");
        return server.seed("toa/toaMobileCar", c);
    }

    /** Signs in with the vehicle pool and these of its car actions granted, and opens the OA module. */
    private Activity oa(String... actions) throws Exception {
        String[] grants = new String[actions.length + 1];
        grants[0] = "indexYWCar=车辆管理";
        System.arraycopy(actions, 0, grants, 1, actions.length);
        server.addUser("1001", "Secret-2024", "张三", grants);
        Activity main = signIn("1001", "Secret-2024");
        return open(main, main.getString(R.string.indexToaMobile));
    }
}

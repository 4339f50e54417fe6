/*
 * Runs the staff-restaurant screens end to end under Robolectric against the `server` field: each
 * test seeds restaurants, per-meal menus and extra response values, signs a user in with entry
 * grants, clicks through the screens, then checks what is shown and what requests were sent. The
 * `kinds` map is filled by menus() and links each restaurant/meal key to the heading of its seeded
 * menu. showing() uses that map to tell which menu the list currently renders, so menus() must run
 * before show() or showing(). show() counts menu queries with asked() and waits for each new one
 * before the next click, so no click lands on a list that is still loading.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.restaurant.activity.FoodManageFoodAddActivity;
import com.example.xiaojin20135.topsprosys.restaurant.activity.MenuHistoryListActivity;
import com.example.xiaojin20135.topsprosys.restaurant.activity.RestaurantMenuActivity;
import com.example.xiaojin20135.topsprosys.restaurant.activity.StaffRestaurantActivity;
import com.example.xiaojin20135.topsprosys.restaurant.activity.StaffRestaurantFoodDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The staff restaurant (jobs.md §3.25, RS1-RS3): a day's menu and rating, dishes, and a day's menu built from earlier ones. */
public class RestaurantTest extends AppTestBase {
    /**
     * Base path of the menu requests; the tests append "_meunByDate" or "_insertByFoodIds", and
     * asked() strips a trailing .json or .action before matching.
     */
    private static final String MENUS = "toa/toaRestaurantMeun";
    /**
     * Read once per test; it becomes the dinnertime of every seeded menu and is the date RS3
     * expects the built menu to be sent for.
     */
    private final String today = CommonUtil.getCurrentDate();

    @Test
    public void aRestaurantsMenuForAMealIsShownAndADishIsRated() throws Exception { // RS1
        restaurants();
        // Only key 12/2 (清真窗口's lunch) gets these two dishes; the other five menus get an empty
        // list under their own "菜类r/m" heading.
        menus("12/2", new Map[]{dish(901, "红烧肉", "12"), dish(902, "宫保鸡丁", "10")});
        String comments = "toa/toaRestaurantFoodComment";
        // The assertions below expect 90% from this rate and "来自10次评价" from these 9 good and 1
        // middle records.
        server.extra(comments, "goodrate", "0.90");
        server.extra(comments, "goodrecords", 9);
        server.extra(comments, "minddlerecords", 1);
        server.addUser("1001", "Secret-2024", "张三", "indexRestaurant=员工餐厅", "indexDiningCalendar=就餐日历");
        Activity main = signIn("1001", "Secret-2024");
        Activity calendar = open(main, "员工餐厅"); // its only entry opens at once
        assertTrue(calendar instanceof StaffRestaurantActivity);
        show(calendar, 2, R.id.ll_noon); // 清真窗口, lunch
        List<Map> shown = listRows(calendar.getWindow().getDecorView());
        // Row 0 is the menu's heading and the dishes follow in seed order, so 宫保鸡丁 is row 2 and
        // row 1 is 红烧肉.
        assertEquals("热菜", shown.get(0).get("name"));
        assertEquals("宫保鸡丁", shown.get(2).get("foodname"));
        Activity dish = openRow(calendar, 1);
        assertTrue(dish instanceof StaffRestaurantFoodDetailActivity);
        assertEquals("红烧肉", ((TextView) dish.findViewById(R.id.tv_food_title)).getText().toString());
        click(dish.findViewById(R.id.tv_comment));
        click(dialogWith(R.id.ll_good).findViewById(R.id.ll_good));
        Map<String, Object> sent = await(() -> lastRequest(comments + "_commentFood"));
        // foodid comes back as a string that may carry a decimal part, so it is parsed as a double
        // and compared with zero tolerance.
        assertEquals(901, Double.parseDouble((String) sent.get("foodid")), 0);
        assertEquals("1", sent.get("levelcode"));
        await(() -> "90%".equals(((TextView) dish.findViewById(R.id.tv_goodrate)).getText().toString()));
        assertEquals("感谢您的评价", ShadowToast.getTextOfLatestToast());
        assertEquals("来自10次评价", ((TextView) dish.findViewById(R.id.tv_comment_times)).getText().toString());
        // One tap on the good choice must store exactly one comment row.
        assertEquals(1, server.rows(comments).size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the form shows the photo it took (ImageView.setImageURI decodes it)
    public void aDishIsAddedWithAPhotoOnly() throws Exception { // RS2
        // Two categories, so the spinner is ready once its count is 2, and index 1 picks 凉菜 (code
        // LC).
        List<Map<String, Object>> kinds = Arrays.asList(row("code", "RC", "name", "热菜"), row("code", "LC", "name", "凉菜"));
        server.extra("toa/toaRestaurantFood", "foodcategorylist", kinds);
        server.addUser("1001", "Secret-2024", "张三", "indexRestaurant=员工餐厅", "indexFood=菜品管理", "indexMenu=菜单管理");
        Activity main = signIn("1001", "Secret-2024");
        Activity menu = open(main, "员工餐厅"); // two entries: the restaurant's menu
        assertTrue(menu instanceof RestaurantMenuActivity);
        Activity form = open(menu, "菜品管理");
        assertTrue(form instanceof FoodManageFoodAddActivity);
        Spinner kind = form.findViewById(R.id.sp_type);
        await(() -> kind.getAdapter() != null && kind.getAdapter().getCount() == 2);
        set(form, R.id.et_title, "凉拌木耳");
        set(form, R.id.et_amount, "6");
        set(form, R.id.et_unit, "份");
        set(form, R.id.et_explain, "爽口");
        // With no photo, submitting is refused with a dialog; confirming it closes the dialog so
        // the form can be used again.
        click(form.findViewById(R.id.submit_btn));
        assertEquals("必须上传图片！", dialogMessage());
        confirmDialog();
        // Writes a real 2x2 PNG into the app's cache, because the form decodes the picked image to
        // show it.
        java.io.File f = java.io.File.createTempFile("dish", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f); // the form shows it
        // The picker is handed the file's Uri before the upload tap opens it.
        com.qingmei2.rximagepicker.core.RxImagePicker.handIn(android.net.Uri.fromFile(f));
        click(form.findViewById(R.id.upload_imageview));
        confirmDialog(); // 拍照
        // The delete icon appears only once a photo is attached to the form.
        await(() -> form.findViewById(R.id.delete_imageview).getVisibility() == View.VISIBLE);
        kind.setSelection(1);
        click(form.findViewById(R.id.submit_btn));
        Map<String, Object> sent = await(() -> lastRequest("toa/toaRestaurantFood_insertAndUpdate"));
        assertEquals("凉拌木耳", sent.get("name"));
        assertEquals("LC", sent.get("foodtypecode"));
        // The photo travels as a request value whose text ends in .png.
        assertTrue(sent.values().stream().anyMatch(v -> String.valueOf(v).endsWith(".png"))); // the photo's part
        // After saving, a dialog asks whether to add more; its negative button leaves the form,
        // which must then be finishing.
        AlertDialog more = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        click(more.getButton(android.content.DialogInterface.BUTTON_NEGATIVE)); // 返回
        assertTrue(form.isFinishing());
        assertEquals("凉拌木耳", server.rows("toa/toaRestaurantFood").get(0).get("name"));
    }

    @Test
    public void aMealsMenuTakesDishesOfAnEarlierMenu() throws Exception { // RS3
        restaurants();
        // The history screen's restaurant spinner is filled from this list.
        server.extra(MENUS, "listDataMap", Arrays.asList(row("id", 11, "name", "职工食堂"), row("id", 12, "name", "清真窗口")));
        // Only 职工食堂's dinner (11/3) has dishes, and the history screen is switched to exactly that
        // menu below.
        menus("11/3", new Map[]{dish(901, "红烧肉", "12"), dish(902, "宫保鸡丁", "10")});
        Activity menu = staffSignIn("indexRestaurant=员工餐厅", "indexDiningCalendar=就餐日历", "indexMenu=菜单管理");
        Activity day = open(menu, "菜单管理");
        // The menu being built is restaurant 12, meal 2, which the insert request must carry as
        // restaurantid 12 and dinnertypecode "2".
        show(day, 2, R.id.ll_noon); // the menu to build: 清真窗口's lunch today
        Activity earlier = menu(day, "往期菜品");
        assertTrue(earlier instanceof MenuHistoryListActivity);
        await(() -> ((Spinner) earlier.findViewById(R.id.sp_restaurant)).getAdapter() != null);
        showing(earlier);
        ((Spinner) earlier.findViewById(R.id.sp_time)).setSelection(2); // 职工食堂's dinner
        // Spinner index 2 must have sent a query for meal code 3 before the list is checked.
        await(() -> "3".equals(String.valueOf(lastRequest(MENUS + "_meunByDate").get("dinnertypecode"))));
        showing(earlier);
        // Three rows: the 热菜 heading and the two dishes.
        assertEquals(3, listRows(earlier));
        click(earlier.findViewById(R.id.btn_submit));
        assertEquals("请至少选择一种菜品", dialogMessage());
        confirmDialog();
        // Nothing was ticked, so no insert request may have been sent.
        assertNull(lastRequest(MENUS + "_insertByFoodIds"));
        Button all = earlier.findViewById(R.id.btn_selectAll);
        click(all); // 全选 ticks both dishes and reads 取消全选
        assertEquals("取消全选", all.getText().toString());
        await(() -> ticked(earlier) == 2);
        click(all); // 取消全选 clears them again
        assertEquals("全选", all.getText().toString());
        await(() -> ticked(earlier) == 0);
        // Row 1 is the first dish, 901; only that one is ticked.
        tapRow(earlier, 1);
        click(earlier.findViewById(R.id.btn_submit));
        Map<String, Object> sent = await(() -> lastRequest(MENUS + "_insertByFoodIds"));
        assertEquals(901, Double.parseDouble((String) sent.get("ids")), 0);
        assertEquals(12, Double.parseDouble((String) sent.get("restaurantid")), 0);
        assertEquals("2", sent.get("dinnertypecode"));
        assertEquals(today, sent.get("dinnertime"));
        // Counts requests before confirming, so the reload after returning to the day screen is
        // proven to be a new request.
        int asked = server.requests().size();
        confirmDialog(); // 提交成功
        returnTo(earlier, day);
        await(() -> server.requests().size() > asked && lastRequest(MENUS + "_meunByDate") != null); // the day's menu loads again
        // The stored menu row for lunch must list 901 first in its ids.
        assertTrue(server.rows(MENUS).stream().anyMatch(r -> String.valueOf(r.get("ids")).startsWith("901") && "2".equals(r.get("dinnertypecode"))));
    }

    @Test
    public void aDishLikedByAllShowsAFullRateOnTheDaysMenu() throws Exception { // RS1
        restaurants();
        Map<String, Object> liked = dish(901, "红烧肉", "12");
        // Replaces the dish() default rate of "999.0"; a rate of 1.0 must read 100%好评度.
        liked.put("goodrate", 1.0);
        menus("12/2", new Map[]{liked});
        server.addUser("1001", "Secret-2024", "张三", "indexRestaurant=员工餐厅", "indexDiningCalendar=就餐日历");
        Activity main = signIn("1001", "Secret-2024");
        Activity calendar = open(main, "员工餐厅");
        show(calendar, 2, R.id.ll_noon);
        // Takes the first non-empty rate text among the list's rows, polling until one appears.
        String rate = await(() -> texts(calendar.getWindow().getDecorView(), R.id.tv_goodrate).stream().filter(t -> !t.isEmpty()).findFirst().orElse(null));
        assertEquals("100%好评度", rate);
    }

    // ---- helpers

    /** A restaurant employee (role restaurantEmployee) signs in and lands on the restaurant's menu. */
    private Activity staffSignIn(String... grants) throws Exception {
        // Adds the role marker "@restaurantEmployee" as one more grant after the given ones.
        String[] all = Arrays.copyOf(grants, grants.length + 1);
        all[grants.length] = "@restaurantEmployee";
        server.addUser("1001", "Secret-2024", "张三", all);
        Activity login = launch();
        typeLogin(login, "1001", "Secret-2024");
        // Polls next() and skips every screen until a RestaurantMenuActivity opens.
        return await(() -> { // the main screen opens first, then the restaurant's menu over it
            Activity a = next();
            return a instanceof RestaurantMenuActivity ? a : null;
        });
    }

    /** Picks a restaurant (its row in the floor list) and a meal on a day's menu screen, each once the menu asked before is shown. */
    private void show(Activity day, int restaurant, int meal) throws Exception {
        ListView list = day.findViewById(R.id.listview);
        // Three rows: the floor and its two restaurants, as seeded by restaurants().
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the screen asks for the meal of the hour 100 ms after
        showing(day);
        // Each pick must raise the number of menu queries before the screen is checked; otherwise
        // the list could still show the previous menu.
        int asked = asked();
        list.performItemClick(null, restaurant, restaurant);
        await(() -> asked() > asked); // each choice asks for its menu
        showing(day);
        int askedNow = asked();
        click(day.findViewById(meal));
        await(() -> asked() > askedNow);
        showing(day);
    }

    /** The dishes (headings aside) whose box is ticked, each row scrolled into sight in turn. */
    private static int ticked(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.base_rv_list);
        int n = 0;
        // A RecyclerView binds only rows in sight, so each position is scrolled to and the looper
        // idled before its holder is read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // Heading rows hide ll_foodInfo and are not counted; a position with no bound holder
            // is skipped.
            if (row != null && row.itemView.findViewById(R.id.ll_foodInfo).getVisibility() == View.VISIBLE && ((CheckBox) row.itemView.findViewById(R.id.cb_select)).isChecked()) n++;
        }
        // Scrolls back to the top so later taps by position start from the first row.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return n;
    }

    private int asked() {
        // Counts menu-by-date queries whatever their .json or .action suffix, so show() can wait
        // for the count to grow.
        return (int) server.requests().stream().filter(r -> String.valueOf(r.get("path")).replaceFirst("\\.(json|action)$", "").endsWith(MENUS + "_meunByDate")).count();
    }

    /** Waits until the screen shows the menu of its last query (each restaurant and meal has its own kind of dishes). */
    private void showing(Activity screen) throws Exception {
        await(() -> {
            Map<String, Object> q = lastRequest(MENUS + "_meunByDate");
            List<Map> shown = listRows(screen.getWindow().getDecorView());
            // For example, restaurantid "12.0" and code "2" give key "12/2"; the wait ends only
            // when row 0 shows that menu's heading, so a stale list is waited out.
            String key = q == null ? null : (int) Double.parseDouble((String) q.get("restaurantid")) + "/" + q.get("dinnertypecode");
            return key != null && !shown.isEmpty() && kinds.get(key).equals(shown.get(0).get("name"));
        });
    }

    /**
     * Restaurant/meal key to the heading seeded for that menu; filled by menus() and read by
     * showing().
     */
    private final Map<String, String> kinds = new HashMap<>();

    /** Today's menu of each restaurant and meal (1-3): the given one is 热菜 with these dishes, each other one its own empty kind. */
    private void menus(String which, Map<?, ?>[] dishes) {
        // Two restaurants times three meals gives six seeded menus; with which = "12/2", 12/2 is
        // 热菜 with the dishes and 11/1 is "菜类11/1" with none.
        for (int r : new int[]{11, 12}) {
            for (int m = 1; m <= 3; m++) {
                String key = r + "/" + m;
                kinds.put(key, key.equals(which) ? "热菜" : "菜类" + key);
                server.seed(MENUS, row("restaurantid", r, "dinnertypecode", String.valueOf(m), "dinnertime", today, "name", kinds.get(key),
                        "meuns", key.equals(which) ? Arrays.asList(dishes) : new java.util.ArrayList<>()));
            }
        }
    }

    /** One floor with two restaurants, 职工食堂 (11) and 清真窗口 (12). */
    private void restaurants() {
        server.seed("toa/toaRestaurant", row("name", "一楼", "restaurantlist",
                Arrays.asList(row("id", 11, "name", "职工食堂"), row("id", 12, "name", "清真窗口"))));
    }

    /**
     * Each dish carries a default rate of "999.0" and one attachment whose id is foodid + 1000
     * (901 gives 1901).
     */
    private static Map<String, Object> dish(int foodid, String name, String price) {
        return row("foodid", foodid, "foodname", name, "price", price, "unit", "份", "explain", name + "，每日现做", "commented", "1",
                "goodrate", "999.0", "attachmentlists", Arrays.asList(row("id", foodid + 1000)));
    }

    /**
     * Writes the text straight into the field, without typing it.
     */
    private static void set(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }
}

/*
 * Builds the restaurant section's menu as a list of maps, filtered by the current user's module
 * rights. makeMenus clears the shared datas list and passes a fixed code list to
 * moduleAuthentication. That method keeps only the codes found in the role string and adds a map
 * per code with its code, image, title and count. getImage and getTitle map each code to a
 * resource through the CodeName constants.
 */
package com.example.xiaojin20135.topsprosys.process.visit.help;

import android.content.Context;
import android.util.Log;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum RestaurantMenuHelp {
	/**
	 * Single enum constant, so the lists below live on one instance shared by every caller.
	 */
	MENU_HELP;
	List<Map<String,Object>> datas = new ArrayList<>();
	List<Map<String,Object>> subDatas = new ArrayList<>();

	/**
	 * Returns the enum's own datas list rather than a new one, so each call clears and refills the
	 * list an earlier caller still holds.
	 */
	public List<Map<String,Object>> makeMenus(int countKey, Context self_context) {
		//多次触发生成菜单就需要清除上一次生成的数据，否则会造成显示重复的数据
		datas.clear();
		//待办任务
		Map<String,Integer> count=new HashMap<>();
		// The order here is the order in which permitted items are added to the menu.
		String codes = "indexFood,indexMenu,indexDiningCalendar";

		// count is always empty here, so every item gets a count of 0.
		moduleAuthentication(codes,datas,count,self_context );

		return datas;
	}



	/**
	 * 功能授权(模块授权)
	 * @param moduleCodes 模块编码集合
	 * @param items 需要显示的模块菜单
	 * @param count 待办任务数量集合
	 */
	private void moduleAuthentication(String moduleCodes,List<Map<String,Object>> items,Map<String,Integer> count,Context self_context ) {
		// Each code must appear wrapped in '#', for example "#indexFood#indexMenu#";
		// getDefaultModules() adds nothing because it returns "".
		String roleModules=getDefaultModules()+SpUtils.get("roleModules","");//当前用户拥有的功能(模块)权限
		String[] codes=moduleCodes.split(",");
		if(moduleCodes.length() > 0) {
			for (String code : codes) {
				// With the roles "#indexFood#indexMenu#", the codes indexFood and indexMenu match,
				// and indexDiningCalendar is skipped.
				if(!(roleModules.indexOf("#"+code+"#") >-1))
					continue;
				Map<String,Object> item=new HashMap<>();
				item.put("code",code);
				item.put("image",getImage(code));
				String name = MyCache.getInstance().getString(code);
				// The cached name takes priority, and the string resource from getTitle is used
				// only when the cache returns "".
				if("".equals(name)) {
					item.put("title",self_context.getString(getTitle(code)));
				}else{
					item.put("title",name);
				}
				item.put("count", count!=null && count.get(code)!=null?count.get(code):0);//待办任务个数
				items.add(item);
			}
		}
		Log.e("datas",items.toString());
	}

	/**
	 * These are compile-time constants, which is what lets getImage and getTitle use them as
	 * switch labels.
	 */
	public class CodeName{
		/**
		 * 美食管理-indexFoodManage
		 */
		public static final String indexFoodManage = "indexFood";
		/**
		 * 菜单管理-indexMenuManage
		 */
		public static final String indexMenuManage= "indexMenu";
		/**
		 * 员工食堂-indexStaffRestaurant
		 */
		public static final String indexStaffRestaurant= "indexDiningCalendar";

	}


	/**
	 * Returns 0 for any code outside the three constants.
	 */
	private int getImage(String code){
		switch (code){
			case CodeName.indexFoodManage:
				return R.mipmap.restaurant_food_manager;
			case CodeName.indexMenuManage:
				return R.mipmap.restaurant_menu_manager;
			case CodeName.indexStaffRestaurant:
				return R.mipmap.restaurant;
		}
		return 0;
	}
	private int getTitle(String code){
		switch (code){
			case CodeName.indexFoodManage:
				return R.string.indexFoodManage;
			case CodeName.indexMenuManage:
				return R.string.indexMenuManage;
			case CodeName.indexStaffRestaurant:
				return R.string.indexStaffRestaurant;
		}
		return 0;
	}
	private String getDefaultModules() {
		//所有用户的功能菜单列表
		return "";
	}
}

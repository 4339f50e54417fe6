/*
 * Shows a four-column menu grid built by RasHelp from the launching intent's count, and opens
 * RasWebViewActivity with the URL tied to a tapped item's code. The menu maps are kept in datas
 * and shared with the fragment, so updateMenusCount can change a count in place and push the list
 * back. That method needs initMenu to have run in onCreate first.
 */
package com.example.xiaojin20135.topsprosys.crm.activity

import android.os.Bundle

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity
import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick
import com.example.xiaojin20135.topsprosys.R
import com.example.xiaojin20135.topsprosys.baseFragment.MyOaMenuItemFragment
import com.example.xiaojin20135.topsprosys.crm.help.RasHelp

class RasMenuActivity : ToolBarActivity() {

    //菜单数据
    protected lateinit var datas: List<MutableMap<String, Any>>
    //菜单的Fragment
    protected lateinit var menuItemFragment: MyOaMenuItemFragment

    override fun getLayoutId(): Int = R.layout.toa_activity_main

    override fun initView() {
    }

    override fun initEvents() {
    }

    override fun loadData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(intent.getStringExtra("title"))

        initMenu()
    }

    private fun initMenu() {
        val bundle = intent.extras
        // A missing "count" extra gives 0.
        val count = bundle?.getInt("count")?:0
        datas = RasHelp.RAS_HELP.makeMenus(count,this)
        menuItemFragment = MyOaMenuItemFragment.getInstance(this, datas, iMemuItemClick)
        menuItemFragment.setSpanCount(4)

        val ft = supportFragmentManager.beginTransaction()
        // Replaces whatever fragment sits in info_menu, so re-running initMenu does not stack
        // menus.
        ft.replace(R.id.info_menu, menuItemFragment).commit()
    }

    /**
     * Set when the object is constructed, before onCreate passes it to the fragment in initMenu.
     */
    private val iMemuItemClick = object: IMemuItemClick {
        override fun itemClick(position: Int) {

            val bundle = Bundle()
            // A missing or null code becomes "", which matches no branch below, so the tap does
            // nothing.
            val code :String=
                if((datas[position]).containsKey("code") && datas[position]["code"]!=null) {
                    (datas[position])["code"].toString()
                }else{
                    ""
                }

            val title :String?=
                if ((datas[position]).containsKey("title")&& datas[position]["title"]!=null){
                    (datas[position])["title"].toString()
                }else{
                    null
                }

            // Each known code puts its page URL under "url" and opens the same web view activity.
            when(code){
                "indexRASARLISTMAU"->{
                    bundle.putString("url",RasHelp.indexRASARLISTMAUUrl)
                    canGo(RasWebViewActivity::class.java,bundle)
                }
                "indexRASARLIST"->{
                    bundle.putString("url",RasHelp.indexRASARLISTUrl)
                    canGo(RasWebViewActivity::class.java,bundle)
                }
                "indexRASUNKNOW"->{
                    bundle.putString("url",RasHelp.indexRASUNKNOWUrl)
                    canGo(RasWebViewActivity::class.java,bundle)
                }
                "indexRASAR"-> {
                    bundle.putString("url", RasHelp.indexRASARUrl)
                    canGo(RasWebViewActivity::class.java, bundle)
                }
                "indexRASARMAU"-> {
                    bundle.putString("url", RasHelp.indexRASARMAUUrl)
                    canGo(RasWebViewActivity::class.java, bundle)
                }
            }
        }
    }

    fun updateMenusCount(code: String, count:Int){
        datas.forEach {
            // Compares trimmed strings; only the first matching entry is updated, since the method
            // returns after refreshing the fragment.
            if(code.trim()==it["code"].toString().trim()){
                it["count"]=count
                menuItemFragment.setDatas(datas)
                menuItemFragment.updataInfo()
                return
            }
        }
    }
}

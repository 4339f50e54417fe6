package com.example.xiaojin20135.topsprosys.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import java.util.List;

/**
 * fragment下的viewPager的里的数据集合
 */
public class MyAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> returnFragment;
    public MyAdapter(FragmentManager fm,List<Fragment> returnFragment) {
        super(fm);
        this.returnFragment = returnFragment;
    }
    //返回每一页的对象
    @Override
    public Fragment getItem(int i) {
        Fragment fragment = returnFragment.get(i);
        return fragment;
    }
    //销毁当前页面
    @Override//删除指定位置的view
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // After the normal removal, the fragment's view is also removed from the container.
        // The fragment passed in is the one being removed.
        container.removeView(((Fragment) object).getView());
    }
    //需要显示几页
    @Override
    public int getCount() {
        Log.i("tian", "getCount: "+returnFragment.size());
        return returnFragment.size();
    }
    //notifyDataSetChanged重新更新数据的时候调用
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so list
        // changes always appear.
        return POSITION_NONE;
    }
}

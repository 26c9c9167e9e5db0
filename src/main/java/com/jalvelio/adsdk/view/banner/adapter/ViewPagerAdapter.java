/*
 * Holds ready-made page views instead of building them: instantiateItem adds the stored view to
 * the container and returns it as the page key, and destroyItem removes it. The dataChanged flag
 * makes every page report POSITION_NONE after setData or a delete, so ViewPager drops and re-adds
 * all pages. finishUpdate clears the flag once that pass ends.
 */
package com.jalvelio.adsdk.view.banner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> items;
    private boolean dataChanged =false;

    public void setData(List<View> views) {
        if (items == null)
            items = new ArrayList<View>();
        if (items != null && items.size() > 0)
            items.clear();
        // A null or empty list leaves the adapter empty and sends no change notice to the pager.
        if (views == null || views.size() == 0)
            return;
        items.addAll(views);
        dataChanged = true;
        notifyDataSetChanged();
    }


    public void deleteViewByPosition(int position) {
        // A one-item list is left alone, so the last page is never removed.
        if (items != null && items.size() > 1) {
            items.remove(position);
            dataChanged = true;
            notifyDataSetChanged();
        }
    }

    public List<View> getList() {
        if (items == null || items.size() == 0)
            return null;
        return items;
    }

    @Override
    public int getCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(items.get(position));
        return items.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        if(dataChanged){
            return POSITION_NONE;
        }else{
            return super.getItemPosition(object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // 所有页面都查过位置之后才清除
        dataChanged=false;
    }
}

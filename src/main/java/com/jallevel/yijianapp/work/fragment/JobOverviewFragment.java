/*
 * Shows a web page in a fragment and loads its URL only once the fragment becomes visible to the
 * user. The URL arrives in the arguments bundle under "URL", and onCreate reads it back.
 * setUserVisibleHint loads the page at once if the URL is known and nothing has loaded yet;
 * otherwise it records visibility in isshow. createContentView then loads the page into the new
 * view. isfinsh stops a second load into the same view.
 */
package com.jallevel.yijianapp.work.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jallevel.core.common.fragments.WebFragment;

public class JobOverviewFragment extends WebFragment {
 String subject;
    String url;
    boolean  isshow=false;//获取fragment是否显示
 boolean isfinsh=false;//是否已经加载过
    /**
     * The URL is stored in the arguments bundle so that it survives fragment recreation and
     * reaches onCreate.
     */
    public static JobOverviewFragment newInstance(String param1) {
        JobOverviewFragment homeFragment = new JobOverviewFragment();
        Bundle args = new Bundle();
        args.putString("URL", param1);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            url=getArguments().getString("URL");
        }
    }
    /**
     * This loads the page only if visibility was reported before the view existed. A new view
     * starts empty, so nothing has loaded into it yet.
     */
    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);
        isfinsh=false;
        if (isshow && !isfinsh) {
            mWebView.loadUrl(url);
            isfinsh=true;
        }
    }
 @Override
 public void setUserVisibleHint(boolean isVisibleToUser) {
  super.setUserVisibleHint(isVisibleToUser);
  //如果fragment在屏幕上显示加载数据
  if (isVisibleToUser) {
   // When url is still null, because onCreate has not run, or the page has already loaded, only
   // isshow is set. A visible hint that comes after a load also sets isshow, so a recreated view
   // loads the page again.
   if (url!=null && !isfinsh) {
       mWebView.loadUrl(url);
    isfinsh = true;
   } else {
    isshow = true;
   }
  }
 }
}

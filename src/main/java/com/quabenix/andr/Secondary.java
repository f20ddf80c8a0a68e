/*
 * Guide screen that records the guide flag and then shows the "guide" advertisement parsed from
 * TempPool's ad JSON. picInitData sets the button text and an image picked by screen density from
 * each guide ad. Tapping that button calls goIntent, which routes by the ad's target URL to an
 * article, trial or word-of-mouth screen, or to login. The other button opens the main tabs and
 * closes this screen. adList is filled in onCreate and read again on each tap.
 */
package com.quabenix.andr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.quabenix.andr.bean.AdvBean;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.ImageLoaderHelper;
import com.quabenix.andr.comm.TempPool;
import com.quabenix.andr.utils.SPUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Guide screen showing the "guide" advertisement.
 */
public class Secondary extends UIActivity implements View.OnClickListener {
    private String url;
    private Button advBtn;
    private ImageView showImage;
    List<AdvBean> adList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secondary);
        // The guide flag is written on every creation, before the ad data is loaded.
        SPUtils.setGuide(this, "true");

        advBtn = (Button) findViewById(R.id.btn_test);
        showImage = (ImageView) findViewById(R.id.showImage);

        this.findViewById(R.id.btn_test).setOnClickListener(this);
        this.findViewById(R.id.btn_stroll).setOnClickListener(this);

        picInitData();
    }

    /**
     * Each ad whose column type is "guide" is handled, so several guide ads would start several
     * screens from one tap. The checks run in order: "/articles", "/trials", "/woms", then
     * "/login". A URL that matches none of them starts nothing.
     */
    public void goIntent(){
        for(int i = 0;i< adList.size();i++){
            if(adList.get(i).getColumnType().equals("guide")){
               String tageUrl = adList.get(i).getTargetUrl();
               if(tageUrl.contains("/articles")){
                   // Only the last character is tested. "/articles/12" ends in "2", so it opens
                   // the article detail with url Constant.initUrl + "api" + "/articles/12".
                   // "/articles" ends in "s", so it opens the article list.
                   String spilt = tageUrl.substring(tageUrl.length()-1);
                   if(isNumeric(spilt)==true){
                       Intent intent=new Intent(this,ArticleDescUpdateNew.class);
                       intent.putExtra("type", "secord");
                       intent.putExtra("url",Constant.initUrl + "api" + tageUrl);
                       startActivity(intent);
                   }else{
                       Intent intent=new Intent(this,Article_MainAct.class);
                       startActivity(intent);
                   }
               } else if(tageUrl.contains("/trials")){
                   String spilt = tageUrl.substring(tageUrl.length()-1);
                   if(isNumeric(spilt)==true){
                       Intent intent=new Intent(this,TryDateil.class);
                       intent.putExtra("type", "secord");
                       intent.putExtra("url",Constant.initUrl + "api" + tageUrl);
                       startActivity(intent);
                   }else{
                       Intent intent=new Intent(this,Try_MainActivity.class);
                       startActivity(intent);
                   }
               }else if(tageUrl.contains("/woms")){
                   String spilt = tageUrl.substring(tageUrl.length()-1);
                   if(isNumeric(spilt)==true){
                       Intent intent=new Intent(this,WordOfMouthDetails.class);
                       // The id passed is everything after the last slash, for example "34" from
                       // "/woms/34".
                       intent.putExtra("womsId", tageUrl.substring(tageUrl.lastIndexOf("/") + 1));
                       startActivity(intent);
                   }else{
                       Intent intent=new Intent(this,KB_MainAct.class);
                       startActivity(intent);
                   }
               } else if(tageUrl.contains("/login")){
                   Intent intent=new Intent(this,Login.class);
                   startActivity(intent);
               }
            }
        }
    }
    /**
     * Returns true only when every character is a digit. Because the pattern is "[0-9]*", an empty
     * string also matches.
     */
    public  boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    private void picInitData() {
        String density = getDensity();
        adList = JSON.parseArray(TempPool.getInstance().getAD(), AdvBean.class);
        // When there are several guide ads, each one sets the button text in turn, so the last
        // one's text is what remains.
        for(int i=0;i<adList.size();i++){
            if(adList.get(i).getColumnType().equals("guide")){
                advBtn.setText(adList.get(i).getContent());
                if(density.equals("L")){
                    ImageLoaderHelper.getInstance(this).displayImage(adList.get(i).getPicUrl(), showImage);
                }else if(density.equals("M")){
                    ImageLoaderHelper.getInstance(this).displayImage(adList.get(i).getPic2Url(), showImage);
                }else if(density.equals("H")){
                    ImageLoaderHelper.getInstance(this).displayImage(adList.get(i).getPic3Url(), showImage);
                }
            }
        }
    }

    /**
     * Buckets densityDpi into three groups: up to 120 is "L", up to 160 is "M", and anything
     * higher is "H". For example, 240 gives "H", so picInitData uses getPic3Url. One of the three
     * values is always returned, so an image URL is always picked.
     */
    public String getDensity() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        String density = null;

        if (metrics.densityDpi <= 120) {
            density = "L";
        } else if (metrics.densityDpi <= 160) {
            density = "M";
        } else {
            density = "H";
        }
        return density;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_test:
                goIntent();
                break;
            case R.id.btn_stroll:
                Intent intent=new Intent(this,MainTabUpdate.class);
                startActivity(intent);
                // Closes this screen through AppManager right after starting the main tabs.
                AppManager.getAppManager().finishActivity(this);
                break;

            default:
                break;
        }
    }
}

/*
 * onCreate builds the layout and the image and prepares the animation, onResume attaches the
 * animation to the image, and the end of the animation calls startMainActivity. That method
 * finishes the splash after starting the target, so back navigation does not return to it. Any
 * failure to resolve or start the target shows the exception in a toast and leaves the splash on
 * screen.
 */
package com.talvavia.rhsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Shows a splash image chosen by orientation, fades it in, then starts the activity named by
 * TALVAVIA_SDK_MAINACTIVITY.
 */
public class SplashActivity extends Activity {

    private ImageView splashImage;
    private AlphaAnimation fadeInAnimation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        this.setContentView(rootLayout);
        splashImage=new ImageView(this);
        splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rootLayout.addView(splashImage);
        // getIdentifier returns 0 for a missing drawable, and setBackgroundResource(0) removes the
        // background, so a missing image leaves the view blank. Landscape uses the _0 image; every
        // other orientation uses _1.
        int landscapeSplashId=getResources().getIdentifier("shunbsdk_splash_0","drawable",getPackageName());
        int portraitSplashId=getResources().getIdentifier("shunbsdk_splash_1","drawable",getPackageName());
        if(getResources().getConfiguration().orientation ==Configuration.ORIENTATION_LANDSCAPE){
            splashImage.setBackgroundResource(landscapeSplashId);//横屏
        }else{
            splashImage.setBackgroundResource(portraitSplashId);//竖屏
        }
        //设置动画
        setupAnimation();
    }

    private void setupAnimation() {
        // Fades alpha from 0 to 1 over 2000 ms. A repeat count of 0 means it runs once, so the
        // REVERSE mode never takes effect.
        fadeInAnimation=new AlphaAnimation(0,1);
        fadeInAnimation.setRepeatMode(Animation.REVERSE);
        fadeInAnimation.setRepeatCount(0);
        fadeInAnimation.setDuration(2000);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of the fade is the only thing that leaves the splash.
                startMainActivity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private  void startMainActivity(){
        try{
            PackageManager packageManager=this.getPackageManager();
            ApplicationInfo appInfo=packageManager.getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
            Bundle metaData=appInfo.metaData;
            // The manifest meta-data must hold a fully qualified Activity class name. Missing
            // meta-data or a missing key ends in an exception that the catch shows as a toast.
            String mainActivityName=metaData.getString("TALVAVIA_SDK_MAINACTIVITY");
            Intent intent=new Intent();
            intent.setClass(SplashActivity.this, Class.forName(mainActivityName));
            startActivity(intent);
            // Finishing removes the splash from the back stack once the target has been started.
            this.finish();
        }catch (Exception ex){
            ex.printStackTrace();
            Toast.makeText(this,ex==null?"发生异常":ex.toString(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches the fade prepared in onCreate; the fade begins when the image is drawn with it
        // attached.
        splashImage.setAnimation(fadeInAnimation);
    }

}

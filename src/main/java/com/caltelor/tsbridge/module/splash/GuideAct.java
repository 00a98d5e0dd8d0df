/*
 * Runs the first-launch guide: a ViewPager filled by GuideAdapter, a CircleIndicator tied to it,
 * and the activity itself listening for page changes. Selecting page index 2 fades in the start
 * button, and selecting any other page hides it again. Tapping the button stores false under
 * "guide_app" in SP, opens LoginAct and finishes. Because of that stored value, SplashAct skips
 * the guide on later launches.
 */
package com.caltelor.tsbridge.module.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.module.login.LoginAct;
import com.caltelor.tsbridge.module.splash.adapter.GuideAdapter;
import com.caltelor.tsbridge.utils.SP;
import com.droid.base.activity.BaseActivity;

import me.relex.circleindicator.CircleIndicator;

/**
 * 引导页
 */
public class GuideAct extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.surf_now)
    TextView surfNow;
    Unbinder bind;

    @Override
    protected int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        GuideAdapter adapter = new GuideAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // setAdapter comes first so the pager already holds its pages when the indicator is
        // attached to it.
        indicator.setViewPager(viewpager);

        viewpager.addOnPageChangeListener(this);
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected void requestData() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Index 2 is the third and last of GuideAdapter's three images. Swiping back, for example
        // to index 1, makes the button INVISIBLE, which keeps its layout space.
        if (position == 2) fadeIn();
        else surfNow.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The button is set VISIBLE only in onAnimationEnd, after the fade has finished, rather than
     * before it starts.
     */
    private void fadeIn() {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                surfNow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        surfNow.startAnimation(fadeInAnimation);
    }

    @OnClick(R.id.surf_now)
    public void onClick() {
        // SplashAct reads "guide_app" with a default of true, so writing false here is what makes
        // later launches skip the guide.
        SP.get().putBoolean("guide_app", false);
        LoginAct.intent(this);
        // Finishing drops the guide from the back stack, so pressing back from login does not
        // return here.
        finish();
    }

    @Override
    protected void requestDone() {

    }

    /**
     * Starts the guide with an explicit intent from the given activity; SplashAct calls this and
     * then finishes itself.
     */
    public static void intent(Activity act) {
        Intent intent = new Intent();
        intent.setClass(act, GuideAct.class);
        act.startActivity(intent);
    }

}

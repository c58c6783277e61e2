/*
 * Builds the title screen with the bottom menu, a native ad and banners; the start button moves to
 * the menu, and every other tap is left to BaseActivity.
 */
package com.nordavex.android.diagnosis.torisetsu2;

import android.os.Bundle;
import android.view.View;

/**
 * Title screen, the launcher. Start goes on to the menu.
 */
public class TitleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title);

        findViewById(R.id.ib_start_title).setOnClickListener(this);
        CreateBottomMenu(R.id.lo_bottom_menu_title);
        CreateAdNative(R.id.lo_native_ad_title);
        CreateBanners(R.id.rl_container_ad_top_title, R.id.rl_container_ad_bottom_title);
    }

    @Override
    public void onClick(View v){
        if(v.getId()==R.id.ib_start_title){
            MoveTo(MenuActivity.class);
        }else{
            super.onClick(v);
        }
    }
}

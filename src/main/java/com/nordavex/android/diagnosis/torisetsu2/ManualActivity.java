/*
 * Shows the how-to screen with the shared bottom menu and banners; its diagnose and back buttons
 * move on through BaseActivity's MoveTo, and any other tap is left to BaseActivity's handler.
 */
package com.nordavex.android.diagnosis.torisetsu2;

import android.os.Bundle;
import android.view.View;

/**
 * Shows the how-to image; diagnose goes to the entry form, back to the menu.
 */
public class ManualActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual);

        // Both buttons report to onClick below, which tells them apart by view id.
        findViewById(R.id.ib_diagnose_manual).setOnClickListener(this);
        findViewById(R.id.ib_back_manual).setOnClickListener(this);
        CreateBottomMenu(R.id.lo_bottom_menu_manual);
        CreateBanners(R.id.rl_container_ad_top_manual, R.id.rl_container_ad_bottom_manual);
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.ib_diagnose_manual:
                MoveTo(ReadyActivity.class);
                break;
            case R.id.ib_back_manual:
                MoveTo(MenuActivity.class);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}

/*
 * Builds the menu screen with its bottom menu, native ad and banners, and routes each tap by view
 * id. Diagnose, manual and back move on through BaseActivity's MoveTo, which closes the menu. The
 * wall button instead starts the wall page directly, so the menu stays underneath it. Ids not
 * matched here go to BaseActivity's handler.
 */
package com.nordavex.android.diagnosis.torisetsu2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Menu: diagnose, manual, the wall page over this screen, and back to the title.
 */
public class MenuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        findViewById(R.id.ib_diagnose_menu).setOnClickListener(this);
        findViewById(R.id.ib_manual_menu).setOnClickListener(this);
        findViewById(R.id.ib_wall_menu).setOnClickListener(this);
        findViewById(R.id.ib_back_menu).setOnClickListener(this);
        CreateBottomMenu(R.id.lo_bottom_menu_menu);
        CreateAdNative(R.id.lo_native_ad_menu);
        CreateBanners(R.id.rl_container_ad_top_menu, R.id.rl_container_ad_bottom_menu);
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.ib_diagnose_menu:
                MoveTo(ReadyActivity.class);
                break;
            case R.id.ib_manual_menu:
                MoveTo(ManualActivity.class);
                break;
            case R.id.ib_wall_menu:
                // The wall page floats over the menu, which stays open below it.
                startActivity(new Intent(this,WallActivity.class));
                // The wall page slides up from the bottom while the menu is held in place under
                // it.
                overridePendingTransition(R.anim.activity_slidein_from_bottom,R.anim.activity_fix);
                break;
            case R.id.ib_back_menu:
                MoveTo(TitleActivity.class);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
